/*
 * Lets the user flip a lab's reviewed flag through a checkable action, but only for a lab that
 * belongs to the active task. isValidSelection stores the active task and the selected lab in
 * fields and sets the action's check mark from the lab. runActionWithProgress then writes the
 * action's check state back into that stored lab, so validation must run before the action does.
 */
package com.evrono.scm.actions.lab.review;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.util.SCMUtils;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Toggles the reviewed flag of the selected ILab.
 */
public class ToggleReviewedAction extends PluginAction {

    private ITask activeTask;
    private ILab lab = null;

    public ToggleReviewedAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        this.activeTask = SCMUtils.getActiveTask(getAdaptedObject(IRepository.class));
        if (this.activeTask == null) {
            return false;
        }
        this.lab = (ILab) getAdaptedObject(ILab.class);
        // A lab whose labTask property does not equal the active task's task-num property is
        // rejected.
        if (this.lab != null && !this.lab.getProperty("labTask").valueEquals(this.activeTask.getProperty("task-num"))) {
            return false;
        }
        if (this.lab != null) {
            getAction().setChecked(this.lab.isReviewed());
            // The check mark has already been set above, so it shows the lab's flag even when this
            // test rejects the selection; a reviewed lab stays valid whether or not it is dirty.
            if (!this.lab.isObjectDirty() && !this.lab.isReviewed()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() throws Exception {
        runActionWithProgress(null);
    }

    @Override
    protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception {
        // Uses the lab stored by isValidSelection; the flag becomes whatever check state the
        // action holds when it runs.
        this.lab.setReviewed(getAction().isChecked());
    }
}
