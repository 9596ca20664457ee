/*
 * Action that opens a creation dialog for a new module. isValidSelection must run first: it stores
 * the repository found from the tree selection and enables the action only when a user adapted
 * from that repository is an administrator. runAction then builds a CreateModule on the stored
 * repository and opens a CreateCachedObjectDialog with a ModulePropertyPage constructed with true.
 */
package com.evrono.scm.actions.create.module;

import com.evrono.scm.actions.create.CreateCachedObjectDialog;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.property.pages.ModulePropertyPage;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;

/**
 * The action to create a module
 */
public class CreateModuleAction extends PluginAction {

    public static final String ID = CreateModuleAction.class.getName();

    /**
     * Set by isValidSelection and read by runAction, so it holds the repository from the last
     * validated selection.
     */
    private IRepository repository;

    public CreateModuleAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        repository = (IRepository)getTreeNodeObject(IRepository.class, IModule.class, true);
        if (repository == null) {
            return false;
        }
        IUser user = (IUser)PluginUtils.adapt(repository, IUser.class);
        // A repository that cannot be adapted to a user disables the action just as a
        // non-administrator does.
        if (user == null || (!user.isAdministrator())) {
            return false;
        }
        return true;
    }

    @Override
    protected void runAction() throws Exception {
        CreateModule module = new CreateModule(repository);
        ModulePropertyPage page = new ModulePropertyPage(true);
        CreateCachedObjectDialog wizardDialog = new CreateCachedObjectDialog(getShell(), module, null, page);
        wizardDialog.open();
    }
}
