/*
 * Exposes four lab-object procedures to callers, together with the SDOFactory and connection
 * methods of an Open4GL sub-application object. Every method hands its arguments unchanged to the
 * wrapped implementation. The four lab methods return nothing; their results come back through the
 * holder arguments, which are filled once the call completes.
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

/**
 * All calls go to a single rtbLabProxyImpl built from the given handle. This class adds no logic of its
 * own, so parameter rules, session checks and exceptions are those of the implementation.
 */
public class rtbLabProxy implements SDOFactory
{
	/**
	 * Created once in the constructor and used by every method; protected, so subclasses can reach
	 * it.
	 */
	protected rtbLabProxyImpl m_rtbLabProxyImpl;

	public rtbLabProxy(ProObject handle) throws Open4GLException
	{
			// Errors from building the implementation propagate, and no proxy is created.
			m_rtbLabProxyImpl = new rtbLabProxyImpl(handle);
	}

	/**
	 * Release and cancel act on the wrapped implementation; this class keeps no state of its own
	 * to reset.
	 */
	public void _release() throws Open4GLException, SystemErrorException
	{
		m_rtbLabProxyImpl._release();
		return;
	}

	public Object _getConnectionId() throws Open4GLException
	{
		return m_rtbLabProxyImpl._getConnectionId();
	}

	public Object _getRequestId() throws Open4GLException
	{
		return m_rtbLabProxyImpl._getRequestId();
	}

	public Object _getSSLSubjectName() throws Open4GLException
	{
		return m_rtbLabProxyImpl._getSSLSubjectName();
	}

	public boolean _isStreaming() throws Open4GLException
	{
		return m_rtbLabProxyImpl._isStreaming();
	}

	public void _cancelAllRequests() throws Open4GLException
	{
		m_rtbLabProxyImpl._cancelAllRequests();
		return;
	}

	public String _getProcReturnString() throws Open4GLException
	{
		return m_rtbLabProxyImpl._getProcReturnString();
	}

	public SDOResultSet _createSDOResultSet(String sql) throws Open4GLException, ProSQLException
	{
		// null fills the buffer handle list, name and parameters that the shorter overloads omit.
		return m_rtbLabProxyImpl._createSDOResultSet(sql, null, null, null);
	}

	public SDOResultSet _createSDOResultSet(String sql, String bufHandleList , String name) throws Open4GLException, ProSQLException
	{
		return m_rtbLabProxyImpl._createSDOResultSet(sql, bufHandleList, name, null);
	}

	public SDOResultSet _createSDOResultSet(String sql, String bufHandleList , String name, SDOParameters parameter) throws Open4GLException, ProSQLException
	{
		return m_rtbLabProxyImpl._createSDOResultSet(sql, bufHandleList, name, parameter);
	}

	public SDOInterface _createSDOProcObject(String name) throws Open4GLException
	{
		return m_rtbLabProxyImpl._createSDOProcObject(name);
	}

	/* implementation */
	public void rtbAddLabObject(String taskGuid, String objectGuid, StringHolder error, ResultSetHolder entities, ResultSetHolder values)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// taskGuid and objectGuid go in; error, entities and values are filled with the
		// procedure's outputs.
		m_rtbLabProxyImpl.rtbAddLabObject(taskGuid, objectGuid, error, entities, values);
		return;
	}

	/* implementation */
	public void rtbGetLabObject(String taskGuid, String objectGuid, ResultSetHolder lab)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// lab receives the single result set the procedure returns for that task and object id.
		m_rtbLabProxyImpl.rtbGetLabObject(taskGuid, objectGuid, lab);
		return;
	}

	/* implementation */
	public void rtbGetLabObjectByGuid(String labGuid, ResultSetHolder lab)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Looks up by the lab's own id instead of by task and object; lab receives the result set.
		m_rtbLabProxyImpl.rtbGetLabObjectByGuid(labGuid, lab);
		return;
	}

	/* implementation */
	public void rtbGetLabObjects(StringHolder bookmark, int maxRows, String taskGuid, ResultSetHolder labs)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// bookmark is sent and overwritten with the returned value; maxRows and taskGuid are
		// inputs, and labs receives the rows.
		m_rtbLabProxyImpl.rtbGetLabObjects(bookmark, maxRows, taskGuid, labs);
		return;
	}
}
