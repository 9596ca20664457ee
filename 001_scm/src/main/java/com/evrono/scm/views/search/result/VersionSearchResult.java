/*
 * A SearchResult whose RTB is rtbVersion and whose image is the SCMIcon VERSIONS descriptor; all
 * other behaviour is inherited from SearchResult.
 */
package com.evrono.scm.views.search.result;

import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.util.SCMIcon;
import com.evrono.scm.views.search.SearchResult;

import org.eclipse.jface.resource.ImageDescriptor;

public class VersionSearchResult extends SearchResult {

    @Override
    public RTB getRTB() {
        return RTB.rtbVersion;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return SCMIcon.VERSIONS.getImageDescriptor();
    }

}
