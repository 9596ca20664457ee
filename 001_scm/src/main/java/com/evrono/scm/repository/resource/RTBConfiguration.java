/*
 * Presents a repository configuration as a folder-like Eclipse container whose children are its
 * workspace products. members asks the configuration for its workspace and wraps each product in a
 * new RTBWorkspaceProduct parented to this container. The name comes from the configuration's
 * "name" property. The project comes from the configuration's context rather than from the parent,
 * so a configuration with no parent still reports a project.
 */
package com.evrono.scm.repository.resource;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceProduct;

import java.util.ArrayList;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 *
 * Provides the implementation for an rtb configuration which acts as a bridge between eclipse (IResource)
 * and configuration (IConfiguration)
 */
public class RTBConfiguration extends RTBContainer<IConfiguration> {

    /**
     * Constructor
     * 
     * @param parent
     *            the parent IContainer
     * @param configuration
     *            the configuration
     */
    public RTBConfiguration(IContainer parent, IConfiguration configuration) {
        super(parent, configuration);
    }

    @Override
    public IResource[] members(int memberFlags) throws CoreException {

        // When bit 2 of memberFlags is set, the configuration reports no members.
        if ((memberFlags & 2) != 0) {
            return new IResource[0];
        }
        try {
            // A null workspace falls through to the empty array at the end. New wrappers are built
            // on every call, so two calls never return the same member objects.
            IWorkspace workspace = getRepositoryObject().getWorkspace(false);
            if (workspace != null) {
                ArrayList<IResource> members = new ArrayList<IResource>();
                for (IWorkspaceProduct product : workspace.getWorkspaceProducts()) {
                    members.add(new RTBWorkspaceProduct(this, product));
                }
                return members.toArray(new IResource[members.size()]);
            }
        } catch (CoreException e) {
            // CoreExceptions pass through unchanged; any other failure is wrapped in a
            // CoreException whose status is built for the plug-in ID.
            throw e;
        } catch (Exception e) {
            throw new CoreException(PluginUtils.getStatus(SCMPlugin.ID, e));
        }
        return new IResource[0];
    }

    @Override
    public String getName() {
        return getRepositoryObject().getProperty("name").getValue();
    }

    @Override
    public IProject getProject() {
        return (IProject) getRepositoryObject().getContext().getReference(IProject.class);
    }
}
