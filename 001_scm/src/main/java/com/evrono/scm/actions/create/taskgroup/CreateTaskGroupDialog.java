/*
 * Shows a dialog for entering a new task group's properties and, on OK, creates it. The property
 * page edits the object that SCMContextReference.wrap returns for taskGroup and the workspace. The
 * create step passes the unwrapped taskGroup to the shared CreateCachedObjectImpl. okPressed
 * closes the dialog only when that operation reports success, and a repository change event
 * follows every OK press regardless of outcome.
 */
package com.evrono.scm.actions.create.taskgroup;

import com.evrono.scm.actions.create.CreateCachedObjectImpl;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.pages.TaskGroupPropertyPage;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.event.RepositoryEventProvider;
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

/**
 * Displays the CreateTaskGroup dialog.
 */
class CreateTaskGroupDialog extends DialogWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateTaskGroupDialog.class.getName());
    
    /**
     * Used only as the extra argument to SCMContextReference.wrap.
     */
    private IWorkspace workspace;
    private CreateTaskGroup taskGroup;
    /**
     * Created in createDialogContent, and okPressed depends on it.
     */
    private TaskGroupPropertyPage taskGroupPropertyPage;

    /**
     * Constructor
     * 
     * @param shell The parent shell
     * @param workspace The workspace
     * @param taskGroup The task group being changed
     * @throws Exception When an unexpected error occurs
     */
    CreateTaskGroupDialog(Shell shell, IWorkspace workspace, CreateTaskGroup taskGroup) throws Exception {
        super(shell, true);
        this.workspace = workspace;
        this.taskGroup = taskGroup;
    }

    @Override
    public Point getInitialSize() {
        // Keeps the height computed by the superclass but fixes the width at 400.
        return new Point(400, super.getInitialSize().y);
    }

    @Override
    protected Control createDialogContent(Composite parent) {
        getShell().setText("Roundtable - Create Task Group");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 10;
        gridLayout.marginWidth = 10;
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(gridLayout);
        taskGroupPropertyPage = new TaskGroupPropertyPage();
        // The page gets the wrapped result cast to ITaskGroup; a result of any other type would
        // throw ClassCastException here.
        taskGroupPropertyPage.setPropertySource((ITaskGroup) SCMContextReference.wrap(ITaskGroup.class, taskGroup,
                workspace));
        taskGroupPropertyPage.createContents(composite);
        return composite;
    }

    @Override
    protected void okPressed() {
        try {
            // Applies the page's field values to its property source before the create operation
            // runs on taskGroup.
            taskGroupPropertyPage.performOk();
            CreateCachedObjectImpl createCachedObjectImpl = new CreateCachedObjectImpl(taskGroup);
            run(true, true, createCachedObjectImpl);
            // Success is read through a method here rather than a field; a false result keeps the
            // dialog open.
            if (createCachedObjectImpl.isSuccessful()) {
                super.okPressed();
            }
        } catch (Exception e) {
            // Exceptions from performOk or run are reported here, and the dialog stays open.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        /* Fire a repository change event */
        RepositoryEventProvider.fireChange(this.getClass());
    }
}
