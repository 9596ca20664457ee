/*
 * Offers alias creation for a single selected tree node. isValidSelection resolves the selection
 * to a workspace object and stores it in a field. It accepts the object only when it is an active
 * PDBASE object whose workspace grants PDBASE_OBJECTS. runAction reads that stored field, so it
 * relies on isValidSelection having run first. It asks for a name, then hands a CreateAlias built
 * from the trimmed name and the adapted database to PluginUtils.run, wrapped in
 * CreateCachedObjectImpl.
 */
package com.evrono.scm.actions.create.alias;

import com.evrono.scm.actions.create.CreateCachedObjectImpl;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.validator.EmptyStringValidator;
import com.evrono.scm.eclipse.ui.validator.LengthValidator;
import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseAlias;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.UserPermission;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;

/**
 * <p>Title: CreateAliasAction</p>
 *
 */
public class CreateAliasAction extends PluginAction {

    public static final String ID = CreateAliasAction.class.getName();

    /**
     * Assigned before any check, so it still holds the last resolved object even when a later
     * check rejects the selection.
     */
    private IWorkspaceObject workspaceObject;
    
    /**
     * Constructor
     */
    public CreateAliasAction() {
        super(SWT.SINGLE);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        workspaceObject = (IWorkspaceObject)getTreeNodeObject(IWorkspaceObject.class, IDatabaseAlias.class, false);
        if (workspaceObject == null) {
            return false;
        }
        if (workspaceObject.getObjectType() != ObjectType.PDBASE) {
            return false;
        }
        if (!workspaceObject.isActive()) {
            return false;
        }
        IWorkspace workspace = (IWorkspace)PluginUtils.adapt(workspaceObject, IWorkspace.class);
        if (!workspace.getUserPermissions().contains(UserPermission.PDBASE_OBJECTS)) {
            return false;
        }
        return true;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        // The validators see the untrimmed text, which is trimmed only when the alias is built
        // below.
        InputDialog dialog = new InputDialog(getShell(), "Roundtable - Alias", "Alias Name", "",
                new EmptyStringValidator(new LengthValidator(0, 32)));
        // Cancelling the dialog returns before any database lookup or alias object is created.
        if (dialog.open() != InputDialog.OK) {
            return;
        }
        // The database is looked up only after the user confirms, from the object stored by
        // isValidSelection.
        IDatabase database = (IDatabase)PluginUtils.adapt(workspaceObject, IDatabase.class);
        PluginUtils.run(false, new CreateCachedObjectImpl(new CreateAlias(dialog.getValue().trim(), database)));
    }
}
