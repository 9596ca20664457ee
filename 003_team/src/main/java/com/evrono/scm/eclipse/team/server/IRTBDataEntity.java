package com.evrono.scm.eclipse.team.server;

import java.util.Date;

/**
 * An entity with the data the server keeps for each of its versions.
 */
public interface IRTBDataEntity extends IRTBEntity {

    String getLineageId();

    String getDataId();

    Integer getChangeNumber();

    Date getDate();

    String getAuthor();

    String getName();

    String getComment();

    /**
     * @param changeId the change id (null for the latest)
     * @return this entity as it was at the change id, or null if it did not exist there; typed as
     *         the caller's kind of entity (a node's is a node, a branch's a branch)
     * @throws Exception if the server cannot be reached
     */
    <T extends IRTBDataEntity> T getAt(String changeId) throws Exception;

    /**
     * @param batch the batch to fetch (may be null for all)
     * @return the change lists of this entity
     * @throws Exception if the server cannot be reached
     */
    IRTBChangeList[] getChangeLists(IRTBBatch batch) throws Exception;
}
