package com.evrono.scm.eclipse.ui;

/**
 * Thrown whenever an operation is cancelled.
 */
public class CancelException extends Exception {

    private static final long serialVersionUID = -5235007902098093130L;

    /**
     * Being checked, a cancellation must be caught or declared along the whole call path.
     */
    public CancelException() {
    }

    public CancelException(String message) {
        super(message);
    }
}
