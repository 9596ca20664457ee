/*
 * Action that lets a repository administrator add a user. isValidSelection finds the repository in
 * the selected tree node and accepts it only when the adapted IUser is an administrator, keeping
 * the repository in a field. runAction reads that field, so it depends on a successful
 * isValidSelection having run first. It builds a CreateUser for the repository and opens a
 * creation dialog with a user property page in CREATE mode.
 */
package com.evrono.scm.actions.create.user;

import com.evrono.scm.actions.create.CreateCachedObjectDialog;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.property.pages.UserPropertyPage;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;

/**
 * This action creates a new user.
 *
 * 
 */
public class CreateUserAction extends PluginAction {

    public static final String ID = CreateUserAction.class.getName();
    /**
     * Set by isValidSelection and read by runAction; null when no repository was found in the
     * selection.
     */
    private IRepository repository;

    /**
     * Constructor
     */
    public CreateUserAction() {
        super(4);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        // Make sure we have a repository selected.
        repository = getTreeNodeObject(IRepository.class, IUser.class, true);
        if (repository == null) {
            return false;
        }
        // Make sure the user is an admin
        IUser user = PluginUtils.adapt(repository, IUser.class);
        // A repository that cannot be adapted to a user counts as not allowed, so the action is
        // refused rather than failing.
        return user != null && user.isAdministrator();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        // The CreateUser is bound to the repository chosen during selection and is handed to the
        // dialog as the object being edited.
        CreateUser user = new CreateUser(repository);
        UserPropertyPage propertyPage = new UserPropertyPage(UserPropertyPage.Type.CREATE);
        CreateCachedObjectDialog dialog = new CreateCachedObjectDialog(getShell(), user, null, propertyPage);
        dialog.open();
    }
}
