/*
 * Opens the task group manager dialog for the selected task group. The action is valid only when
 * the selection casts to a task group that also implements IContextReference; a null cast result
 * fails the instanceof test.
 */
package com.evrono.scm.actions.taskgroup.manage;

import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.ITaskGroup;

/**
 * Manages tasks within a task group
 * 
 */
public class TaskGroupManageAction extends PluginAction {

    public static final String ID = TaskGroupManageAction.class.getName();

    /**
     * Constructor
     */
    public TaskGroupManageAction() {
        super(4);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        return getCastObject(ITaskGroup.class) instanceof IContextReference;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        // The dialog constructor loads tasks from the repository and may throw, which propagates
        // out of runAction.
        new TaskGroupManageDialog(getShell(), (ITaskGroup) getCastObject(ITaskGroup.class)).open();
    }
}
