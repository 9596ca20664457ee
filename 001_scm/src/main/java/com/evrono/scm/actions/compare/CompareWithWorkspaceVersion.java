package com.evrono.scm.actions.compare;

import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceImportObject;

public class CompareWithWorkspaceVersion extends CompareWithOther {

    public static final String ID = CompareWithWorkspaceVersion.class.getName();
    
    private IWorkspaceImportObject workspaceImportObject;

    /**
     * Constructs a CompareWithWorkspaceVersion object
     */
    public CompareWithWorkspaceVersion() {
        super(4);
    }
    
    @Override
    protected boolean isValidSelection() throws Exception
    {
        // Ensure there is only one selection
        if (getSelectionSize() != 1) {
            return false;
        }

        // Ensure there is a workspace import object
        workspaceImportObject = (IWorkspaceImportObject) getAdaptedObject(IWorkspaceImportObject.class);
        if (workspaceImportObject == null) {
            return false;
        }
        
        // Ensure that the object is capable of importing
        // setCompareItems compares the source against this target, so a selection without a target
        // is rejected.
        return workspaceImportObject.getWorkspaceImportTarget() != null;
    }
    
    /*
     * @see com.evrono.scm.actions.compare.CompareWithOther#setCompareItems()
     */
    @Override
    void setCompareItems() throws Exception
    {
        // Both ends are read again from the object stored by isValidSelection. Source goes first
        // and target second.
        IVersion s = workspaceImportObject.getWorkspaceImportSource();
        IVersion t = workspaceImportObject.getWorkspaceImportTarget();
        versions = new IVersion[] { s, t };
        objects = versions;
        // One zero-initialised entry per compared version.
        events = new int[2];
    }
}
