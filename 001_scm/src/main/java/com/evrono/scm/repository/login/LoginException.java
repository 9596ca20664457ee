package com.evrono.scm.repository.login;

import java.util.logging.Level;

/**
 *
 * Provides the implementation for a login error
 */
public class LoginException extends Exception {

    private static final long serialVersionUID = -9110378763078485969L;
    /**
     * Severity for reporting this failure. It is null only if the caller passed null.
     */
    private Level level;
    /**
     * True when the server runs a version this plug-in does not support; the message is then
     * that version.
     */
    private boolean isInvalidServer;

    /**
     * Construct an instance with the parameters supplied
     * 
     * @param msg the error message
     * @param level the severity level
     */
    public LoginException(String msg, Level level) {
        super(msg);
        this.level = level;
    }

    /**
     * Keeps only the wrapped throwable's message, not the throwable itself as cause. Severity is
     * always SEVERE.
     */
    public LoginException(Throwable e) {
        super(e.getMessage());
        this.level = Level.SEVERE;
    }

    /**
     * A severe failure of a server check
     * 
     * @param msg the error message, or the server version if the server is not supported
     * @param isInvalidServer true if the server version is not supported
     */
    public LoginException(String msg, boolean isInvalidServer) {
        super(msg);
        this.level = Level.SEVERE;
        this.isInvalidServer = isInvalidServer;
    }

    /**
     * A severe failure caused by another one
     * 
     * @param msg the error message
     * @param cause the cause
     */
    public LoginException(String msg, Throwable cause) {
        super(msg, cause);
        this.level = Level.SEVERE;
    }

    /**
     * @return true if the server version is not supported
     */
    public boolean isInvalidServer() {
        return isInvalidServer;
    }

    /**
     * @return the severity level
     */
    public Level getLevel() {
        return level;
    }
}
