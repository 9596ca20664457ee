/*
 * Gives callers an SDOFactory and session-control surface backed by a rtbTestImpl built from the
 * given ProObject. Each method forwards to that impl and returns its result unchanged, so
 * connection, request and streaming state come from there. No remote procedure methods are
 * declared, so the object offers only session operations and SDO creation.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProSQLException;
import com.galletro.open4gl.SDOFactory;
import com.galletro.open4gl.SDOInterface;
import com.galletro.open4gl.SDOParameters;
import com.galletro.open4gl.SDOResultSet;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.javaproxy.ProObject;

public class rtbTest implements SDOFactory {

    /**
     * Set once by the constructor; every method here dereferences it, so each one depends on
     * construction having succeeded.
     */
    protected rtbTestImpl m_rtbTestImpl;

    public rtbTest(ProObject proObject) throws Open4GLException {
        this.m_rtbTestImpl = new rtbTestImpl(proObject);
    }

    // Methods to access the rtbTestImpl component
    public void _release() throws Open4GLException, SystemErrorException {
        m_rtbTestImpl._release();
    }

    public Object _getConnectionId() throws Open4GLException {
        return m_rtbTestImpl._getConnectionId();
    }

    public Object _getRequestId() throws Open4GLException {
        return m_rtbTestImpl._getRequestId();
    }

    public Object _getSSLSubjectName() throws Open4GLException {
        return m_rtbTestImpl._getSSLSubjectName();
    }

    public boolean _isStreaming() throws Open4GLException {
        return m_rtbTestImpl._isStreaming();
    }

    public void _cancelAllRequests() throws Open4GLException {
        m_rtbTestImpl._cancelAllRequests();
    }

    public String _getProcReturnString() throws Open4GLException {
        return m_rtbTestImpl._getProcReturnString();
    }

    public SDOResultSet _createSDOResultSet(String arg1) throws Open4GLException, ProSQLException {
        // Fills the three missing arguments with null before delegating.
        return m_rtbTestImpl._createSDOResultSet(arg1, null, null, null);
    }

    public SDOResultSet _createSDOResultSet(String arg1, String arg2, String arg3) throws Open4GLException,
            ProSQLException {
        // Only the SDOParameters argument defaults to null.
        return m_rtbTestImpl._createSDOResultSet(arg1, arg2, arg3, null);
    }

    public SDOResultSet _createSDOResultSet(String arg1, String arg2, String arg3, SDOParameters arg4)
            throws Open4GLException, ProSQLException {
        return m_rtbTestImpl._createSDOResultSet(arg1, arg2, arg3, arg4);
    }

    public SDOInterface _createSDOProcObject(String arg1) throws Open4GLException {
        return m_rtbTestImpl._createSDOProcObject(arg1);
    }
}
