/*
 * Offers a submenu for changing the share status of a task. The menu is valid only when the
 * selected task is its own active task, matched by the task-num property. fillMenu adds one check
 * item per share status and ticks the current one. Choosing an item runs a
 * TaskChangeShareStatusImpl with that status for the selected task.
 */
package com.evrono.scm.actions.task.changesharestatus;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.MenuAction;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.util.SCMUtils;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Change the share status of a task
 */
public class TaskChangeShareStatusAction extends MenuAction
{
    public static final String ID = TaskChangeShareStatusAction.class.getName();

    public TaskChangeShareStatusAction()
    {
        super(4);
    }

    @Override
    protected boolean isValidSelection()
    {
        ITask task = (ITask) getAdaptedObject(ITask.class);
        ITask activeTask = SCMUtils.getActiveTask(task);
        // With no active task there is nothing to compare against, so the selection is rejected.
        if (activeTask == null)
        {
            return false;
        }
        // Compares the task-num property of the selected task with that of the active task using
        // equals.
        return task.getProperty("task-num").equals(activeTask.getProperty("task-num"));
    }

    @Override
    protected void fillMenu(Menu menu)
    {
        // Read once when the menu is filled, so the tick shows the status at that moment.
        ShareStatus shareStatus = ((ITask) getAdaptedObject(ITask.class)).getShareStatus();

        MenuItem mitem = new MenuItem(menu, SWT.CHECK);
        mitem.setText(ShareStatus.CENTRAL.getDisplayText());
        mitem.addSelectionListener(new SelectionHandler(ShareStatus.CENTRAL));
        // At most one of the four items is checked, the one equal to the current status.
        mitem.setSelection(shareStatus == ShareStatus.CENTRAL);

        mitem = new MenuItem(menu, SWT.CHECK);
        mitem.setText(ShareStatus.PUBLIC.getDisplayText());
        mitem.addSelectionListener(new SelectionHandler(ShareStatus.PUBLIC));
        mitem.setSelection(shareStatus == ShareStatus.PUBLIC);

        mitem = new MenuItem(menu, SWT.CHECK);
        mitem.setText(ShareStatus.GROUP.getDisplayText());
        mitem.addSelectionListener(new SelectionHandler(ShareStatus.GROUP));
        mitem.setSelection(shareStatus == ShareStatus.GROUP);

        mitem = new MenuItem(menu, SWT.CHECK);
        mitem.setText(ShareStatus.TASK.getDisplayText());
        mitem.addSelectionListener(new SelectionHandler(ShareStatus.TASK));
        mitem.setSelection(shareStatus == ShareStatus.TASK);
    }

    /**
     * This handles the menu item selection
     */
    private class SelectionHandler extends SelectionAdapter
    {
        private ShareStatus shareStatus;

        private SelectionHandler(ShareStatus shareStatus)
        {
            this.shareStatus = shareStatus;
        }

        @Override
        public void widgetSelected(SelectionEvent e)
        {
            try
            {
                // The task is fetched again at click time instead of being stored when the menu
                // was built.
                PluginUtils.run(true, new TaskChangeShareStatusImpl(this.shareStatus, (ITask) getAdaptedObject(ITask.class)));
            }
            catch (Exception ex)
            {
                // Failures are reported at SEVERE level rather than thrown back into SWT.
                UIUtils.handle(LOGGER, Level.SEVERE, ex);
            }
        }
    }
}
