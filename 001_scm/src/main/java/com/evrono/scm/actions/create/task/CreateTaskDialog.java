/*
 * Dialog that edits a new task in a TaskPropertyPage and creates it on OK. The page receives the
 * task wrapped with its workspace by SCMContextReference.wrap rather than the bare task. okPressed
 * first applies the page's values and shows the page's error if they are rejected; otherwise it
 * runs a CreateTaskImpl built from the workspace and task through the dialog's run method and
 * closes only if that object reports success.
 */
package com.evrono.scm.actions.create.task;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.pages.TaskPropertyPage;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.util.SCMContextReference;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

class CreateTaskDialog extends DialogWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateTaskDialog.class);
    private IWorkspace workspace;
    private CreateTask task;
    private TaskPropertyPage taskPropertyPage;

    CreateTaskDialog(Shell parent, IWorkspace workspace, CreateTask task) throws Exception {
        super(parent, true);
        this.workspace = workspace;
        this.task = task;
    }

    @Override
    public Point getInitialSize() {
        // Fixed at 500 by 500, ignoring the default size, unlike the subtype part dialog.
        return new Point(500, 500);
    }

    @Override
    protected Control createDialogContent(Composite parent) {
        getShell().setText("Roundtable - Create Task");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        GridLayout gridlayout = new GridLayout();
        gridlayout.marginHeight = 10;
        gridlayout.marginWidth = 10;
        Composite compo = new Composite(parent, SWT.NONE);
        compo.setLayoutData(new GridData(GridData.FILL_BOTH));
        compo.setLayout(gridlayout);
        taskPropertyPage = new TaskPropertyPage(true);
        taskPropertyPage.setPropertySource(SCMContextReference.wrap(ITask.class, task, workspace));
        taskPropertyPage.createContents(compo);
        return compo;
    }

    @Override
    protected void okPressed() {
        try {
            if (!taskPropertyPage.performOk()) {
                MessageDialog.openError(getShell().getText(), taskPropertyPage.getErrorMessage());
                return;
            }
            CreateTaskImpl createTaskImpl = new CreateTaskImpl(workspace, task);
            run(true, true, createTaskImpl);
            // A failed creation leaves the dialog open with the entered values, so OK can be
            // pressed again.
            if (createTaskImpl.isSuccessful) {
                super.okPressed();
            }
        } catch (Exception e) {
            // Exceptions from applying or creating are reported through UIUtils and the dialog
            // stays open; no change event is fired here.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
