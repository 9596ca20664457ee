/*
 * Builds a two-column form of labelled fields for a database sequence's name, cycle flag,
 * increment, initial, maximum and minimum values, and moves those values to and from an
 * IDatabaseSequence. setSequence fills the widgets from the sequence's properties, and
 * updateSequence writes the widget values back under the same property keys, so the keys in the
 * two methods must stay matched. Only edits to the name field notify registered change listeners,
 * which lets a caller recheck isValid as the user types. Once the composite is disposed,
 * setSequence and updateSequence do nothing and isValid reports false.
 */
package com.evrono.scm.actions.create.sequence;

import com.evrono.scm.eclipse.event.ChangeSupport;
import com.evrono.scm.eclipse.ui.IntegerVerifyListener;
import com.evrono.scm.repository.IDatabaseSequence;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This class contains the API for interacting with a 
 * sequence properties component on an SWT composite.
 */
public class CreateSequenceComponent extends Composite {

    private Text nameText;
    private Button cycleButton;
    private Text incrementText;
    private Text initialText;
    private Text maximumText;
    private Text minimumText;
    /**
     * Holds whatever ChangeSupport.add and remove return; it stays null until a listener is added,
     * which is why notification checks for null first.
     */
    private ChangeListener listeners;

    /**
     * Constructor
     * 
     * @param parent The parent of this composite
     */
    public CreateSequenceComponent(Composite parent) {
        super(parent, SWT.NONE);
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Two columns pair each label with the control created right after it, so every field must
        // keep adding exactly one label and one control.
        setLayout(new GridLayout(2, false));

        // Name
        Label label = new Label(this, SWT.NONE);
        label.setText("Name");
        nameText = new Text(this, SWT.BORDER);
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        nameText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent evt) {
                // SWT fires modify events for programmatic setText too, so setSequence filling the
                // name also notifies listeners.
                if (listeners != null) {
                    listeners.stateChanged(new ChangeEvent(CreateSequenceComponent.this));
                }
            }
        });

        // Cycle OK
        label = new Label(this, SWT.NONE);
        label.setText("Cycle");
        // The check box has no listener, so toggling it never notifies change listeners or
        // triggers a validity recheck.
        cycleButton = new Button(this, SWT.CHECK);

        // Sequence Increment
        label = new Label(this, SWT.NONE);
        label.setText("Increment");
        incrementText = new Text(this, SWT.BORDER);
        incrementText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // SWT calls verify listeners before a text change is applied, so each numeric field gets
        // its own IntegerVerifyListener that can veto an edit.
        incrementText.addVerifyListener(new IntegerVerifyListener());

        // Sequence Initial
        label = new Label(this, SWT.NONE);
        label.setText("Initial");
        initialText = new Text(this, SWT.BORDER);
        initialText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        initialText.addVerifyListener(new IntegerVerifyListener());

        // Sequence Maximum Number
        label = new Label(this, SWT.NONE);
        label.setText("Maximum");
        maximumText = new Text(this, SWT.BORDER);
        maximumText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        maximumText.addVerifyListener(new IntegerVerifyListener());

        // Sequence Minimum Number
        label = new Label(this, SWT.NONE);
        label.setText("Minimum");
        minimumText = new Text(this, SWT.BORDER);
        minimumText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        minimumText.addVerifyListener(new IntegerVerifyListener());
    }

    /**
     * Add a change listener
     * 
     * @param listener The change listener to add
     */
    public void addChangeListener(ChangeListener listener) {
        // The result replaces the field, so registration works only by reassignment, not by
        // mutating the old value.
        listeners = ChangeSupport.add(listeners, listener);
    }

    /**
     * Remove a change listener
     * 
     * @param listener The change listener to remove
     */
    public void removeChangeListener(ChangeListener listener) {
        listeners = ChangeSupport.remove(listeners, listener);
    }

    /**
     * Sets the CreateSequence component using a sequence.
     * 
     * @param databaseSequence The sequence to set
     */
    public void setSequence(IDatabaseSequence databaseSequence) {
        if (isDisposed()) {
            return;
        }
        // getProperty results are dereferenced directly, so each key must resolve to a property;
        // the cycle flag is read as a boolean and every other value as text.
        nameText.setText(databaseSequence.getProperty("rtb_seq-name").toString());
        cycleButton.setSelection(databaseSequence.getProperty("rtb_cycle-ok").toBoolean());
        incrementText.setText(databaseSequence.getProperty("rtb_seq-incr").toString());
        initialText.setText(databaseSequence.getProperty("rtb_seq-init").toString());
        maximumText.setText(databaseSequence.getProperty("rtb_Seq-Max").toString());
        minimumText.setText(databaseSequence.getProperty("rtb_seq-min").toString());
    }

    /**
     * Updates the sequence properties with the values from the component.
     * 
     * @param databaseSequence The sequence to update
     */
    public void updateSequence(IDatabaseSequence databaseSequence) {
        if (isDisposed()) {
            return;
        }
        // Text is trimmed before storing, so "  SEQ1 " is saved as "SEQ1"; the cycle flag is
        // stored as a boolean.
        databaseSequence.getProperty("rtb_seq-name").set(nameText.getText().trim());
        databaseSequence.getProperty("rtb_cycle-ok").set(cycleButton.getSelection());
        databaseSequence.getProperty("rtb_seq-incr").set(incrementText.getText().trim());
        databaseSequence.getProperty("rtb_seq-init").set(initialText.getText().trim());
        databaseSequence.getProperty("rtb_Seq-Max").set(maximumText.getText().trim());
        databaseSequence.getProperty("rtb_seq-min").set(minimumText.getText().trim());
    }

    /**
     * @return boolean Whether the properties are valid or not
     */
    public boolean isValid() {
        if (isDisposed()) {
            return false;
        }
        // Only the name is required, and its length is taken before trimming: a name of three
        // spaces passes here.
        if (nameText.getText().length() > 0) {
            return true;
        }
        return false;
    }
}
