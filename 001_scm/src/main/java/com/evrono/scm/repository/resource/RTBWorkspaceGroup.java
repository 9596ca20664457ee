package com.evrono.scm.repository.resource;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceObject;

import java.util.ArrayList;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 *
 * Provides the implementation for a rtb group
 */
public class RTBWorkspaceGroup extends RTBContainer<IWorkspaceGroup> {

    /**
     * Constructs an instance
     * 
     * @param parent
     *            the parent IContainer
     * @param group
     *            the IWorkspaceGroup to wrap
     */
    public RTBWorkspaceGroup(IContainer parent, IWorkspaceGroup group) {
        super(parent, group);
    }

    @Override
    public IResource[] members(int memberFlags) throws CoreException {
        // When bit 1 of memberFlags is set, no members are reported.
        if ((memberFlags & 1) != 0) {
            return new IResource[0];
        }
        // Any failure while collecting members is reported as a CoreException.
        try {
            ArrayList<IResource> members = new ArrayList<IResource>();
            for (IWorkspaceObject object : getRepositoryObject().getWorkspaceObjects()) {
                // One workspace object may contribute any number of resources, added in the order
                // getObjectParts returns them.
                members.addAll(RTBWorkspaceObject.getObjectParts(this, object));
            }
            return members.toArray(new IResource[members.size()]);
        } catch (CoreException e) {
            throw e;
        } catch (Exception e) {
            throw new CoreException(PluginUtils.getStatus(SCMPlugin.ID, e));
        }
    }

    @Override
    public String getName() {
        return getRepositoryObject().getProperty("obj-group").getValue();
    }

}
