/*
 * Orders tasks in the tasks view by their task-num property, ascending, or descending when the
 * most-recent-first preference is set. The preference is read at construction and read again on
 * each sort in the context of the first element, so compare uses the setting for the elements
 * being sorted. Pairs that are not both tasks fall back to the default viewer ordering.
 */
package com.evrono.scm.views.tasks;

import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ITask;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Implements the sorting for the TasksView based on the task number.
 */
public class TasksViewComparator extends ViewerComparator {

    private boolean isMostRecentFirst = SCMPreference.VIEW_TASKS_IS_SHOW_MOST_RECENT_FIRST.getValue().toBoolean();

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
        if (e1 instanceof ITask && e2 instanceof ITask) {
            int t1 = ((ITask) e1).getProperty("task-num").toInt();
            int t2 = ((ITask) e2).getProperty("task-num").toInt();
            // For example, task numbers 3 and 7 give 7 - 3 = 4 when most recent first, so 7 sorts
            // before 3.
            return isMostRecentFirst ? (t2 - t1) : t1 - t2;
        }
        return super.compare(viewer, e1, e2);
    }

    @Override
    public void sort(Viewer viewer, Object[] elements) {
        if (elements.length > 0) {
            /* Get the preference in the context of the first element */
            isMostRecentFirst = SCMPreference.VIEW_TASKS_IS_SHOW_MOST_RECENT_FIRST.getValue(elements[0]).toBoolean();
        }
        super.sort(viewer, elements);
    }
}
