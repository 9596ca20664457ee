package com.evrono.scm.eclipse.team.server;

/**
 * The changes committed together.
 */
public interface IRTBChangeList extends IRTBNodeEntity {

    String getDescription();

    /**
     * @return the number of changes, or null if unknown
     */
    Integer getSize();

    /**
     * @param batch the batch to fetch
     * @return the changes
     * @throws Exception if the server cannot be reached
     */
    IRTBChange[] getChanges(IRTBBatch batch) throws Exception;
}
