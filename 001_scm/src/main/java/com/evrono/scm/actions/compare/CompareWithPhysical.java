package com.evrono.scm.actions.compare;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;

import org.eclipse.swt.SWT;

/**
 * Compares the version of a selected object with its modified workspace copy.
 */
public class CompareWithPhysical extends CompareWithOther {

    /** Constant identifying this action */
    public static final String ID = CompareWithPhysical.class.getName();

    /**
     * Constructor.
     */
    public CompareWithPhysical() {
        super(SWT.SINGLE);
    }

    /**
     * Returns true if the selection is valid for a compare and has an associated IWorkspaceObject.
     *
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        // Besides the inherited checks, the selection must also adapt to a workspace object.
        if (super.isValidSelection()) {
            // Make sure the object has an associated workspace object
            if (getAdaptedObject(IWorkspaceObject.class) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * @see com.evrono.scm.actions.compare.CompareWithOther#setCompareItems()
     */
    @Override
    void setCompareItems() throws Exception {
        // Get the workspace object that is currently selected
        IWorkspaceObject workspaceObject = getAdaptedObject(IWorkspaceObject.class);
        IVersion version = workspaceObject.getVersion();
        // Setup object, corresponding to the workspace object
        objects = new Object[]{version, getSelectedObject()};
        // The same version sits at both indexes, so the editability checks for either side look at
        // it.
        versions = new IVersion[]{version, version};
    }

    /*
     * @see com.evrono.scm.actions.compare.CompareWithOther#getRightCompare()
     */
    @Override
    protected Object getRightCompare() {
        // The right side is always the workspace object, so the handlers build a file-backed node
        // when editable files are available.
        return PluginUtils.adapt(objects[1], IWorkspaceObject.class);
    }

    /*
     * @see com.evrono.scm.actions.compare.CompareWithOther#getRightLabel()
     */
    @Override
    protected String getRightLabel() {
        IWorkspaceObject workspaceObject = (IWorkspaceObject) getRightCompare();
        StringBuffer sb = new StringBuffer();
        // Example: an object "abc" is labelled "abc (modified)".
        sb.append(workspaceObject.getProperty("object"));
        sb.append(" (modified)");
        return sb.toString();
    }
}
