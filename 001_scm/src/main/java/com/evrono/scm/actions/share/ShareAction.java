/*
 * Decides whether the selected workspace objects may be shared. When run, it hands the adapted
 * objects to ShareImpl through PluginUtils.run and then fires a repository change event.
 * isValidSelection and run both read the adapted selection that ObjectAction supplies.
 */
package com.evrono.scm.actions.share;

import com.evrono.scm.actions.ObjectAction;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.util.RTBUtils;
import com.evrono.scm.eclipse.ui.UIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The <code>ShareAction</code> represents the action responsible for changing the share status to shared
 */
public class ShareAction extends ObjectAction {

    /* The action's id */
    public static final String ID = ShareAction.class.getName();
    private static final Logger LOGGER = Logger.getLogger(ID);

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isMultiSelect() {
        // Returning true lets the action accept several selected objects at once, which ShareImpl
        // then processes one after another.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValidSelection() {
        try {
            // Every object must pass all three checks, so one failing object rejects the whole
            // selection, while an empty selection skips the loop and yields true.
            for (IWorkspaceObject workspaceObject : getAdaptedObjects(IWorkspaceObject.class)) {
                // Make sure that the objects are sharable
                ShareStatus shareStatus = workspaceObject.getObjectShareStatus();
                // Objects already CENTRAL or TASK are not offered sharing, and any other status
                // goes on to the task and permission checks.
                if (shareStatus == ShareStatus.CENTRAL || shareStatus == ShareStatus.TASK) {
                    return false;
                }
                // Make sure that the object's task is active
                if (!RTBUtils.isActive(workspaceObject, workspaceObject.getProperty("objTask"))) {
                    return false;
                }
                // Make sure the user has permission to share this object
                IWorkspace workspace = (IWorkspace) workspaceObject.getAdapter(IWorkspace.class);
                // The workspace's permission set must contain the permission tied to the object's
                // type, and a null adapter here throws and lands in the catch below.
                if (!workspace.getUserPermissions().contains(workspaceObject.getObjectType().getUserPermission())) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // Any failure while checking is logged as a warning and the selection is treated as
            // invalid.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        try {
            PluginUtils.run(true, new ShareImpl(getAdaptedObjects(IWorkspaceObject.class)));
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        }
        // This runs after the catch as well, so listeners hear of a change even when sharing
        // failed.
        RepositoryEventProvider.fireChange(getClass());
    }
}
