/*
 * Manages one user's connection to a Roundtable appserver through Open4GL proxy objects, and tells
 * listeners when its login status changes. login builds the appserver URL from repository
 * properties and creates the shared roundtable proxy. It then checks the server version, opens a
 * server session and reads the user record; if any step fails, it undoes what was done. logout and
 * release tear the connection down and clear the per-login state. Each proxy call locks on the
 * roundtable object. Calls to getProxies, setActiveTask and getUser need a prior successful login.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.IntHolder;
import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.proxy.roundtable;
import com.evrono.scm.proxy.rtbSessionProxy;
import com.evrono.scm.proxy.rtbUserProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISession;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.login.LoginException;
import com.evrono.scm.repository.login.LoginRuntimeException;
import com.evrono.scm.repository.login.LoginStatus;
import com.evrono.scm.repository.login.LoginStatusEvent;
import com.evrono.scm.repository.login.LoginStatusEventSupport;
import com.evrono.scm.repository.login.LoginStatusListener;
import com.evrono.scm.eclipse.util.SafeList;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements the ISession interface.
 */
public class Session implements ISession {

    private static final Logger LOGGER = Logger.getLogger(Session.class.getName());

    /**
     * Maintains a list of all of the sessions, so that they can all be logged out.
     */
    private static final List<ISession> SESSIONS = new SafeList<ISession>();

    // the current status of the connection
    private LoginStatus loginStatus = LoginStatus.LOGGED_OUT;

    // the registered login status listeners
    private LoginStatusListener loginStatusListeners;
    private IRepository repository;
    private ITask task;
    /**
     * Non-null exactly while connected: login and logout test it to decide whether there is work
     * to do, and release sets it back to null.
     */
    private roundtable roundtable;
    /**
     * Assigned only after every login step succeeds and cleared by release, so it is null whenever
     * the session is logged out.
     */
    private String userID;
    /**
     * The logged in user's record, read on first use.
     */
    private IUser user;
    /**
     * Output holder filled by rtbSessionLogin and reused by both logout paths; a value of 0 after
     * login is treated as a failed login.
     */
    private IntHolder sessionID = new IntHolder();
    /**
     * Set once an automatic connection to this repository has failed, so it is not retried.
     */
    private boolean isAutoConnectFailed;
    /**
     * Messages of the last login that did not stop it; null when there were none.
     */
    private String licenseErrorText;
    private String passwordErrorText;

