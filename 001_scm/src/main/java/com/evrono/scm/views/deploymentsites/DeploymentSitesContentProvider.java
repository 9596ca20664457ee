/*
 * Lists the deployment sites of a workspace as its children and passes any other input element to
 * the SCMContentProvider base class, for DeploymentSitesView's table.
 */
package com.evrono.scm.views.deploymentsites;

import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.views.SCMContentProvider;

public class DeploymentSitesContentProvider extends SCMContentProvider
{
    /**
     * @see com.evrono.scm.views.SCMContentProvider#getChildrenFor(java.lang.Object)
     */
    @Override
    protected Object[] getChildrenFor(Object inputElement) throws Exception
    {
        if (inputElement instanceof IWorkspace)
        {
            IWorkspace workspace = (IWorkspace)inputElement;
            return workspace.getDeploymentSites();
        }
        return super.getChildrenFor(inputElement);
    }
}
