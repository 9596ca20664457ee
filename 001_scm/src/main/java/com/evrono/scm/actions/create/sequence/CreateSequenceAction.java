/*
 * Offers creating a database sequence when the selected tree node is an active workspace object of
 * type PDBASE whose workspace grants the PDBASE_OBJECTS permission. isValidSelection stores the
 * found object in workspaceObject, and runAction reads that field, so the check must run before
 * runAction. runAction adapts the object to its database, builds a new CreateSequence seeded from
 * it, and opens that in a cached-object dialog with a sequence property page.
 */
package com.evrono.scm.actions.create.sequence;

import com.evrono.scm.actions.create.CreateCachedObjectDialog;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.property.pages.DatabaseSequencePropertyPage;
import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseSequence;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.UserPermission;

/**
 * Creates a new database sequence.
 */
public class CreateSequenceAction extends PluginAction {

    public static final String ID = CreateSequenceAction.class.getName();
    /**
     * Written by each isValidSelection call before any test, so it holds the last checked node
     * even when the check rejected it.
     */
    private IWorkspaceObject workspaceObject;

    /**
     * Default constructor.
     */
    public CreateSequenceAction() {
        super(4);
    }

    @Override
    public boolean isValidSelection() throws Exception {
        workspaceObject = getTreeNodeObject(IWorkspaceObject.class, IDatabaseSequence.class, false);
        if (workspaceObject == null) {
            return false;
        }
        if (workspaceObject.getObjectType() != ObjectType.PDBASE) {
            return false;
        }
        if (!workspaceObject.isActive()) {
            return false;
        }
        IWorkspace workspace = PluginUtils.adapt(workspaceObject, IWorkspace.class);
        if (!workspace.getUserPermissions().contains(UserPermission.PDBASE_OBJECTS)) {
            return false;
        }
        return true;
    }

    @Override
    protected void runAction() throws Exception {
        IDatabase database = PluginUtils.adapt(workspaceObject, IDatabase.class);
        CreateSequence createSequence = new CreateSequence(database);
        DatabaseSequencePropertyPage sequencePropertyPage = new DatabaseSequencePropertyPage(true);
        new CreateCachedObjectDialog(getShell(), createSequence, null, sequencePropertyPage).open();
    }
}
