/*
 * A SearchResult whose RTB is rtbXref and whose image is the SCMIcon XREF descriptor; all other
 * behaviour is inherited from SearchResult.
 */
package com.evrono.scm.views.search.result;

import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.util.SCMIcon;
import com.evrono.scm.views.search.SearchResult;

import org.eclipse.jface.resource.ImageDescriptor;

public class XRefSearchResult extends SearchResult {

    @Override
    public RTB getRTB() {
        return RTB.rtbXref;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return SCMIcon.XREF.getImageDescriptor();
    }

}
