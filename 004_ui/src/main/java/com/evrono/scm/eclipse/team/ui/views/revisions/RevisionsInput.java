/*
 * Holds a node and the revisions of one requested type, fetched once when the input is built, as
 * the input that RevisionsContentProvider turns into rows.
 */
package com.evrono.scm.eclipse.team.ui.views.revisions;

import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRevision;

import org.eclipse.core.runtime.PlatformObject;

/**
 * Class defining criteria used as input to {@link RevisionsContentProvider}
 *
 */
public class RevisionsInput extends PlatformObject implements IRevisionsInput {
    private IRTBNode node;
    private IRTBRevision[] revisions;

    RevisionsInput(IRTBNode node, IRTBRevision.Type type) throws Exception {
        super();
        this.node = node;
        // Queries the node eagerly, so any failure surfaces from the constructor, not from
        // getRevisions.
        this.revisions = node.getRevisions(type);
    }

    public IRTBNode getNode() {
        return node;
    }

    public IRTBRevision[] getRevisions() {
        return revisions;
    }
}
