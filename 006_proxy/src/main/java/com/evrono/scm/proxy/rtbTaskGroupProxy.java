/*
 * Exposes the task group procedures and the shared request and SDO operations by forwarding each
 * call to one rtbTaskGroupProxyImpl made from the supplied ProObject. The three get methods take a
 * ResultSetHolder, two of them with an extra StringHolder. The two set methods take a
 * java.sql.ResultSet and a StringHolder. The wrapper adds no logic of its own: apart from null
 * defaults in the short SDO overloads, arguments pass through unchanged and in the same order.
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

/**
 * Proxy for the ABL Application Object rtbTaskGroupProxy; every call is
 * delegated to rtbTaskGroupProxyImpl.
 */
public class rtbTaskGroupProxy 
	implements SDOFactory
{
	
	/**
	 * Set once by the constructor and used by every method, so all calls share this single
	 * implementation instance.
	 */
	protected rtbTaskGroupProxyImpl m_rtbTaskGroupProxyImpl;

	public rtbTaskGroupProxy(ProObject po) 
		throws Open4GLException
	{
		// Builds the single implementation instance; an Open4GLException raised while building it
		// propagates out of this constructor.
		m_rtbTaskGroupProxyImpl = new rtbTaskGroupProxyImpl(po);
	}

	public void _release() 
		throws Open4GLException,
			SystemErrorException
	{
		// Releases through the implementation; the field keeps its reference afterwards.
		m_rtbTaskGroupProxyImpl._release();
	}

	public Object _getConnectionId() 
		throws Open4GLException
	{
		return m_rtbTaskGroupProxyImpl._getConnectionId();
	}
	
	public Object _getRequestId() 
		throws Open4GLException
	{
		return m_rtbTaskGroupProxyImpl._getRequestId();
	}

	public Object _getSSLSubjectName() 
		throws Open4GLException 
	{
		return m_rtbTaskGroupProxyImpl._getSSLSubjectName();
	}
	
	public boolean _isStreaming() 
		throws Open4GLException
	{
		return m_rtbTaskGroupProxyImpl._isStreaming();
	}
	
	public void _cancelAllRequests() 
		throws Open4GLException
	{
		m_rtbTaskGroupProxyImpl._cancelAllRequests();
	}
	
	public String _getProcReturnString() 
		throws Open4GLException
	{
		return m_rtbTaskGroupProxyImpl._getProcReturnString();
	}
	
	public SDOResultSet _createSDOResultSet(String tableName) 
		throws Open4GLException, ProSQLException
	{
		// Passes null for the omitted query clause, key fields and parameters, so each overload
		// reaches the same four-argument call.
		return m_rtbTaskGroupProxyImpl._createSDOResultSet(tableName, null, null, null);
	}

	public SDOResultSet _createSDOResultSet(String tableName, String 
		queryClause, String keyFields) 
		throws Open4GLException, ProSQLException
	{
		return m_rtbTaskGroupProxyImpl._createSDOResultSet(tableName, queryClause, keyFields, null);
	}

	public SDOResultSet _createSDOResultSet(String tableName, String 
		queryClause, String keyFields, SDOParameters sdoParams) 
		throws Open4GLException, ProSQLException
	{
		return m_rtbTaskGroupProxyImpl._createSDOResultSet(tableName, queryClause, keyFields, sdoParams);
	}

	public SDOInterface _createSDOProcObject(String procName) 
		throws Open4GLException
	{
		// Forwards the procedure name unchanged and returns the implementation's SDOInterface as
		// is.
		return m_rtbTaskGroupProxyImpl._createSDOProcObject(procName);
	}
	
	// Methods for all rtbTaskGroupProxy procedures in the AppObject

    public void rtbGetTaskGroup(String _sName, String _sType, ResultSetHolder _hRSH) 
		throws Open4GLException, 
		RunTime4GLException,
		SystemErrorException
	{
    	// Forwards the name, type and holder in the same order they were received.
    	m_rtbTaskGroupProxyImpl.rtbGetTaskGroup(_sName, _sType, _hRSH);
	}

    public void rtbGetTaskGroups(StringHolder _hTaskGroups, int _iSessionObjNum, String _sContainerType, ResultSetHolder _hRSH) 
		throws Open4GLException, 
		RunTime4GLException,
		SystemErrorException
	{
    	// Keeps the argument order exactly, with the StringHolder first and the ResultSetHolder
    	// last.
    	m_rtbTaskGroupProxyImpl.rtbGetTaskGroups(_hTaskGroups, _iSessionObjNum, _sContainerType, _hRSH);
	}

    public void rtbGetTaskGroupTasks(StringHolder _hTasks, int _iSessionObjNum, String _sGroupTypes, String _sProjectName, ResultSetHolder _hRSH) 
		throws Open4GLException, 
		RunTime4GLException,
		SystemErrorException
	{
    	// Forwards all five arguments in order, including the group types and project name
    	// strings, without checking any of them.
    	m_rtbTaskGroupProxyImpl.rtbGetTaskGroupTasks(_hTasks, _iSessionObjNum, _sGroupTypes, _sProjectName, _hRSH);
	}

    public void rtbSetTaskGroupTasks(String _sCollectionName, String _sCollectionAction, ResultSet _hTaskGroupTasks, StringHolder _hError) 
		throws Open4GLException, 
		RunTime4GLException,
		SystemErrorException
	{
    	// Forwards the collection name and action, the task table and the error holder in the
    	// order received.
    	m_rtbTaskGroupProxyImpl.rtbSetTaskGroupTasks(_sCollectionName, _sCollectionAction, _hTaskGroupTasks, _hError);
	}

    public void rtbSetTaskGroupValues(ResultSet _hTaskGroups, StringHolder _hError) 
		throws Open4GLException, 
		RunTime4GLException,
		SystemErrorException
	{
    	// Passes the caller's task group table and error holder straight through.
    	m_rtbTaskGroupProxyImpl.rtbSetTaskGroupValues(_hTaskGroups, _hError);
	}
}
