/*
 * Reuses the shared refresh action and then fires a repository change event with this class as its
 * source, so repository listeners update after each refresh.
 */
package com.evrono.scm.actions.refresh;

import com.evrono.scm.eclipse.ui.action.refresh.RefreshAction;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import org.eclipse.ui.IWorkbenchPart;

/**
 * RTB Repository Explorer Refresh Action
 */
public class SCMRefreshAction extends RefreshAction {

    /**
     * Constructor
     * 
     * @param workbenchPart
     */
    public SCMRefreshAction(IWorkbenchPart workbenchPart) {
        super(workbenchPart);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.refresh.RefreshAction#runAction()
     */
    @Override
    protected void runAction() {
        // The base refresh must finish first, so listeners see the refreshed state when the event
        // arrives.
        super.runAction();
        RepositoryEventProvider.fireChange(getClass());
    }
}
