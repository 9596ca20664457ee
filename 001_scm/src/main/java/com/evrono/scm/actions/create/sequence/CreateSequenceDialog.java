package com.evrono.scm.actions.create.sequence;

import com.evrono.scm.actions.create.CreateCachedObjectImpl;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IDatabaseSequence;
import com.evrono.scm.repository.impl.CachedObject;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Edits a new sequence and creates it in the repository on OK. The dialog closes only when
 * creation succeeds.
 */
public class CreateSequenceDialog extends DialogWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateSequenceDialog.class.getName());

    private IDatabaseSequence databaseSequence;
    private CreateSequenceComponent createSequenceComponent;

    /**
     * Constructor
     * 
     * @param shell The parent shell
     * @param databaseSequence The sequence to modify on success
     */
    public CreateSequenceDialog(Shell shell, IDatabaseSequence databaseSequence) {
        super(shell, true);
        this.databaseSequence = databaseSequence;
    }

    @Override
    protected Point getInitialSize() {
        Point point = super.getInitialSize();
        // Widens the dialog to at least 300 pixels and keeps the computed height.
        point.x = Math.max(point.x, 300);
        return point;
    }

    /**
     * Creates the content of the top portion of the dialog
     */
    @Override
    protected Control createDialogContent(Composite parent) {
        getShell().setText("Roundtable - New Sequence");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        createSequenceComponent = new CreateSequenceComponent(parent);
        // The listener is attached after setSequence, so filling in the name does not call
        // getButton(OK) before the OK button may exist. createButtonsForButtonBar sets the initial
        // state instead.
        createSequenceComponent.setSequence(databaseSequence);
        createSequenceComponent.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                getButton(OK).setEnabled(createSequenceComponent.isValid());
            }
        });
        return createSequenceComponent;
    }

    /**
     * Override so that the ok only get enabled when valid
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        getButton(OK).setEnabled(createSequenceComponent.isValid());
    }

    /**
     * Override to create the sequence
     */
    @Override
    protected void okPressed() {
        try {
            // Update the sequence with the values from the component
            createSequenceComponent.updateSequence(databaseSequence);
            // Send the changes to the database
            CreateCachedObjectImpl createCachedObjectImpl = new CreateCachedObjectImpl((CachedObject) databaseSequence);
            // Run a non-cancelable operation
            run(false, false, createCachedObjectImpl);
            // On failure or exception the dialog stays open, so the user can correct the values
            // and retry.
            if (createCachedObjectImpl.isSuccessful()) {
                super.okPressed();
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
