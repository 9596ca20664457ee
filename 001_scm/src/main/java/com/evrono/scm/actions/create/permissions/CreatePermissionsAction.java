package com.evrono.scm.actions.create.permissions;

import com.evrono.scm.actions.create.CreateCachedObjectImpl;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.validator.EmptyStringValidator;
import com.evrono.scm.repository.IPermissions;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;

import org.eclipse.jface.dialogs.InputDialog;

/**
 * The CreatePermissionsAction class creates permissions from Eclipse
 */
public class CreatePermissionsAction extends PluginAction
{
    public static final String ID = CreatePermissionsAction.class.getName();
    private IRepository repository;

    /**
     * Creates the action
     */
    public CreatePermissionsAction()
    {
        super(4);
    }

    /**
     * Determines whether the action is valid for the current selection
     * 
     * @return true if this action is valid for the current selection
     * @throws Exception on error
     */
    protected boolean isValidSelection() throws Exception
    {
        // Also stores the repository for runAction(); null disables the action.
        repository = (IRepository) getTreeNodeObject(IRepository.class, IPermissions.class, true);
        if (repository == null)
        {
            return false;
        }
        IUser user = (IUser)PluginUtils.adapt(repository, IUser.class);
        // Only administrators may create permissions; a null user disables the action.
        if (user != null && user.isAdministrator())
        {
            return true;
        }
        return false;
    }

    /**
     * Creates permissions
     */
    protected void runAction() throws Exception
    {
        // EmptyStringValidator blocks OK on empty input; the value is trimmed before it becomes
        // the group code.
        InputDialog inputDialog = new InputDialog(getShell(), "RTB - Permissions", "Permissions Name", "",
            EmptyStringValidator.INSTANCE);
        if (inputDialog.open() != InputDialog.OK)
        {
            return;
        }
        PluginUtils.run(false, new CreateCachedObjectImpl(new CreatePermissions(repository, inputDialog.getValue()
            .trim())));
    }
}
