/*
 * Client-side SDOFactory that forwards each call to one rtbSchemaUpdateListProxyImpl, which the
 * constructor builds from the given ProObject. Connection queries, cancellation and SDO creation
 * pass straight through. So do the three schema-update procedure calls, whose StringHolder and
 * ResultSetHolder arguments receive the outputs. Callers construct it, make calls, and then call
 * _release, which is also handed to the delegate.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProSQLException;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.SDOFactory;
import com.galletro.open4gl.SDOInterface;
import com.galletro.open4gl.SDOParameters;
import com.galletro.open4gl.SDOResultSet;
import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.javaproxy.ProObject;

public class rtbSchemaUpdateListProxy
    implements  SDOFactory {
    /**
     * Set once in the constructor and never reassigned in this class; every method dereferences it
     * with no null check.
     */
    protected rtbSchemaUpdateListProxyImpl m_rtbSchemaUpdateListProxyImpl;

    /**
     * Any Open4GLException raised while building the delegate propagates, so no proxy exists
     * without one.
     */
    public rtbSchemaUpdateListProxy(ProObject foObject)
        throws Open4GLException {
        m_rtbSchemaUpdateListProxyImpl = new rtbSchemaUpdateListProxyImpl(foObject);
    }

    public void _release()
        throws Open4GLException, SystemErrorException {
        m_rtbSchemaUpdateListProxyImpl._release(); 
    }

    public Object _getConnectionId()
        throws Open4GLException {
        return m_rtbSchemaUpdateListProxyImpl._getConnectionId();
    }

    public Object _getRequestId()
        throws Open4GLException {
        return m_rtbSchemaUpdateListProxyImpl._getRequestId();
    }

    public Object _getSSLSubjectName()
        throws Open4GLException {
        return m_rtbSchemaUpdateListProxyImpl._getSSLSubjectName();
    }

    public boolean _isStreaming()
        throws Open4GLException {
        return m_rtbSchemaUpdateListProxyImpl._isStreaming();
    }

    public void _cancelAllRequests()
        throws Open4GLException {
        m_rtbSchemaUpdateListProxyImpl._cancelAllRequests();
    }

    public String _getProcReturnString()
        throws Open4GLException {
        return m_rtbSchemaUpdateListProxyImpl._getProcReturnString();
    }

    /**
     * Shortest overload: client data set, stale action and parameters all become null, so
     * _createSDOResultSet("X") is the same delegate call as ("X", null, null, null).
     */
    public SDOResultSet _createSDOResultSet(String sdoName)
        throws Open4GLException, ProSQLException {
        return m_rtbSchemaUpdateListProxyImpl._createSDOResultSet(sdoName, null, null, null);
    }
    
    /**
     * Supplies only the SDOParameters as null; the other three arguments pass through as given.
     */
    public SDOResultSet _createSDOResultSet(String sdoName, String clientDataSet, String staleAction) throws Open4GLException, ProSQLException
    {
        return m_rtbSchemaUpdateListProxyImpl._createSDOResultSet(sdoName, clientDataSet, staleAction, null);
    }
    
    /**
     * Full form, with all four arguments unchanged; the two shorter overloads end in this same
     * delegate call.
     */
    public SDOResultSet _createSDOResultSet(String sdoName, String clientDataSet, String staleAction, SDOParameters cltParameters) throws Open4GLException, ProSQLException
    {
        return m_rtbSchemaUpdateListProxyImpl._createSDOResultSet(sdoName, clientDataSet, staleAction, cltParameters);
    }

    public SDOInterface _createSDOProcObject(String procName)
        throws Open4GLException {
        return m_rtbSchemaUpdateListProxyImpl._createSDOProcObject(procName);
    }

    /**
     * pMessages is output only: its value beforehand is not sent, and the delegate overwrites it
     * with the procedure's message text.
     */
    public void rtbApplySchemaUpdateList(String pForeignSchemaDB, StringHolder pMessages)
        throws Open4GLException, RunTime4GLException, SystemErrorException {
        m_rtbSchemaUpdateListProxyImpl.rtbApplySchemaUpdateList(pForeignSchemaDB, pMessages);
    }

    /**
     * pDelETask is sent as a boolean input after the database name and label; pMessages is again
     * only written, never read.
     */
    public void rtbDeleteSchemaUpdateList(String pForeignSchemaDB, String pLabel, boolean pDelETask, StringHolder pMessages)
        throws Open4GLException, RunTime4GLException, SystemErrorException {
        m_rtbSchemaUpdateListProxyImpl.rtbDeleteSchemaUpdateList(pForeignSchemaDB, pLabel, pDelETask, pMessages);
    }

    /**
     * Unlike the other two calls, this one reads pMessages before the call and rewrites it
     * afterwards. pNewSchema receives a result set that can remain tied to a streaming request.
     */
    public void rtbGetSchemaUpdates(StringHolder pMessages, int pChangeId, String pExcludeTypes, String phMetaDB, ResultSetHolder pNewSchema)
        throws Open4GLException, RunTime4GLException, SystemErrorException {
        m_rtbSchemaUpdateListProxyImpl.rtbGetSchemaUpdates(pMessages, pChangeId, pExcludeTypes, phMetaDB, pNewSchema);
    }

}
