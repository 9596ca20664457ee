/*
 * Lists the deployments of a deployment site as its children and passes any other input element to
 * the SCMContentProvider base class. DeploymentsView installs it on its table.
 */
package com.evrono.scm.views.deployments;

import com.evrono.scm.repository.IDeploymentSite;
import com.evrono.scm.views.SCMContentProvider;

public class DeploymentsContentProvider extends SCMContentProvider
{
    /**
     * @see com.evrono.scm.views.SCMContentProvider#getChildrenFor(java.lang.Object)
     */
    @Override
    protected Object[] getChildrenFor(Object inputElement) throws Exception
    {
        if (inputElement instanceof IDeploymentSite)
        {
            IDeploymentSite deploymentSite = (IDeploymentSite)inputElement;
            return deploymentSite.getDeployments();
        }
        // Input that is not an IDeploymentSite gets whatever the base class returns.
        return super.getChildrenFor(inputElement);
    }
}
