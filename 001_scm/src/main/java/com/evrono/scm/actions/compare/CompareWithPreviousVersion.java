package com.evrono.scm.actions.compare;

import com.evrono.scm.repository.IVersion;

public class CompareWithPreviousVersion extends CompareWithOther {

    public static final String ID = CompareWithPreviousVersion.class.getName();
    
    private IVersion version;

    /**
     * Constructs a CompareWithPreviousVersion object
     */
    public CompareWithPreviousVersion() {
        super(4);
    }
    
    @Override
    protected boolean isValidSelection() throws Exception
    {
        // Ensure there is only one selection
        if (getSelectionSize() != 1) {
            return false;
        }

        // Ensure there is a version
        version = (IVersion) getAdaptedObject(IVersion.class);
        if (version == null) {
            return false;
        }
        
        // Ensure the version has a previous version
        if (!version.hasPreviousVersion()) {
            return false;
        }
        
        return true;
    }
    
    /*
     * @see com.evrono.scm.actions.compare.CompareWithOther#setCompareItems()
     */
    @Override
    void setCompareItems() throws Exception
    {
        // Relies on isValidSelection having stored version and confirmed it has a previous
        // version. The older version goes first and the selected one second.
        versions = new IVersion[] { version.getPreviousVersion(), version };
        objects = versions;
        // One zero-initialised entry per compared version, matching the two-element versions
        // array.
        events = new int[2];
    }
}
