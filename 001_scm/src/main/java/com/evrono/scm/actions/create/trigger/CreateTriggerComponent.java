package com.evrono.scm.actions.create.trigger;

import com.evrono.scm.eclipse.event.ChangeSupport;
import com.evrono.scm.repository.IDatabaseTableTrigger;
import com.evrono.scm.repository.IDatabaseTrigger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Implements a component to display and set the trigger data
 */
public class CreateTriggerComponent extends Composite
{
    /**
     * Fixed at construction. When false, eventCombo is never created, so every use of it is
     * guarded by this flag.
     */
    private boolean isTableTrigger;
    private Combo eventCombo;
    private Text procedureText;
    private Button overrideButton;
    /**
     * Starts null until a listener is added, hence the null check before firing.
     */
    private ChangeListener listeners;

    /**
     * Constructor
     * 
     * @param parent the parent composite
     * @param isTableTrigger indicates whether the trigger is a table trigger
     */
    public CreateTriggerComponent(Composite parent, boolean isTableTrigger)
    {
        super(parent, SWT.NONE);
        this.isTableTrigger = isTableTrigger;
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Two columns: each row is a label followed by its control.
        setLayout(new GridLayout(2, false));
        if (isTableTrigger)
        {
            // Event
            Label label = new Label(this, SWT.NONE);
            label.setText("Event");

            // Read only, so the event can only be one of the listed type texts.
            eventCombo = new Combo(this, SWT.READ_ONLY);
            eventCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            for (IDatabaseTableTrigger.Type type : IDatabaseTableTrigger.Type.values())
            {
                eventCombo.add(type.getText());
            }
        }
        // Procedure Name
        Label label = new Label(this, SWT.NONE);
        label.setText("Procedure Name");
        procedureText = new Text(this, SWT.BORDER);
        procedureText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Only the procedure name fires change events, because validity depends on nothing else.
        // The combo and checkbox stay silent.
        procedureText.addModifyListener(new ModifyListener()
        {
            /*
             * (non-Javadoc)
             * 
             * @see
             * org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
             */
            @Override
            public void modifyText(ModifyEvent evt)
            {
                if (listeners != null)
                {
                    listeners.stateChanged(new ChangeEvent(CreateTriggerComponent.this));
                }
            }
        });
        // Override
        label = new Label(this, SWT.NONE);
        label.setText("Override");
        overrideButton = new Button(this, SWT.CHECK);
    }

    /**
     * Add a ChangeListener
     * 
     * @param listener the ChangeListener to add
     */
    public void addChangeListener(ChangeListener listener)
    {
        listeners = ChangeSupport.add(listeners, listener);
    }

    /**
     * Remove a ChangeListener
     * 
     * @param listener the ChangeListener to remove
     */
    public void removeChangeListener(ChangeListener listener)
    {
        listeners = ChangeSupport.remove(listeners, listener);
    }

    /**
     * Set the trigger data
     * 
     * @param databaseTrigger the trigger to set
     */
    public void setTrigger(IDatabaseTrigger databaseTrigger)
    {
        // Once the widgets are disposed, setTrigger and updateTrigger do nothing.
        if (isDisposed())
        {
            return;
        }
        if (isTableTrigger)
        {
            // The event is shown but locked. It was fixed when the trigger was created, so it
            // cannot change here.
            eventCombo.setText(databaseTrigger.getProperty("rtb_event").toString());
            eventCombo.setEnabled(false);
        }
        procedureText.setText(databaseTrigger.getProperty("rtb_proc-name").toString());
        overrideButton.setSelection(databaseTrigger.getProperty("rtb_override").toBoolean());
    }

    /**
     * Update the databaseTrigger with the data that has been entered
     * @param databaseTrigger the trigger to update
     */
    public void updateTrigger(IDatabaseTrigger databaseTrigger)
    {
        if (isDisposed())
        {
            return;
        }
        if (isTableTrigger)
        {
            databaseTrigger.getProperty("rtb_event").set(eventCombo.getText());
        }
        // Stored trimmed, matching isValid(), which ignores surrounding whitespace.
        databaseTrigger.getProperty("rtb_proc-name").set(procedureText.getText().trim());
        databaseTrigger.getProperty("rtb_override").set(overrideButton.getSelection());
    }

    /**
     * Indicates whether the user input is valid
     * @return true if the user input is valid
     */
    public boolean isValid()
    {
        // A disposed component reports false, which keeps the OK button disabled.
        if (isDisposed())
        {
            return false;
        }
        // A name of only spaces counts as empty. For example, "   " trims to length 0, so it is
        // invalid.
        if (procedureText.getText().trim().length() > 0)
        {
            return true;
        }
        return false;
    }
}
