package com.evrono.scm.repository.login;

import java.util.EventListener;

/**
 *
 * Provides the implementation of a LoginStatus listener
 */
public interface LoginStatusListener extends EventListener {

    /**
     * The login status changed
     * 
     * @param evt
     *            the login status event
     */
    public void loginStatusChanged(LoginStatusEvent evt);
}
