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
     * @return the severity level
     */
    public Level getLevel() {
        return level;
    }
}
