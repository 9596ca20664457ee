package com.evrono.scm.eclipse.team.server;

/**
 * A slice of a long result: start position and size.
 */
public interface IRTBBatch {

    /**
     * @return true to fetch at every change id rather than at the entity's own
     */
    boolean isGetAll();

    int getStart();

    int getSize();
}
