package com.evrono.scm.repository.login;

/**
 *
 * Provides the implementation for a login needed to perform a transaction
 */
public class LoginRuntimeException extends RuntimeException {
    
    private static final long serialVersionUID = -5927219703630045774L;

    /**
     * Construct an instance with the parameters supplied
     */
    public LoginRuntimeException() {
        // The message is fixed. Being unchecked, this exception needs no throws clause to
        // propagate.
        super("Not Logged In");
    }
}
