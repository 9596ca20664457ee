package com.evrono.scm.repository;

import com.evrono.scm.proxy.roundtable;
import com.evrono.scm.repository.login.LoginException;
import com.evrono.scm.repository.login.LoginStatusListener;

/**
 * This interface defines the operations that ISession objects can perform.
 */
public interface ISession
{
    // Identifiers
    public static final String GUID = "session-guid";
    /**
     * Holds a single version string. As an interface constant, this one array instance is shared
     * by every class that reads SERVER_VERSIONS. The versions are plain strings, so any comparison
     * made against them works on text, not on parsed numbers.
     */
    public static final String[] SERVER_VERSIONS = {"12.8.0"};

    /**
     * @return the IRepository object
     */
    public IRepository getRepository();
    
    /**
     * @return the current logged in IUser
     */
    IUser getUser() throws Exception;
    
    /**
     * Adds a login status listener.
     */
    public void addLoginStatusListener(LoginStatusListener listener);

    /**
     * Removes a login status listener.
     */
    public void removeLoginStatusListener(LoginStatusListener listener);
    
    /**
     * @return true if a user is currently logged in
     */
    public boolean isLoggedIn();
    
    /**
     * @return the roundtable proxies
     */
    public roundtable getProxies();
    
    /**
     * Sets the active task
     * 
     * @param task is the task
     */
    public void setActiveTask(ITask task) throws Exception;
    
    /**
     * @return the active task
     */
    public ITask getActiveTask();
    
    /**
     * Authenticates the given username
     * and password.
     * 
     * @param username is the username
     * @param password is the password
     */
    public void login(String username, String password) throws LoginException;
    
    /**
     * Logs out of the current session
     */
    public void logout() throws Exception;
    
    /**
     * Sets auto connect failed to true or false
     * 
     * @param failed is the failed boolean
     */
    public void setAutoConnectFailed(boolean failed);
    
    /**
     * @return true if auto connect failed
     */
    public boolean isAutoConnectFailed();
    
    /**
     * @return the license error text
     */
    public String getLicenseErrorText();
    
    /**
     * @return the password error text
     */
    public String getPasswordErrorText();
}
