package com.evrono.scm.eclipse.credentials;

/**
 * Thrown when the user cancels the credentials dialog. Callers end the login quietly.
 */
public class LoginCanceledException extends Exception
{
    private static final long serialVersionUID = -3519244946203585398L;

    /**
     * Constructor
     */
    public LoginCanceledException()
    {
        super("Login canceled");
    }
}
