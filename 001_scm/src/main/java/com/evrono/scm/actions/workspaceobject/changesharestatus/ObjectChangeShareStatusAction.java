/*
 * Builds a menu of four check items, one per share status, for changing the share status of
 * selected workspace objects under the active task. isValidSelection finds the repository's active
 * task and stores it in a field. Each item's SelectionHandler later passes that task, its own
 * status and the current selection to ObjectChangeShareStatusImpl through PluginUtils.run.
 * Validation needs an active task with a non-empty task-directory, and every selected object must
 * be non-schema, in the active task's repository, owned by that task and not checked in.
 */
package com.evrono.scm.actions.workspaceobject.changesharestatus;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.MenuAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.Status;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class ObjectChangeShareStatusAction extends MenuAction
{
    public static final String ID = ObjectChangeShareStatusAction.class.getName();
    /**
     * Set on each validation and read when a menu item is clicked, so clicks use the task found at
     * the last validation.
     */
    private ITask activeTask;

    public ObjectChangeShareStatusAction()
    {
        super(2);
    }

    /**
     * Verify that the underlying task is active and owns each selected object
     */
    @Override
    protected boolean isValidSelection()
    {
        // Verify that the underlying ITask is active
        activeTask = SCMUtils.getActiveTask(getAdaptedObject(IRepository.class));
        if (activeTask == null)
        {
            return false;
        }
        if (activeTask.getProperty("task-directory").isEmptyString())
        {
            return false;
        }
        for (IWorkspaceObject workspaceObject : getAdaptedObjects(IWorkspaceObject.class))
        {
            if (workspaceObject.getObjectType().isSchemaType())
            {
                return false;
            }
            if (!SCMContextReference.areEqual(workspaceObject.getRepository(), activeTask.getRepository()))
            {
                return false;
            }
            // Ownership test: objTask 7 passes only while the active task's task-num is 7.
            if (!workspaceObject.getProperty("objTask").valueEquals(activeTask.getProperty("task-num")))
            {
                return false;
            }
            if (workspaceObject.getObjectStatus() == Status.CHECKED_IN)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void fillMenu(Menu menu)
    {
        // Starts from the status of the single adapted object and drops to null on the first
        // mismatch; with mixed statuses none of the items below is checked.
        ShareStatus shareStatus = getAdaptedObject(IWorkspaceObject.class).getObjectShareStatus();
        for (IWorkspaceObject workspaceObject : getAdaptedObjects(IWorkspaceObject.class))
        {
            if (shareStatus != workspaceObject.getObjectShareStatus())
            {
                shareStatus = null;
                break;
            }
        }
        MenuItem mi = new MenuItem(menu, SWT.CHECK);
        mi.setText(ShareStatus.CENTRAL.getDisplayText());
        mi.addSelectionListener(new SelectionHandler(ShareStatus.CENTRAL));
        mi.setSelection(shareStatus == ShareStatus.CENTRAL);

        mi = new MenuItem(menu, SWT.CHECK);
        mi.setText(ShareStatus.PUBLIC.getDisplayText());
        mi.addSelectionListener(new SelectionHandler(ShareStatus.PUBLIC));
        mi.setSelection(shareStatus == ShareStatus.PUBLIC);

        mi = new MenuItem(menu, SWT.CHECK);
        mi.setText(ShareStatus.GROUP.getDisplayText());
        mi.addSelectionListener(new SelectionHandler(ShareStatus.GROUP));
        mi.setSelection(shareStatus == ShareStatus.GROUP);

        mi = new MenuItem(menu, SWT.CHECK);
        mi.setText(ShareStatus.TASK.getDisplayText());
        mi.addSelectionListener(new SelectionHandler(ShareStatus.TASK));
        mi.setSelection(shareStatus == ShareStatus.TASK);
    }

    private class SelectionHandler extends SelectionAdapter
    {
        /**
         * Status this item applies when clicked.
         */
        private ShareStatus shareStatus;

        private SelectionHandler(ShareStatus shareStatus)
        {
            this.shareStatus = shareStatus;
        }

        @Override
        public void widgetSelected(SelectionEvent evt)
        {
            try
            {
                // The selection is read again at click time instead of being kept from when the
                // menu was filled.
                PluginUtils.run(true, new ObjectChangeShareStatusImpl(activeTask, shareStatus,
                    getAdaptedObjects(IWorkspaceObject.class)));
            }
            catch (Exception ex)
            {
                // Errors from starting the operation are reported here instead of propagating out
                // of the SWT listener.
                UIUtils.handle(LOGGER, Level.SEVERE, ex);
            }
        }
    }
}
