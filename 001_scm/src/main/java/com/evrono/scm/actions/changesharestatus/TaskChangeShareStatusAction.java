/*
 * Offers a submenu of check items, one per share status, for a selected task, and reports the
 * selection as valid only when that task is the session's active task. Choosing an item runs a
 * TaskChangeShareStatusImpl on the selected task through PluginUtils.run, then fires a repository
 * change event so listeners can refresh.
 */
package com.evrono.scm.actions.changesharestatus;

import com.evrono.scm.actions.MenuCreatorObjectAction;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class TaskChangeShareStatusAction extends MenuCreatorObjectAction
{
    public static final String ID = TaskChangeShareStatusAction.class.getName();
    private static final Logger LOGGER = Logger.getLogger(TaskChangeShareStatusAction.ID);

    @Override
    public boolean isValidSelection()
    {
        ITask selectedTask = getAdaptedObject(ITask.class);
        // The active task comes from the selected task's own repository session; with no active
        // task the selection is never valid.
        ITask activeTask = selectedTask.getRepository().getSession().getActiveTask();
        if (activeTask == null)
        {
            return false;
        }
        // Tasks are matched by comparing their task-num properties with equals.
        return selectedTask.getProperty("task-num").equals(activeTask.getProperty("task-num"));
    }

    @Override
    protected void fillMenu(Menu menu)
    {
        MenuItem menuItem;

        // The current status is read once, and each of the four items is checked only if its
        // status equals it, so exactly one is ticked when the task holds one of these four values.
        ShareStatus shareStatus = getAdaptedObject(ITask.class).getShareStatus();
        menuItem = new MenuItem(menu, SWT.CHECK);
        menuItem.setText(ShareStatus.TASK.getDisplayText());
        menuItem.addSelectionListener(new SelectionHandler(ShareStatus.TASK));
        menuItem.setSelection(shareStatus == ShareStatus.TASK);

        menuItem = new MenuItem(menu, SWT.CHECK);
        menuItem.setText(ShareStatus.CENTRAL.getDisplayText());
        menuItem.addSelectionListener(new SelectionHandler(ShareStatus.CENTRAL));
        menuItem.setSelection(shareStatus == ShareStatus.CENTRAL);

        menuItem = new MenuItem(menu, SWT.CHECK);
        menuItem.setText(ShareStatus.GROUP.getDisplayText());
        menuItem.addSelectionListener(new SelectionHandler(ShareStatus.GROUP));
        menuItem.setSelection(shareStatus == ShareStatus.GROUP);

        menuItem = new MenuItem(menu, SWT.CHECK);
        menuItem.setText(ShareStatus.PUBLIC.getDisplayText());
        menuItem.addSelectionListener(new SelectionHandler(ShareStatus.PUBLIC));
        menuItem.setSelection(shareStatus == ShareStatus.PUBLIC);
    }

    /**
     * Each handler is bound to the single status of the item it was added to, so one handler class
     * serves all four items.
     */
    private class SelectionHandler extends SelectionAdapter
    {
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
                PluginUtils.run(true,
                        new TaskChangeShareStatusImpl(this.shareStatus, getAdaptedObject(ITask.class)));
            }
            catch (Exception ex)
            {
                LOGGER.log(Level.SEVERE, ex.toString(), ex);
                UIUtils.display(ex);
            }
            // This runs after the try block, so the change event fires whether the operation
            // succeeded or failed.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
