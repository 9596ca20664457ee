/*
 * Removes the repository selected in a view from the shared repositories list. The action is
 * offered only when the selection casts to IRepository, and runAction removes that same cast
 * object.
 */
package com.evrono.scm.actions.delete.repository;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.views.repositories.RepositoriesList;

/**
 * Implements the Delete action for removing a repository from the repositories list
 */
public class DeleteRepositoryAction extends PluginAction {

    public static final String ID = DeleteRepositoryAction.class.getName();

    public DeleteRepositoryAction() {
        super(4);
    }

    protected boolean isValidSelection() {
        if (getCastObject(IRepository.class) != null) {
            return true;
        } else {
            return false;
        }
    }

    protected void runAction() {
        RepositoriesList.INSTANCE.remove(getCastObject(IRepository.class));
    }

}
