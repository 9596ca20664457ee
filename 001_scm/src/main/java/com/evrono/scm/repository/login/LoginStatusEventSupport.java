/*
 * Combines login status listeners into one LoginStatusListener. The static add and remove helpers
 * pass the current listener and the one to add or drop to addInternal or removeInternal on a
 * single shared instance and cast the result back. Callers keep that result as their new listener.
 */
package com.evrono.scm.repository.login;

import com.evrono.scm.eclipse.event.EventSupport;

import java.util.EventListener;

/**
 *
 * Provides the implementation of a LoginStatus event support.
 */
public class LoginStatusEventSupport extends EventSupport implements LoginStatusListener {

    private final static LoginStatusEventSupport loginStatusEventSupport = new LoginStatusEventSupport(null, null);

    private LoginStatusEventSupport(LoginStatusListener a, LoginStatusListener b) {
        super(a, b);
    }

    @Override
    protected EventListener newInstance(EventListener a, EventListener b) {
        return new LoginStatusEventSupport((LoginStatusListener) a, (LoginStatusListener) b);
    }

    public static LoginStatusListener add(LoginStatusListener old, LoginStatusListener newListener) {
        return (LoginStatusListener) loginStatusEventSupport.addInternal(old, newListener);
    }

    public static LoginStatusListener remove(LoginStatusListener old, LoginStatusListener oldListener) {
        return (LoginStatusListener) loginStatusEventSupport.removeInternal(old, oldListener);
    }

    /**
     * Forwards the event to both held listeners in turn, a first and then b; each must be a
     * LoginStatusListener or the cast fails.
     */
    public void loginStatusChanged(LoginStatusEvent evt) {
        ((LoginStatusListener) a).loginStatusChanged(evt);
        ((LoginStatusListener) b).loginStatusChanged(evt);
    }
}
