package com.evrono.scm.repository.resource;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;

import java.util.ArrayList;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Implements an RTBContainer (IContainer) for an IWorkspaceProductModule (IRepositoryObject)
 */
public class RTBWorkspaceModule extends RTBContainer<IWorkspaceProductModule> {

    /**
     * Construct an RTBWorkspaceModule
     * 
     * @param parent the parent of the Module
     * @param module the IWorkspaceProductModule object for the Module
     */
    public RTBWorkspaceModule(IContainer parent, IWorkspaceProductModule module) {
        super(parent, module);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.resource.RTBContainer#members(int)
     */
    @Override
    public IResource[] members(int memberFlags) throws CoreException {
        try {
            ArrayList<IResource> members = new ArrayList<IResource>();
            // The flag bits act as switches here. INCLUDE_TEAM_PRIVATE_MEMBERS hides the group
            // children and INCLUDE_PHANTOMS hides the default group's object parts. With neither
            // flag set, both appear, groups first.
            if ((IContainer.INCLUDE_TEAM_PRIVATE_MEMBERS & memberFlags) == 0) {
                for (IWorkspaceGroup group : getRepositoryObject().getWorkspaceGroups()) {
                    // the groups of this module
                    members.add(new RTBWorkspaceGroup(this, group));
                }
            }
            if ((IContainer.INCLUDE_PHANTOMS & memberFlags) == 0) {
                for (IWorkspaceObject object : getRepositoryObject().getDefaultWorkspaceGroup()
                        .getWorkspaceObjects()) {
                    // the parts of the objects in the default group
                    members.addAll(RTBWorkspaceObject.getObjectParts(this, object));
                }
            }
            return members.toArray(new IResource[members.size()]);
        } catch (Exception exception) {
            // Any failure while reading the repository is reported as a CoreException.
            // Callers then see an error instead of a module with no members.
            if (exception instanceof CoreException) {
                throw (CoreException) exception;
            }
            throw new CoreException(PluginUtils.getStatus(SCMPlugin.ID, exception));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.resource.RTBContainer#getName()
     */
    @Override
    public String getName() {
        // The module name is the value of its "pmod" property.
        return getRepositoryObject().getProperty("pmod").getValue();
    }

}
