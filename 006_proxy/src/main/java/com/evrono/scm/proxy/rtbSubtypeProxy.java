/*
 * Gives callers one object for the two subtype procedures and for the shared request and SDO
 * operations, forwarding each call to a single rtbSubtypeProxyImpl built from the supplied
 * ProObject. The wrapper keeps no state beyond that instance.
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
 * Proxy for the ABL Application Object rtbSubtypeProxy; every call is
 * delegated to rtbSubtypeProxyImpl.
 */
public class rtbSubtypeProxy 
	implements SDOFactory
{
	
	/**
	 * The only state. It is created once in the constructor and used by every method, so all calls
	 * go through this single instance.
	 */
	protected rtbSubtypeProxyImpl m_rtbSubtypeProxyImpl;

	public rtbSubtypeProxy(ProObject po) 
		throws Open4GLException
	{
		m_rtbSubtypeProxyImpl = new rtbSubtypeProxyImpl(po);
	}

	public void _release() 
		throws Open4GLException,
			SystemErrorException
	{
		// Releases through the implementation instance; the field is not cleared, so the wrapper
		// still refers to it afterwards.
		m_rtbSubtypeProxyImpl._release();
	}

	public Object _getConnectionId() 
		throws Open4GLException
	{
		return m_rtbSubtypeProxyImpl._getConnectionId();
	}
	
	public Object _getRequestId() 
		throws Open4GLException
	{
		return m_rtbSubtypeProxyImpl._getRequestId();
	}

	public Object _getSSLSubjectName() 
		throws Open4GLException 
	{
		return m_rtbSubtypeProxyImpl._getSSLSubjectName();
	}
	
	public boolean _isStreaming() 
		throws Open4GLException
	{
		return m_rtbSubtypeProxyImpl._isStreaming();
	}
	
	public void _cancelAllRequests() 
		throws Open4GLException
	{
		m_rtbSubtypeProxyImpl._cancelAllRequests();
	}
	
	public String _getProcReturnString() 
		throws Open4GLException
	{
		return m_rtbSubtypeProxyImpl._getProcReturnString();
	}
	
	public SDOResultSet _createSDOResultSet(String tableName) 
		throws Open4GLException, ProSQLException
	{
		// The shorter overloads pass null for the omitted query clause, key fields and parameters,
		// so all three forms reach the same four-argument call.
		return m_rtbSubtypeProxyImpl._createSDOResultSet(tableName, null, null, null);
	}

	public SDOResultSet _createSDOResultSet(String tableName, String 
		queryClause, String keyFields) 
		throws Open4GLException, ProSQLException
	{
		return m_rtbSubtypeProxyImpl._createSDOResultSet(tableName, queryClause, keyFields, null);
	}

	public SDOResultSet _createSDOResultSet(String tableName, String 
		queryClause, String keyFields, SDOParameters sdoParams) 
		throws Open4GLException, ProSQLException
	{
		return m_rtbSubtypeProxyImpl._createSDOResultSet(tableName, queryClause, keyFields, sdoParams);
	}

	public SDOInterface _createSDOProcObject(String procName) 
		throws Open4GLException
	{
		// Forwards the procedure name unchanged and returns the implementation's SDOInterface as
		// is.
		return m_rtbSubtypeProxyImpl._createSDOProcObject(procName);
	}
	
	// Methods for all rtbSubtypeProxy procedures in the AppObject

    public void rtbGetSubtype(String _sTypeName, ResultSetHolder _hRSH) 
		throws Open4GLException, 
		RunTime4GLException,
		SystemErrorException
	{
    	// Passes the type name and holder straight through; the implementation fills _hRSH with
    	// the table from rtbGetSubtype.p, or attaches a streaming context to it.
    	m_rtbSubtypeProxyImpl.rtbGetSubtype(_sTypeName, _hRSH);
	}

    public void rtbSetSubtypeValues(ResultSet _hSubtypes, StringHolder _hError) 
		throws Open4GLException, 
		RunTime4GLException,
		SystemErrorException
	{
    	// Sends the subtype table through as an input; the string from output position 2 comes
    	// back through _hError.
    	m_rtbSubtypeProxyImpl.rtbSetSubtypeValues(_hSubtypes, _hError);
	}
}
