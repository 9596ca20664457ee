/*
 * Listens to workbench selections through one shared listener instance and makes a selected task
 * the active task. A selection triggers activation only when it holds exactly one element and that
 * element is a task that also implements IContextReference. The VIEW_TASKS_IS_ACTIVE_SELECT
 * preference must also be true for that task, and the task must not already be active. This
 * listener only ever activates and never clears the active task.
 */
package com.evrono.scm.actions.task.setactive;

import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ITask;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Monitors selections and sets a selected task as the active task
 * 
 */
public class ActiveTaskMonitor implements ISelectionListener {

    private static final ActiveTaskMonitor INSTANCE = new ActiveTaskMonitor();

    private ActiveTaskMonitor() {
    }

    /**
     * @param workbenchPage the workbench page to monitor
     */
    public static void monitor(IWorkbenchPage workbenchPage) {
        // Each call adds the same singleton instance as a listener to the given page.
        workbenchPage.addSelectionListener(INSTANCE);
    }

    /**
     * @see org.eclipse.ui.ISelectionListener#selectionChanged(org.eclipse.ui.IWorkbenchPart,
     *      org.eclipse.jface.viewers.ISelection)
     */
    @Override
    public void selectionChanged(IWorkbenchPart workbenchPart, ISelection selection) {
        if (!(selection instanceof IStructuredSelection)) return;
        IStructuredSelection structuredSelection = (IStructuredSelection) selection;
        if (structuredSelection.size() != 1) return;
        Object object = structuredSelection.getFirstElement();
        if (!(object instanceof ITask)) return;
        ITask task = (ITask) object;
        if (!(task instanceof IContextReference)) return;
        if (!SCMPreference.VIEW_TASKS_IS_ACTIVE_SELECT.getValue(task).toBoolean()) return;
        if (!task.isActive()) {
            SetActiveTaskOperation.execute((ITask) object, true);
        }
    }
}
