/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.javaproxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProSQLException;
import com.galletro.open4gl.SDOInterface;
import com.galletro.open4gl.SDOParameters;
import com.galletro.open4gl.SDOResultSet;
import com.galletro.open4gl.dynamicapi.MetaSchema;
import com.galletro.open4gl.dynamicapi.ParameterSet;
import com.galletro.open4gl.dynamicapi.RqContext;
import com.galletro.open4gl.dynamicapi.ServerCall;

/**
 * An object on a server session: an app object holds the session, sub objects run on the app
 * object's session. Releasing the app object ends the session for all of them; releasing a sub
 * object ends only that object. runProcedure hands the call to the server stand-in.
 */
public abstract class ProObject {

    private final ProObject appObject;
    private final String connectionId;
    private boolean released;
    private int requestCount;
    private String procReturnString;

    /**
     * An app object: it holds the session.
     */
    ProObject(String connectionId) {
        this.appObject = this;
        this.connectionId = connectionId;
    }

    /**
     * A sub object on the session of the given object.
     *
     * @throws Open4GLException when that session has ended
     */
    ProObject(ProObject parent) throws Open4GLException {
        if (!parent.isSessionAvailable()) {
            throw new Open4GLException("the session of " + parent.connectionId + " has ended", null);
        }
        this.appObject = parent.appObject;
        this.connectionId = parent.connectionId;
    }

    /**
     * @return true while neither this object nor its app object is released
     */
    public boolean isSessionAvailable() {
        return !released && (appObject == this || appObject.isSessionAvailable());
    }

    protected RqContext runProcedure(String procedureName, ParameterSet parameters) throws Open4GLException {
        return runProcedure(procedureName, parameters, null);
    }

    protected RqContext runProcedure(String procedureName, ParameterSet parameters, MetaSchema schema)
            throws Open4GLException {
        synchronized (appObject) {
            appObject.requestCount++;
            procReturnString = null;
            try {
                RqContext context = ServerCall.run(procedureName, parameters, schema);
                Object returnValue = parameters.getProcedureReturnValue();
                procReturnString = returnValue == null ? null : returnValue.toString();
                return context;
            } catch (Open4GLException e) {
                procReturnString = e.getProcReturnString();
                throw e;
            }
        }
    }

    public void _release() throws Open4GLException {
        released = true;
    }

    public Object _getConnectionId() throws Open4GLException {
        return connectionId;
    }

    /**
     * @return the id of the session's latest request
     */
    public Object _getRequestId() throws Open4GLException {
        return connectionId + ":" + appObject.requestCount;
    }

    /**
     * @return null: the server stand-in is reached without SSL
     */
    public Object _getSSLSubjectName() throws Open4GLException {
        return null;
    }

    /**
     * @return false: the server stand-in answers every request in full
     */
    public boolean _isStreaming() throws Open4GLException {
        return false;
    }

    /**
     * Nothing to cancel: requests run to their end before runProcedure returns.
     */
    public void _cancelAllRequests() throws Open4GLException {
    }

    /**
     * @return the return string of this object's latest procedure, or null
     */
    public String _getProcReturnString() throws Open4GLException {
        return procReturnString;
    }

    /**
     * @throws Open4GLException always: the server stand-in serves no SDOs
     */
    public SDOResultSet _createSDOResultSet(String procedureName, String where, String sortBy,
            SDOParameters parameters) throws Open4GLException, ProSQLException {
        throw new Open4GLException("SDO " + procedureName + ": the server stand-in serves no SDOs", null);
    }

    /**
     * @throws Open4GLException always: the server stand-in serves no SDOs
     */
    public SDOInterface _createSDOProcObject(String procedureName) throws Open4GLException {
        throw new Open4GLException("SDO " + procedureName + ": the server stand-in serves no SDOs", null);
    }
}
