/*
 * A SearchResult whose RTB is rtbTask and whose image is the SCMIcon TASK descriptor; all other
 * behaviour is inherited from SearchResult.
 */
package com.evrono.scm.views.search.result;

import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.util.SCMIcon;
import com.evrono.scm.views.search.SearchResult;

import org.eclipse.jface.resource.ImageDescriptor;

public class TaskSearchResult extends SearchResult {

    @Override
    public RTB getRTB() {
        return RTB.rtbTask;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return SCMIcon.TASK.getImageDescriptor();
    }

}
