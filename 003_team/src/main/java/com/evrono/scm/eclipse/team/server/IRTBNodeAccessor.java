package com.evrono.scm.eclipse.team.server;

/**
 * Gives the node behind an object (compare elements).
 */
public interface IRTBNodeAccessor {

    IRTBNode getNode() throws Exception;
}
