/*
 * Lets an administrator create a subtype. isValidSelection finds the repository for the selected
 * tree node and accepts only when that repository adapts to a user who is an administrator.
 * runAction passes the stored repository to a new CreateSubType and shows it in a cached-object
 * dialog with a subtype property page, so it depends on the repository field set by the check.
 */
package com.evrono.scm.actions.create.subtype;

import com.evrono.scm.actions.create.CreateCachedObjectDialog;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.property.pages.SubTypePropertyPage;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.IUser;

/**
 * Creates a new scm subtype.
 */
public class CreateSubTypeAction extends PluginAction {

    /** The identifier for this action. */
    public static final String ID = CreateSubTypeAction.class.getName();

    private IRepository repository;

    /**
     * Default constructor.
     */
    public CreateSubTypeAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        this.repository = getTreeNodeObject(IRepository.class, ISubType.class, true);
        if (repository == null) {
            return false;
        }
        IUser user = PluginUtils.adapt(repository, IUser.class);
        // A repository that does not adapt to a user rejects the selection rather than failing.
        return user != null && user.isAdministrator();
    }

    @Override
    protected void runAction() throws Exception {
        CreateSubType createSubType = new CreateSubType(repository);
        SubTypePropertyPage subTypePropertyPage = new SubTypePropertyPage(true);
        new CreateCachedObjectDialog(getShell(), createSubType, null, subTypePropertyPage).open();
    }
}
