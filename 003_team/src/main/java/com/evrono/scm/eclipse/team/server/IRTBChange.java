package com.evrono.scm.eclipse.team.server;

/**
 * One change of a change list: a node, branch or tag added, deleted, updated or moved.
 */
public interface IRTBChange {

    /**
     * The kind of change. The names are those the server sends.
     */
    enum Type {
        Add, Delete, Update, Move
    }

    Type getType();

    IRTBBranch getBranch();

    IRTBTag getTag();

    IRTBNode getNode();
}
