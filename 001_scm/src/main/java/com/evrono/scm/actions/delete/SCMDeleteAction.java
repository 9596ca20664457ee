/*
 * Deletes the selected items through the shared delete action, asking for a warning confirmation
 * whose check option comes from the delete preference for the selected object. Both the plain and
 * the progress-monitored run paths fire a repository change event in a finally block, so listeners
 * are notified even when deletion fails.
 */
package com.evrono.scm.actions.delete;

import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.action.delete.DeleteAction;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class SCMDeleteAction extends DeleteAction {

    private Object selectedObject;

    public SCMDeleteAction() {
    }

    public SCMDeleteAction(IWorkbenchPart workbenchPart) {
        super(workbenchPart);
        // The views register this action as their global Delete handler, which is keyed by this id.
        setId(ActionFactory.DELETE.getId());
    }

    @Override
    protected boolean isValidSelection() {
        // Captured here because doConfirmation runs later and needs it to read the per-object
        // delete preference.
        selectedObject = getSelectedObject();
        return super.isValidSelection();
    }

    @Override
    protected boolean doConfirmation() {
        // The third argument is the preference value for the selected object, passed as the
        // dialog's check setting.
        return PropertyDialog.openWarningConfirmation("Roundtable",
            "Are you sure you want to delete the selected items?",
            SCMPreference.ACTIONS_DELETE_CHECK.getValue(selectedObject));
    }

    @Override
    protected void runAction() throws Exception {
        try {
            super.runAction();
        } finally {
            RepositoryEventProvider.fireChange(getClass());
        }
    }
    
    @Override
    protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception {
        try {
            super.runActionWithProgress(progressMonitor);
        } finally {
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
