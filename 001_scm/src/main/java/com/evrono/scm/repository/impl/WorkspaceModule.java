/*
 * A module as seen within one workspace, found by its "wspace-id" and "module" properties, whose
 * groups come from the workspace's valid product modules for that module. getWorkspaceGroups
 * gathers the groups of every such product module into one array, and getDefaultWorkspaceGroup
 * takes the first product module's default or builds a blank group when there is none. Both store
 * their result in the reference store and link the returned groups to this module.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceProductModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the BOR Workspace Module class
 */
public class WorkspaceModule extends CachedObject implements IWorkspaceModule
{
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
        return RepositoryUtils.getModule(this, "module");
    }

    /**
     * The groups of every workspace product module of this module, in the order of the product
     * modules.
     */
    @Override
    public IWorkspaceGroup[] getWorkspaceGroups() throws Exception
    {
        // A stored array is returned at once; only null triggers the gathering below.
        IWorkspaceGroup[] workspaceGroups = (IWorkspaceGroup[]) getReference(IWorkspaceGroup[].class);
        if (workspaceGroups != null)
        {
            return workspaceGroups;
        }
        List<IWorkspaceGroup> list = new ArrayList<IWorkspaceGroup>();
        for (IWorkspaceProductModule workspaceProductModule : getProductModules())
        {
            for (IWorkspaceGroup workspaceGroup : workspaceProductModule.getWorkspaceGroups())
            {
                // Each group is linked to this module although it came from a product module; the
                // list is not checked for duplicates.
                workspaceGroup.putReference(IWorkspaceModule.class, this);
                list.add(workspaceGroup);
            }
        }
        // With no product modules the result is an empty array, which is stored like any other
        // result so later calls skip the lookup.
        workspaceGroups = list.toArray(new IWorkspaceGroup[list.size()]);
        putReference(IWorkspaceGroup[].class, workspaceGroups);
        return workspaceGroups;
    }

    /**
     * The default group of the first workspace product module of this module. A module without
     * product modules gets an empty default group of its own.
     */
    @Override
    public IWorkspaceGroup getDefaultWorkspaceGroup() throws Exception
    {
        IWorkspaceGroup workspaceGroup = (IWorkspaceGroup) getReference(IWorkspaceGroup.class);
        if (workspaceGroup != null)
        {
            return workspaceGroup;
        }
        IWorkspaceProductModule[] workspaceProductModules = getProductModules();
        if (workspaceProductModules.length > 0)
        {
            workspaceGroup = workspaceProductModules[0].getDefaultWorkspaceGroup();
        }
        else
        {
            // The blank group takes WorkspaceGroup.DEFAULT_NAME, an empty "pmod" and this module's
            // "wspace-id"; it exists only locally, so the workspace link is set here since no
            // fetch provides it.
            WorkspaceGroup group = new WorkspaceGroup();
            group.setRepository(getRepository());
            group.getProperty("obj-group").set(WorkspaceGroup.DEFAULT_NAME);
            group.getProperty("pmod").set("");
            group.getProperty("wspace-id").set(getProperty("wspace-id").toString());
            group.putReference(IWorkspace.class, getWorkspace());
            workspaceGroup = group;
        }
        // The link to this module is set in both branches, so a group taken from a product module
        // now points at this module too.
        workspaceGroup.putReference(IWorkspaceModule.class, this);
        putReference(IWorkspaceGroup.class, workspaceGroup);
        return workspaceGroup;
    }

    private IWorkspaceProductModule[] getProductModules() throws Exception
    {
        // Each call asks the workspace again with this module's "module" property; the two getters
        // do not share the list between them.
        return getWorkspace().getValidWorkspaceProductModules(getProperty("module").toString());
    }
}
