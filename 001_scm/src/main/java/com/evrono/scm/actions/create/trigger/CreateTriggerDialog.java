/*
 * Shows a CreateTriggerComponent for a prefilled trigger and keeps the OK button enabled only
 * while the procedure name is not blank. On OK it copies the entered values into the trigger and
 * runs CreateCachedObjectImpl on it through the dialog's progress support. The dialog closes only
 * when that operation reports success; otherwise it stays open with the values the user entered.
 */
package com.evrono.scm.actions.create.trigger;

import com.evrono.scm.actions.create.CreateCachedObjectImpl;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IDatabaseTrigger;
import com.evrono.scm.repository.impl.CachedObject;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Implements a dialog to create a trigger
 */
public class CreateTriggerDialog extends DialogWithProgress
{
    private static final Logger LOGGER = LoggerUtils.getLogger(CreateTriggerDialog.class);
    private IDatabaseTrigger databaseTrigger;
    private boolean isTableTrigger;
    private CreateTriggerComponent createTriggerComponent;

    /**
     * Constructor
     * @param shell the parent shell
     * @param databaseTrigger the trigger to create
     * @param isTableTrigger indicates whether the trigger is a table trigger
     */
    public CreateTriggerDialog(Shell shell, IDatabaseTrigger databaseTrigger, boolean isTableTrigger)
    {
        super(shell, true);
        this.databaseTrigger = databaseTrigger;
        this.isTableTrigger = isTableTrigger;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#getInitialSize()
     */
    @Override
    protected Point getInitialSize()
    {
        Point point = super.getInitialSize();
        // Keeps the width at least 300 while allowing larger: a computed width of 240 becomes 300,
        // and 420 stays 420.
        point.x = Math.max(point.x, 300);
        return point;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#createDialogContent(org.eclipse.swt.
     * widgets.Composite)
     */
    @Override
    protected Control createDialogContent(Composite parent)
    {
        getShell().setText("Roundtable - New Trigger");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        // Create the component
        createTriggerComponent = new CreateTriggerComponent(parent, isTableTrigger);
        // Filling happens before the listener is added, so the text set here fires no change
        // event. The OK state is set instead in createButtonsForButtonBar.
        createTriggerComponent.setTrigger(databaseTrigger);
        createTriggerComponent.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent evt)
            {
                // Runs on every edit of the procedure text. For example, a name made only of
                // spaces trims to empty and disables OK.
                getButton(IDialogConstants.OK_ID).setEnabled(createTriggerComponent.isValid());
            }
        });
        return createTriggerComponent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent)
    {
        super.createButtonsForButtonBar(parent);
        // Reads the component, so this relies on createDialogContent having run before the button
        // bar is built.
        getButton(IDialogConstants.OK_ID).setEnabled(createTriggerComponent.isValid());
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed()
    {
        try
        {
            // Values are written into the trigger before the operation runs, so the operation
            // saves what the user entered, with the procedure name trimmed.
            createTriggerComponent.updateTrigger(databaseTrigger);
            CreateCachedObjectImpl createCachedObjectImpl =
                new CreateCachedObjectImpl((CachedObject)databaseTrigger);
            run(true, false, createCachedObjectImpl);
            // On failure super.okPressed is skipped and the dialog stays open with its inputs, so
            // the user can correct them and retry.
            if (createCachedObjectImpl.isSuccessful())
            {
                super.okPressed();
            }
        }
        catch (Exception e)
        {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
