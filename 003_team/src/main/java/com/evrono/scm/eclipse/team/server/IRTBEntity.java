package com.evrono.scm.eclipse.team.server;

/**
 * An entity of the team server, known by its id and the change id it was read at.
 */
public interface IRTBEntity {

    /**
     * @return the entity id
     */
    String getId();

    /**
     * @return the change id the entity was read at
     */
    String getChangeId();

    /**
     * @return true when the entity carries the ids the server needs to find it
     */
    boolean isValid();

    /**
     * @return the repository holding the entity
     */
    IRTBRepository getRepository();
}