    /**
     * Logout from all of the sessions. The exceptions are logged.
     */
    public static void logoutAll() {
        // Every session ever constructed is visited, including ones never logged in, whose logout
        // returns at once; a failure in one session is logged and the loop continues with the
        // next.
        for (ISession session : SESSIONS) {
            try {
                session.logout();
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, e.toString(), e);
            }
        }
    }

    /**
     * Creates a new <code>Session</code>.
     */
    Session(IRepository repository) {
        this.repository = repository;
        // Registration happens here, so any new Session is reachable by logoutAll whether or not
        // it logs in.
        SESSIONS.add(this);
    }

    /**
     * @see ISession#getRepository()
     */
    public IRepository getRepository() {
        return repository;
    }

    /**
     * @see ISession#getUserID()
     */
    public String getUserID() {
        return userID;
    }

    /**
     * @see com.evrono.scm.repository.ISession#addLoginStatusListener(LoginStatusListener)
     */
    public void addLoginStatusListener(LoginStatusListener listener) {
        // Listeners are kept as one combined value built by LoginStatusEventSupport; it stays null
        // until a listener is added, which fire checks before notifying.
        loginStatusListeners = LoginStatusEventSupport.add(loginStatusListeners, listener);
    }

    /**
     * @see com.evrono.scm.repository.ISession#removeLoginStatusListener(LoginStatusListener)
     */
    public void removeLoginStatusListener(LoginStatusListener listener) {
        loginStatusListeners = LoginStatusEventSupport.remove(loginStatusListeners, listener);
    }

    /**
     * @see com.evrono.scm.repository.ISession#isLoggedIn()
     */
    public boolean isLoggedIn() {
        // LOGGING_OUT still counts as logged in, so a session whose server logout failed keeps
        // reporting true.
        if (loginStatus != LoginStatus.LOGGED_OUT) {
            return true;
        }
        return false;
    }

    /**
     * Fire an event if the status has changed.
     * 
     * @param loginStatus to fire
     */
    private void fire(LoginStatus loginStatus) {
        // Repeating the current status sends no event; for example, release after a failed first
        // login leaves LOGGED_OUT unchanged and notifies nobody.
        if (this.loginStatus == loginStatus) {
            return;
        }
        this.loginStatus = loginStatus;
        if (loginStatusListeners != null) {
            loginStatusListeners.loginStatusChanged(new LoginStatusEvent(this, loginStatus));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.ISession#getProxies()
     */
    public roundtable getProxies() {
        if (roundtable == null) {
            // Reached before the first login or after release has cleared the proxy.
            throw new LoginRuntimeException();
        }
        return roundtable;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.ISession#setActiveTask(com.evrono.scm.repository.ITask)
     */
    public void setActiveTask(ITask task) throws Exception {
        // A null task sends "0" to the server, which clears the active task; otherwise the task's
        // "task-num" property value is sent.
        String taskNumber = (task == null) ? "0" : task.getProperty("task-num").toString();
        rtbSessionProxy sessionProxy = getProxies().createAO_rtbSessionProxy();
        try {
            LOGGER.finer(new StringBuilder("rtbSessionProxy.rtbSetSessionProperty(task,").append(taskNumber).append(")").toString());
            // Proxy calls lock on the same roundtable object that login, logout, getUser and
            // checkServerVersion use, so calls from this session do not overlap on the connection.
            synchronized (getProxies()) {
                sessionProxy.rtbSetSessionProperty("task", taskNumber);
            }
            // The TASK_CHANGE hook runs only after the server call returns; if that call throws,
            // neither the hook nor the field update below happens.
            Hook.TASK_CHANGE.fire(getRepository(), taskNumber);
        } finally {
            sessionProxy._release();
        }
        // Placed after the finally block, so the cached task changes only when the server call and
        // the hook both succeed.
        this.task = task;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.ISession#getActiveTask()
     */
    public ITask getActiveTask() {
        return task;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.ISession#getUser()
     */
    public IUser getUser() throws Exception {
        // The record is cached after the first read and dropped by release, so the next login
        // reads it again.
        if (user != null) {
            return user;
        }
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbUserProxy userProxy = roundtable.createAO_rtbUserProxy();
        try {
            LOGGER.fine("rtbUserProxy.rtbGetUser(" + userID + ")");
            synchronized (roundtable) {
                userProxy.rtbGetUser(userID, resultSetHolder);
                // The result set is turned into a User inside the lock, while the holder still
                // reflects this call.
                user = getRepository().get(User.class, resultSetHolder);
            }
        } finally {
            userProxy._release();
        }
        return user;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.ISession#setAutoConnectFailed(boolean)
     */
    public void setAutoConnectFailed(boolean failed) {
        this.isAutoConnectFailed = failed;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.ISession#isAutoConnectFailed()
     */
    public boolean isAutoConnectFailed() {
        return isAutoConnectFailed;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.ISession#getLicenseErrorText()
     */
    public String getLicenseErrorText() {
        return licenseErrorText;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.ISession#getPasswordErrorText()
     */
    public String getPasswordErrorText() {
        return passwordErrorText;
    }

    /**
     * Returns the appserver URL connecting to the repository.
     * 
     * @return the appserver URL connecting to the repository
     */
    private String getURLString() {
        return getURLString(repository.getProperty("HostName").toString(), repository.getProperty("PortNumber").toInt(),
                repository.getProperty("ServiceName").toString());
    }

    /**
     * Returns the appserver URL.
     * 
     * @param hostName the network name of the Appserver
     * @param portNumber the port number
     * @param serviceName the service name
     * @return the appserver URL
     */
    private static String getURLString(String hostName, int portNumber, String serviceName) {
        StringBuffer sb = new StringBuffer();
        sb.append("Appserver://");
        sb.append(hostName);
        sb.append(":");
        sb.append(portNumber);
        sb.append("/");
        sb.append(serviceName);
        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.ISession#login(java.lang.String, java.lang.String)
     */
    public void login(String userID, String password) throws LoginException {
        // Any second login while connected returns without effect, even with a different user ID.
        if (roundtable != null) {
            // Already logged in
            return;
        }
        // Records whether a server session exists, so the failure paths close it on the server
        // before releasing the local proxy.
        boolean sessionOpened = false;
        try {
            LOGGER.finer(new StringBuilder("new roundtable(").append(getURLString()).append(")").toString());
            // Assigned before any step that can fail, so release in the catch blocks can free it.
            roundtable = new roundtable(getURLString(), "", "", "");
            rtbSessionProxy sessionProxy = roundtable.createAO_rtbSessionProxy();
            try {
                // The version is checked before the credentials are sent; an unsupported or
                // unreadable version aborts the login with a LoginException.
                checkServerVersion();
                ErrorHolder errorHolder = new ErrorHolder();
                LOGGER.fine(new StringBuilder("rtbSessionProxy.rtbLogin(").append(userID).append(")").toString());
                synchronized (roundtable) {
                	sessionProxy.rtbSessionLogin(userID, password, sessionID, errorHolder);
                }
                LOGGER.fine(new StringBuilder("Session ID = ").append(sessionID.getIntValue()).append(" Error = ").append(
                        errorHolder.getErrorText()).toString());
                if (errorHolder.isError()) {
                    // The server's error text and level are passed to the caller unchanged.
                    throw new LoginException(errorHolder.getErrorText(), errorHolder.getErrorLevel());
                }
                if (sessionID.getIntValue() == 0) {
                    // A zero session ID is rejected even when the server reported no error.
                    throw new LoginException("Session ID = 0", Level.WARNING);
                }
                sessionOpened = true;
                // The LOGIN hook runs only once a session is confirmed; if the hook throws, the
                // generic catch below still logs that session out.
                Hook.LOGIN.fire(getRepository(), userID, password, getRepository().getURI().toString());
            } finally {
                sessionProxy._release();
            }
            rtbUserProxy userProxy = roundtable.createAO_rtbUserProxy();
            try {
                // Reads the user record from the server; a failure here aborts the login
                ResultSetHolder resultSetHolder = new ResultSetHolder();
                userProxy.rtbGetUser(userID, resultSetHolder);
                // The result set is closed straight away; the call only checks that the user
                // record can be read.
                resultSetHolder.getResultSetValue().close();
            } finally {
                userProxy._release();
            }
        } catch (LoginException e) {
            // A LoginException is rethrown as is, while any other failure below is wrapped in one;
            // both paths clean up the same way.
            if (sessionOpened) {
                logoutServerSession();
            }
            release();
            throw e;
        } catch (Exception e) {
            if (sessionOpened) {
                logoutServerSession();
            }
            release();
            throw new LoginException(e);
        }
        // Status and user ID are set last, so listeners hear LOGGED_IN only after every step has
        // succeeded.
        this.userID = userID;
        fire(LoginStatus.LOGGED_IN);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.ISession#logout()
     */
    public void logout() throws Exception {
        if (roundtable == null) {
            // Already logged out
            return;
        }
        // Listeners see LOGGING_OUT before the server is contacted.
        fire(LoginStatus.LOGGING_OUT);
        rtbSessionProxy sessionProxy = roundtable.createAO_rtbSessionProxy();
        try {
            ErrorHolder errorHolder = new ErrorHolder();
            LOGGER.fine(new StringBuilder("rtbSessionProxy.rtbLogout(").append(sessionID.getIntValue()).append(")").toString());
            synchronized (roundtable) {
            	sessionProxy.rtbSessionLogout(sessionID.getIntValue(), errorHolder);
            }
            // When the server reports an error, the method returns with the proxy still held and
            // the status left at LOGGING_OUT. The session then still counts as logged in, and the
            // LOGOUT hook and release are skipped.
            if (errorHolder.displayError("Roundtable - Logout")) {
                // the logout failed
                return;
            }
            Hook.LOGOUT.fire(getRepository(), userID, getRepository().getURI().toString());
            // Runs before the session proxy is released in the finally block, so that proxy is
            // released after its parent roundtable proxy.
            release();
        } finally {
            sessionProxy._release();
        }
    }

    /**
     * Checks the Roundtable appserver version against the supported server versions.
     * 
     * @throws Exception if a problem occurs
     */
    private void checkServerVersion() throws Exception {
        rtbSessionProxy sessionProxy = roundtable.createAO_rtbSessionProxy();
        try {
            StringHolder stringHolder = new StringHolder();
            LOGGER.fine("rtbSessionProxy.rtbGetSessionServerVersion()");
            synchronized (roundtable) {
            	sessionProxy.rtbGetSessionServerVersion(stringHolder);
            }
            LOGGER.finer(new StringBuilder("Server Version = ").append(stringHolder.getStringValue()).toString());
            // The reported version must equal one entry of SERVER_VERSIONS exactly; the first
            // match returns.
            for (String serverVersion : SERVER_VERSIONS) {
                if (serverVersion.equals(stringHolder.getStringValue())) {
                    return;
                }
            }
            // The unmatched version string is carried in the exception.
            throw new LoginException(stringHolder.getStringValue(), true);
        } catch (Open4GLException e) {
            // An Open4GL failure while asking for the version becomes a LoginException, so login
            // reports it like any other login failure.
            throw new LoginException("Unable to determine server version", e);
        } finally {
            sessionProxy._release();
        }
    }

    /**
     * Logs out the server session of a login that did not complete. The exceptions are logged.
     */
    private void logoutServerSession() {
        try {
            rtbSessionProxy sessionProxy = roundtable.createAO_rtbSessionProxy();
            try {
                synchronized (roundtable) {
                    // A fresh ErrorHolder is passed and never read, and exceptions are only
                    // logged, so the caller sees the original login failure rather than this
                    // cleanup's.
                    sessionProxy.rtbSessionLogout(sessionID.getIntValue(), new ErrorHolder());
                }
            } finally {
                sessionProxy._release();
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /**
     * Releases the roundtable proxy.
     */
    private void release() {
        // This check makes release safe to call more than once; the second call does nothing and
        // fires no event.
        if (roundtable == null) {
            // Already released
            return;
        }
        try {
            LOGGER.finer("roundtable._release()");
            roundtable._release();
        } catch (Open4GLException e) {
            LOGGER.log(Level.WARNING, "Exception while releasing roundtable proxies", e);
        } finally {
            // Cleared in finally, so a failed proxy release still leaves the session logged out.
            roundtable = null;
        }
        // LOGGED_OUT is fired before task, userID and user are cleared, so listeners run while
        // those fields still hold the old values.
        fire(LoginStatus.LOGGED_OUT);
        task = null;
        userID = null;
        user = null;
    }

    @Override
    public void finalize() throws Throwable {
        // If logout throws, super.finalize is not reached.
        logout(); // When object is garbage collected logout
        super.finalize();
    }
}
