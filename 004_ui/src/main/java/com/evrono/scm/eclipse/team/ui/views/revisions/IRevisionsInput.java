package com.evrono.scm.eclipse.team.ui.views.revisions;

import com.evrono.scm.eclipse.team.server.IRTBRevision;

/**
 * Interface used to represent a set of node revisions
 */
public interface IRevisionsInput {
    /**
     * @return the revisions of this input
     */
    IRTBRevision[] getRevisions();
}
