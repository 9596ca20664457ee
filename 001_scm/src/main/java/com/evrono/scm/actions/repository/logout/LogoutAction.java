/*
 * Logs the user out of a selected repository. isValidSelection adapts the selection to a
 * repository, keeps it in a field and enables the action only while that repository is logged in.
 * runAction then passes the kept repository to doLogout, so it relies on isValidSelection having
 * run first.
 */
package com.evrono.scm.actions.repository.logout;

import com.evrono.scm.eclipse.credentials.CredentialsProvider;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.util.SCMUtils;

public class LogoutAction extends PluginAction {

    public static final String ID = LogoutAction.class.getName();
    /**
     * Set by isValidSelection and read by runAction.
     */
    private IRepository repository;

    /** Constructor. */
    public LogoutAction() {
        super(4);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() {
        this.repository = (IRepository) getAdaptedObject(IRepository.class);
        if (this.repository == null) {
            return false;
        }
        if (!SCMUtils.isLoggedIn(this.repository)) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        doLogout(this.repository);
    }

    /**
     * Logout of the repository.
     * 
     * @param repository the repository to logout
     * @throws Exception on error
     */
    public static void doLogout(IRepository repository) throws Exception {

        // If logout throws, the stored credentials are not removed, but the change event in the
        // finally block still fires.
        try {
            // Logout
            repository.getSession().logout();
            // Remove the stored login credentials
            CredentialsProvider.getProvider().removeCredentials(repository.getURI());
        } finally {
            RepositoryEventProvider.fireChange(LogoutAction.class);
        }
    }
}
