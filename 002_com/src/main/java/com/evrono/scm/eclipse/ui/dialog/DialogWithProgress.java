/*
 * Shows subclass content above a progress monitor part and runs long operations inside the dialog
 * while its buttons are locked. createDialogArea wraps the subclass control and adds the progress
 * part below it. createButton records each button, so run can save their enabled states, disable
 * them, and restore them in order afterwards. While run executes, the delayClose flag makes close
 * refuse, so the shell stays up during an operation. If the user cancels during the run, the
 * dialog closes once the runnable has returned.
 */
package com.evrono.scm.eclipse.ui.dialog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.jface.wizard.ProgressMonitorPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A Dialog class that implements IRunnableContext: runnables run with the progress part at the
 * bottom of the dialog. DialogWithSettings adds settings state saving on top of it.
 */
public abstract class DialogWithProgress extends Dialog implements IRunnableContext {

    /**
     * Every button made through createButton, in creation order; run pairs each one with its saved
     * state by this order.
     */
    private ArrayList<Button> buttons = new ArrayList<Button>();
    private ProgressMonitorPart progressMonitor;
    /**
     * True only while run is executing; close returns false while it is set.
     */
    private boolean delayClose;
    /**
     * Stays false for the constructors that take no resize flag.
     */
    private boolean isResizable;

    /**
     *  Constructor that takes a shell.
     */
    public DialogWithProgress(Shell parentShell) {
        super(parentShell);
    }

    /**
     *  Constructor that takes a shell and whether the dialog can be resized.
     */
    public DialogWithProgress(Shell parentShell, boolean isResizable) {
        super(parentShell);
        this.isResizable = isResizable;
    }

    /**
     *  Constructor that takes a shell provider.
     */
    public DialogWithProgress(IShellProvider parentShell) {
        super(parentShell);
    }

    @Override
    public boolean close() {
        // Returning false tells the caller the dialog stayed open.
        if (delayClose) {
            return false;
        }
        return super.close();
    }

    @Override
    protected Button createButton(Composite parent, int id, String label, boolean defaultButton) {
        Button button = super.createButton(parent, id, label, defaultButton);
        buttons.add(button);
        return button;
    }

    @Override
    protected boolean isResizable() {
        return isResizable;
    }

    @Override
    protected final Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout(1, false));
        Control control = createDialogContent(composite);
        // A control without GridData gets fill-both, so it takes the space above the progress part
        // in the one-column grid.
        if ((control.getLayoutData() instanceof GridData) == false) {
            control.setLayoutData(new GridData(GridData.FILL_BOTH));
        }
        // Created after the content so the progress part sits below it.
        progressMonitor = new ProgressMonitorPart(composite, new GridLayout());
        progressMonitor.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return composite;
    }

    /**
     * Called to create the content of the dialog.
     *
     * @param parent the dialog's composite
     * @return the control
     */
    protected abstract Control createDialogContent(Composite parent);

    @Override
    public final void run(boolean fork, boolean cancelable, IRunnableWithProgress runnableWithProgress)
            throws InterruptedException, InvocationTargetException {
        // Set before anything else so a close request that arrives during the run is refused.
        delayClose = true;
        // One saved state per entry of buttons, in list order.
        ArrayList<Boolean> states = new ArrayList<Boolean>();
        for (Button button : buttons) {
            states.add(button.isEnabled());
            button.setEnabled(false);
        }
        // The loop above disabled Cancel with the rest; it is re-enabled only when the runnable is
        // cancelable and is hooked to the monitor so pressing it cancels.
        Button cancelButton = getButton(IDialogConstants.CANCEL_ID);
        if (cancelButton != null) {
            cancelButton.setEnabled(cancelable);
            this.progressMonitor.attachToCancelComponent(cancelButton);
        }
        try {
            ModalContext.run(runnableWithProgress, fork, progressMonitor, getShell().getDisplay());
        } finally {
            // restore the dialog even when the runnable fails
            for (Button button : buttons) {
                // remove(0) hands states back in the order they were saved, e.g. buttons [OK,
                // Cancel] saved as [false, true] restore OK to false, then Cancel to true; the
                // buttons list must not change during the run.
                button.setEnabled(states.remove(0));
            }
            if (cancelButton != null) {
                this.progressMonitor.removeFromCancelComponent(cancelButton);
            }
            delayClose = false;
        }
        // Checked after delayClose is cleared, because close would be refused otherwise.
        if (progressMonitor.isCanceled()) {
            close();
        }
    }
}
