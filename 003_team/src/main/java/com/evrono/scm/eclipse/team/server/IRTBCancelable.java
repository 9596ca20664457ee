package com.evrono.scm.eclipse.team.server;

/**
 * Tells a long server call when to stop.
 */
public interface IRTBCancelable {

    boolean isCanceled();
}
