/*
 * Enables itself only when the selection adapts to a repository that is logged in, then opens the
 * change-password dialog for that repository. isValidSelection stores the repository that
 * runAction later reads, so runAction depends on a prior validity check.
 */
package com.evrono.scm.actions.repository.changepassword;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.util.SCMUtils;

/**
 * Action used to change the password
 */
public class ChangePasswordAction extends PluginAction {

    /**
     * The ID of this action
     */
    public final static String ID = ChangePasswordAction.class.getName();
    /**
     * Set on every validity check and left null when the selection has no repository.
     */
    private IRepository repository;

    /**
     * Constructor
     */
    public ChangePasswordAction() {
        super(4);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() {
        // A selection that does not adapt to a repository, or a repository with no login, disables
        // the action.
        this.repository = (IRepository)getAdaptedObject(IRepository.class);
        if (this.repository == null) {
            return false;
        } else if (!SCMUtils.isLoggedIn(this.repository)) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        ChangePasswordDialog dialog = new ChangePasswordDialog(getShell(), this.repository);
        dialog.open();
    }
}
