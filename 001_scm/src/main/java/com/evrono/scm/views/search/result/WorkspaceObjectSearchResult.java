/*
 * A SearchResult tied to the RTB constant rtbObject and the SCMIcon WORKSPACE_OBJECT image;
 * WorkspaceObjectChangeSearchResult subclasses it without overriding anything, so it inherits
 * both.
 */
package com.evrono.scm.views.search.result;

import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.util.SCMIcon;
import com.evrono.scm.views.search.SearchResult;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Search results for workspace objects.
 */
public class WorkspaceObjectSearchResult extends SearchResult {

    @Override
    public RTB getRTB() {
        return RTB.rtbObject;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return SCMIcon.WORKSPACE_OBJECT.getImageDescriptor();
    }

}
