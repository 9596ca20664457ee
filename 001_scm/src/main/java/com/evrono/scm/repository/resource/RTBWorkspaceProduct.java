package com.evrono.scm.repository.resource;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;

import java.util.ArrayList;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Implements an RTBContainer (IContainer) for an IWorkspaceProduct (IRepositoryObject)
 */
public class RTBWorkspaceProduct extends RTBContainer<IWorkspaceProduct> {

    /**
     * Construct a RTBWorkspaceProduct
     * 
     * @param parent the parent of the WorkspaceProduct
     * @param product the IWorkspaceProduct object for the Product
     */
    public RTBWorkspaceProduct(IContainer parent, IWorkspaceProduct product) {
        super(parent, product);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.resource.RTBContainer#members(int)
     */
    @Override
    public IResource[] members(int memberFlags) throws CoreException {
        // With INCLUDE_TEAM_PRIVATE_MEMBERS set, a product reports no members at all.
        // RTBWorkspaceModule drops its groups under the same flag.
        if ((IContainer.INCLUDE_TEAM_PRIVATE_MEMBERS & memberFlags) != 0) {
            return new IResource[0];
        }
        try {
            ArrayList<IResource> members = new ArrayList<IResource>();
            for (IWorkspaceProductModule module : getRepositoryObject().getWorkspaceProductModules()) {
                members.add(new RTBWorkspaceModule(this, module));
            }
            return members.toArray(new IResource[members.size()]);
        } catch (CoreException exception) {
            throw exception;
        } catch (Exception exception) {
            // Repository failures are reported as a CoreException.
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
        // The product name is the value of its "product-id" property.
        return getRepositoryObject().getProperty("product-id").getValue();
    }

}
