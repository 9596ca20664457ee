package com.evrono.scm.eclipse.team.server;

import java.io.Serializable;

/**
 * A data entity that belongs to a node (branch, tag, change list).
 */
public interface IRTBNodeEntity extends IRTBDataEntity, Serializable {

    /**
     * @return the node of this entity
     */
    IRTBNode getNode();
}
