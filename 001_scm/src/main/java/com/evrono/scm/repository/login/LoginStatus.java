package com.evrono.scm.repository.login;

/**
 *
 * Provides the implementation for the login status
 */
public enum LoginStatus {

    /**
     * Indicates the logged in status.
     */
    LOGGED_IN,

    /**
     * Indicates logged out intention status.
     */
    LOGGING_OUT,

    /**
     * Indicates the logged out status.
     */
    LOGGED_OUT;
}
