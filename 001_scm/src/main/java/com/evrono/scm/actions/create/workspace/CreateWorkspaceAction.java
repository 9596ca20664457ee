/*
 * Offers workspace creation only when the selected tree node resolves to a repository whose
 * adapted user is an administrator. The repository found while checking the selection is kept in a
 * field. runAction later uses it to build an unsaved workspace and open a creation dialog with a
 * workspace property page.
 */
package com.evrono.scm.actions.create.workspace;

import com.evrono.scm.actions.create.CreateCachedObjectDialog;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.property.pages.WorkspacePropertyPage;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IWorkspace;

public class CreateWorkspaceAction extends PluginAction {

    public static final String ID = CreateWorkspaceAction.class.getName();

    private IRepository repository;

    public CreateWorkspaceAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        // The repository is stored for runAction, so the selection check must run before the
        // action runs.
        repository = (IRepository) getTreeNodeObject(IRepository.class, IWorkspace.class, true);
        if (repository == null) {
            return false;
        }
        IUser user = (IUser) PluginUtils.adapt(repository, IUser.class);
        if (user != null && user.isAdministrator()) {
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() throws Exception {
        CreateWorkspace createWorkspace = new CreateWorkspace(repository);
        WorkspacePropertyPage workspacePropertyPage = new WorkspacePropertyPage(true);
        new CreateCachedObjectDialog(getShell(), createWorkspace, null, workspacePropertyPage).open();
    }

}
