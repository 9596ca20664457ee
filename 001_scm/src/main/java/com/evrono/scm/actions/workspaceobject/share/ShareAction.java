package com.evrono.scm.actions.workspaceobject.share;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.util.SCMUtils;

/**
 * Action to change the share status of object
 */
public class ShareAction extends PluginAction {

    public static final String ID = ShareAction.class.getName();

    /**
     * Constructor
     */
    public ShareAction() {
        super(2);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        // Every selected object must pass all checks; one failure rejects the whole selection. An
        // empty selection passes.
        for (IWorkspaceObject workspaceObject : getAdaptedObjects(IWorkspaceObject.class)) {
            // Must not be a schema type
            if (workspaceObject.getObjectType().isSchemaType()) {
                return false;
            }
            // Must not already be central or task
            ShareStatus shareStatus = workspaceObject.getObjectShareStatus();
            // Only objects not yet shared as CENTRAL or TASK can be shared again.
            if ((shareStatus == ShareStatus.CENTRAL) || (shareStatus == ShareStatus.TASK)) {
                return false;
            }
            // Must be active on the task
            if (!SCMUtils.isActive(workspaceObject, workspaceObject
                    .getProperty("objTask"))) {
                return false;
            }
            // The workspace is resolved per object, so objects from different workspaces are each
            // checked against their own permissions.
            IWorkspace workspace = (IWorkspace) PluginUtils
                    .adapt(workspaceObject, IWorkspace.class);
            // Must have permission to the object
            if (!workspace.getUserPermissions().contains(
                    workspaceObject.getObjectType().getUserPermission())) {
                return false;
            }
        }
        return true;
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        // Exceptions from starting the operation propagate to the caller; errors inside ShareImpl
        // are handled there.
        PluginUtils.run(true, new ShareImpl(getAdaptedObjects(IWorkspaceObject.class)));
    }
}
