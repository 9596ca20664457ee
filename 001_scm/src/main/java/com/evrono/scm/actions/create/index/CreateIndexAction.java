/*
 * Offers index creation for one selected table. isValidSelection resolves the selection to a
 * workspace object and stores it. It accepts the object only when it is an active PFILE object
 * whose workspace grants PDBASE_OBJECTS. runAction adapts that stored object to a database table,
 * reads its field assignments and opens CreateIndexDialog with them.
 */
package com.evrono.scm.actions.create.index;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableIndex;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.UserPermission;

import org.eclipse.swt.SWT;

/**
 * <p>Title: CreateIndexAction</p>
 *
 */
public class CreateIndexAction extends PluginAction {

    public static final String ID = CreateIndexAction.class.getName();

    /**
     * Assigned by isValidSelection before its checks and read by runAction, which relies on that
     * earlier call.
     */
    private IWorkspaceObject workspaceObject;
    
    /**
     * Constructor
     */
    public CreateIndexAction() {
        super(SWT.SINGLE);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        workspaceObject = (IWorkspaceObject)getTreeNodeObject(IWorkspaceObject.class, IDatabaseTableIndex.class, false);
        if (workspaceObject == null) {
            return false;
        }
        if (workspaceObject.getObjectType() != ObjectType.PFILE) {
            return false;
        }
        if (!workspaceObject.isActive()) {
            return false;
        }
        IWorkspace workspace = (IWorkspace)PluginUtils.adapt(workspaceObject, IWorkspace.class);
        // The permission required here is PDBASE_OBJECTS, the same one the alias action checks.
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
        IDatabaseTable table = (IDatabaseTable)PluginUtils.adapt(workspaceObject, IDatabaseTable.class);
        // Every field assignment of the table starts in the dialog's available list. The index
        // list starts empty.
        IDatabaseFieldAssignment[] fieldAssignments = table.getDatabaseFieldAssignments();
        CreateIndexDialog dialog = new CreateIndexDialog(getShell(), table, fieldAssignments);
        dialog.open();
    }
}
