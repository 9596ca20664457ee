/*
 * Exposes task operations and Open4GL session controls through one object that owns a
 * rtbTaskProxyImpl built from the given ProObject. Every method forwards straight to that instance
 * and returns its result. Connection IDs, request IDs and streaming status therefore all come from
 * the impl. The only thing added here is argument defaulting in the shorter _createSDOResultSet
 * overloads; all other arguments pass through unchanged.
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

import java.sql.ResultSet;

public class rtbTaskProxy implements SDOFactory {

    /**
     * Set once in the constructor and never reassigned here; because it is protected, subclasses
     * can reach the impl directly.
     */
    protected rtbTaskProxyImpl m_rtbTaskProxyImpl;

    public rtbTaskProxy(ProObject proObject) throws Open4GLException {
        // If the impl's constructor throws Open4GLException, the exception propagates and no
        // rtbTaskProxy is built.
        this.m_rtbTaskProxyImpl = new rtbTaskProxyImpl(proObject);
    }

    // Methods to access the rtbTaskProxyImpl component
    public void _release() throws Open4GLException, SystemErrorException {
        m_rtbTaskProxyImpl._release();
    }

    public Object _getConnectionId() throws Open4GLException {
        return m_rtbTaskProxyImpl._getConnectionId();
    }

    public Object _getRequestId() throws Open4GLException {
        return m_rtbTaskProxyImpl._getRequestId();
    }

    public Object _getSSLSubjectName() throws Open4GLException {
        return m_rtbTaskProxyImpl._getSSLSubjectName();
    }

    public boolean _isStreaming() throws Open4GLException {
        return m_rtbTaskProxyImpl._isStreaming();
    }

    public void _cancelAllRequests() throws Open4GLException {
        m_rtbTaskProxyImpl._cancelAllRequests();
    }

    public String _getProcReturnString() throws Open4GLException {
        return m_rtbTaskProxyImpl._getProcReturnString();
    }

    /**
     * The single-argument form fills the other three parameters with null, e.g.
     * _createSDOResultSet(x) becomes _createSDOResultSet(x, null, null, null) on the impl.
     */
    public SDOResultSet _createSDOResultSet(String arg1) throws Open4GLException, ProSQLException {
        return m_rtbTaskProxyImpl._createSDOResultSet(arg1, null, null, null);
    }

    public SDOResultSet _createSDOResultSet(String arg1, String arg2, String arg3) throws Open4GLException,
            ProSQLException {
        // Only the SDOParameters argument defaults to null here.
        return m_rtbTaskProxyImpl._createSDOResultSet(arg1, arg2, arg3, null);
    }

    public SDOResultSet _createSDOResultSet(String arg1, String arg2, String arg3, SDOParameters arg4)
            throws Open4GLException, ProSQLException {
        return m_rtbTaskProxyImpl._createSDOResultSet(arg1, arg2, arg3, arg4);
    }

    public SDOInterface _createSDOProcObject(String arg1) throws Open4GLException {
        return m_rtbTaskProxyImpl._createSDOProcObject(arg1);
    }

    /**
     * The three check methods, rtbCompleteTask and rtbReopenTask report their outcome only through
     * pcErrorString; none of them returns rows.
     */
    public void rtbCheckTaskDependencies(int piTaskID, StringHolder pcErrorString) throws Open4GLException,
            RunTime4GLException, SystemErrorException {
        m_rtbTaskProxyImpl.rtbCheckTaskDependencies(piTaskID, pcErrorString);
    }

    public void rtbCheckTaskObjectsShareStatus(int piTaskID, StringHolder pcErrorString) throws Open4GLException,
            RunTime4GLException, SystemErrorException {
        m_rtbTaskProxyImpl.rtbCheckTaskObjectsShareStatus(piTaskID, pcErrorString);
    }

    public void rtbCheckTaskOrphans(int piTaskID, StringHolder pcErrorString) throws Open4GLException,
            RunTime4GLException, SystemErrorException {
        m_rtbTaskProxyImpl.rtbCheckTaskOrphans(piTaskID, pcErrorString);
    }

    public void rtbCompleteTask(int piTaskID, StringHolder pcErrorString) throws Open4GLException, RunTime4GLException,
            SystemErrorException {
        m_rtbTaskProxyImpl.rtbCompleteTask(piTaskID, pcErrorString);
    }

    public void rtbGetTask(int piTaskID, ResultSetHolder ttTask) throws Open4GLException, RunTime4GLException,
            SystemErrorException {
        m_rtbTaskProxyImpl.rtbGetTask(piTaskID, ttTask);
    }

    /**
     * piWhere can come back changed, because the impl sends its value and then overwrites the
     * holder with the procedure's output.
     */
    public void rtbGetTaskNotations(StringHolder piWhere, int piNotationLimit, int piTaskID,
            ResultSetHolder ttTaskNotation) throws Open4GLException, RunTime4GLException,
            SystemErrorException {
        m_rtbTaskProxyImpl.rtbGetTaskNotations(piWhere, piNotationLimit, piTaskID, ttTaskNotation);
    }

    /**
     * Fills two holders from one call, ttTask first and then ttTaskObject, from separate output
     * slots.
     */
    public void rtbGetTaskObjects(StringHolder piWhere, int piSubTaskLimit, int piObjectLimit, boolean plFullTable,
            ResultSetHolder ttTask, ResultSetHolder ttTaskObject) throws Open4GLException, RunTime4GLException,
            SystemErrorException {
        m_rtbTaskProxyImpl.rtbGetTaskObjects(piWhere, piSubTaskLimit, piObjectLimit, plFullTable, ttTask, ttTaskObject);
    }

    public void rtbReopenTask(int piTaskID, StringHolder pcErrorString) throws Open4GLException, RunTime4GLException,
            SystemErrorException {
        m_rtbTaskProxyImpl.rtbReopenTask(piTaskID, pcErrorString);
    }

    /**
     * ResultSet here is the imported java.sql.ResultSet, the same type the impl's rtbSetTaskValues
     * accepts.
     */
    public void rtbSetTaskValues(ResultSet ttTask, StringHolder pcErrorString) throws Open4GLException,
            RunTime4GLException, SystemErrorException {
        m_rtbTaskProxyImpl.rtbSetTaskValues(ttTask, pcErrorString);
    }

    /**
     * Fills ttTask from the impl's second output slot, in the same way as rtbGetTask but through a
     * different procedure.
     */
    public void rtbGetTaskDependencies(int piTaskID, ResultSetHolder ttTask) throws Open4GLException, RunTime4GLException,
            SystemErrorException {
        m_rtbTaskProxyImpl.rtbGetTaskDependencies(piTaskID, ttTask);
    }
}
