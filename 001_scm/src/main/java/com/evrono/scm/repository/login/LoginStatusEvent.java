package com.evrono.scm.repository.login;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISession;

import java.util.EventObject;

/**
 *
 * Provides the implementation for a login status event object
 */
public class LoginStatusEvent extends EventObject {

    private static final long serialVersionUID = 1610185226426359976L;
    private LoginStatus loginStatus;

    /**
     * Constructor
     * 
     * @param session
     *            the session object
     * @param status
     *            the login status
     */
    public LoginStatusEvent(Object session, LoginStatus status) {
        // The source is typed Object but must be an ISession. Otherwise getSession and
        // getRepository throw ClassCastException.
        super(session);
        this.loginStatus = status;
    }

    /**
     * @return the login session
     */
    public ISession getSession() {
        return (ISession) getSource();
    }

    /**
     * @return the repository
     */
    public IRepository getRepository() {
        // Looked up through the session on each call rather than stored in the event.
        return getSession().getRepository();
    }

    /**
     * @return the login status
     */
    public LoginStatus getLoginStatus() {
        return loginStatus;
    }
}
