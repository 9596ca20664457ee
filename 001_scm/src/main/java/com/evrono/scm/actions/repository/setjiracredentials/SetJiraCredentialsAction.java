/*
 * Opens the Jira credentials dialog for a repository. isValidSelection keeps the selected
 * repository and enables the action only if it is logged in and the Jira project preference is
 * true. runAction passes that kept repository to the dialog.
 */
package com.evrono.scm.actions.repository.setjiracredentials;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.util.SCMUtils;

public class SetJiraCredentialsAction extends PluginAction {

    public static final String ID = SetJiraCredentialsAction.class.getName();

    private IRepository repository;

    /** Constructor. */
    public SetJiraCredentialsAction() {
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

        // The preference is read with this action as its context.
        if (!SCMPreference.PROJECT_IS_JIRA_ENABLE.getValue(this).toBoolean()) {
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
        new SetJiraCredentialsDialog(getShell(), this.repository).open();
    }
}
