package com.evrono.scm.actions.compare;

import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.Batch;

import org.eclipse.swt.SWT;

/**
 * Compares an object selected by the user to its previous version.
 */
public class CompareWithPreviousObject extends CompareWithOther {

    /** Constant identifying this action */
    public static final String ID = CompareWithPreviousObject.class.getName();

    /**
     * Constructor.
     */
    public CompareWithPreviousObject() {
        super(SWT.SINGLE);
    }

    /**
     * Returns true if only one object is selected and it has a previous version.
     *
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        // Must have a single selection
        if (getSelectionSize() != 1) {
            return false;
        }
        // Make sure the object has an associated workspace object
        IWorkspaceObject workspaceObject = getAdaptedObject(IWorkspaceObject.class);
        if (workspaceObject == null) {
            return false;
        }
        // Make sure the object has a previous version
        if (!workspaceObject.hasPreviousVersion()) {
            return false;
        }
        return true;
    }

    /**
     * @see com.evrono.scm.actions.compare.CompareWithOther#setCompareItems()
     */
    @Override
    void setCompareItems() throws Exception {
        IWorkspaceObject workspaceObject = getAdaptedObject(IWorkspaceObject.class);
        IVersion previousVersion = workspaceObject.getPreviousVersion();
        // objectType was set by runAction before this method is called.
        if (objectType.isSchemaType()) {
            // Get the previous event
            Batch batch = new Batch();
            // Two history entries are requested and the second supplies the event, so at least two
            // entries must exist or the [1] lookup throws.
            batch.setSize(2);
            IHistory[] history = workspaceObject.getHistory(batch);
            objects = new Object[]{workspaceObject, workspaceObject};
            // The earlier event is on the left and 0, the current schema, is on the right.
            events = new int[]{history[1].getProperty("event-counter").toInt(), 0};
        } else {
            // The previous version is on the left; the selection, backed by its current version,
            // is on the right.
            objects = new Object[]{previousVersion, getSelectedObject()};
            versions = new IVersion[]{previousVersion, workspaceObject.getVersion()};
        }
    }
}
