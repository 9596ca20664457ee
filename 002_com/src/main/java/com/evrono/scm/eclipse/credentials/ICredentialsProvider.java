package com.evrono.scm.eclipse.credentials;

import java.net.URI;

import javax.security.auth.callback.Callback;

/**
 * Provides the user name and password for a server URI. The callbacks are those of
 * {@link CredentialsProvider#getCallbacks(URI)}: a NameCallback, then a PasswordCallback.
 */
public interface ICredentialsProvider
{
    /**
     * Fills the callbacks with the credentials for the URI, asking the user when none are stored
     * 
     * @param uri the server URI
     * @param callbacks the callbacks to fill
     * @throws LoginCanceledException when the user cancels
     * @throws Exception when the credentials cannot be read
     */
    void getCredentials(URI uri, Callback[] callbacks) throws Exception;

    /**
     * Stores the credentials held by the callbacks for the URI
     * 
     * @param uri the server URI
     * @param callbacks the filled callbacks
     * @throws Exception when the credentials cannot be stored
     */
    void setCredentials(URI uri, Callback[] callbacks) throws Exception;

    /**
     * @param uri the server URI
     * @return true if credentials are stored for the URI
     * @throws Exception when the store cannot be read
     */
    boolean hasCredentials(URI uri) throws Exception;

    /**
     * @return true if any credentials are stored
     */
    boolean hasCredentials();

    /**
     * Removes the credentials stored for the URI
     * 
     * @param uri the server URI
     * @throws Exception when the store cannot be changed
     */
    void removeCredentials(URI uri) throws Exception;

    /**
     * Removes all stored credentials
     */
    void removeAllCredentials();
}
