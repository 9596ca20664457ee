/*
 * A SearchResult whose RTB is rtbObject and whose image is the SCMIcon WORKSPACE_OBJECT
 * descriptor, the same pair WorkspaceObjectSearchResult returns; everything else is inherited.
 */
package com.evrono.scm.views.search.result;

import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.util.SCMIcon;
import com.evrono.scm.views.search.SearchResult;

import org.eclipse.jface.resource.ImageDescriptor;

public class UpdateProcedureSearchResult extends SearchResult {

    @Override
    public RTB getRTB() {
        return RTB.rtbObject;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return SCMIcon.WORKSPACE_OBJECT.getImageDescriptor();
    }

}
