package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.server.IRTBMerge;

import org.eclipse.core.resources.IResource;

/**
 * This class provides an adaption of IRTBMerge
 */
public class LocalMerge implements IRTBMerge {

    private static final long serialVersionUID = -3407211679910503538L;
    private String resourcePath;
    private String branchId;
    private String changeActionId;

    /**
     * This constructor instantiates a new local merge for the specified resource
     * 
     * @param resource The resource to merge
     * @param merge The merge information to initialize from
     */
    public LocalMerge(IResource resource, IRTBMerge merge) {
        // Only the workspace-relative full path string is kept, not the resource, for example
        // "/proj/src/a.p".
        this.resourcePath = resource.getFullPath().toString();
        // The ids are copied once, and later changes to the source merge are not reflected.
        branchId = merge.getBranchId();
        changeActionId = merge.getChangeActionId();
    }

    /**
     * Returns the resourcePath
     * 
     * @return The attribute to return 
     */
    public String getResourcePath() {
        return resourcePath;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBranchId() {
        return branchId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getChangeActionId() {
        return changeActionId;
    }

}
