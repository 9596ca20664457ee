package com.evrono.scm.eclipse.team.server;

/**
 * One revision in the history of a node.
 */
public interface IRTBRevision {

    /**
     * The kind of history to fetch. The names are those the server takes.
     */
    enum Type {
        All, Branch, Latest, IndirectContributors, IndirectTargets
    }

    int getRevisionNumber();

    String getBranchName();

    boolean exists();

    IRTBNode getNode();

    boolean isIndirectContributors();

    boolean isIndirectTargets();
}
