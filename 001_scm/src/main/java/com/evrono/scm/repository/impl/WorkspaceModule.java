package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceModule;

/**
 * Implementation of the BOR Workspace Module class
 */
public class WorkspaceModule extends CachedObject implements IWorkspaceModule
{
    /**
     * Backed by the rtbModule table.
     */
    public WorkspaceModule()
    {
        super(RTB.rtbModule);
    }

    @Override
    public IWorkspace getWorkspace() throws Exception
    {
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }

    @Override
    public IModule getModule() throws Exception
    {
        // The module is resolved from this record's module property.
        return RepositoryUtils.getModule(this, "module");
    }
}
