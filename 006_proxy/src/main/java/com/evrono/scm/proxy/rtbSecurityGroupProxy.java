/*
 * Exposes the security-group calls together with the connection and SDO helpers by passing each
 * call straight to one rtbSecurityGroupProxyImpl built from the same handle. It keeps no state of
 * its own beyond that delegate, so results, exceptions and request handling all come from the
 * delegate.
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
 * Implements SDOFactory by forwarding; the shorter _createSDOResultSet overloads fill their
 * missing arguments with null.
 */
public class rtbSecurityGroupProxy implements SDOFactory
{
	/**
	 * Set once in the constructor and not reassigned anywhere in this class.
	 */
	protected rtbSecurityGroupProxyImpl m_rtbSecurityGroupProxyImpl;

	public rtbSecurityGroupProxy(ProObject handle) throws Open4GLException
	{
			m_rtbSecurityGroupProxyImpl = new rtbSecurityGroupProxyImpl(handle);
	}

	/**
	 * Only the delegate is released; this class holds nothing else to free.
	 */
	public void _release() throws Open4GLException, SystemErrorException
	{
		m_rtbSecurityGroupProxyImpl._release();
		return;
	}

	public Object _getConnectionId() throws Open4GLException
	{
		return m_rtbSecurityGroupProxyImpl._getConnectionId();
	}

	public Object _getRequestId() throws Open4GLException
	{
		return m_rtbSecurityGroupProxyImpl._getRequestId();
	}

	public Object _getSSLSubjectName() throws Open4GLException
	{
		return m_rtbSecurityGroupProxyImpl._getSSLSubjectName();
	}

	public boolean _isStreaming() throws Open4GLException
	{
		return m_rtbSecurityGroupProxyImpl._isStreaming();
	}

	public void _cancelAllRequests() throws Open4GLException
	{
		m_rtbSecurityGroupProxyImpl._cancelAllRequests();
		return;
	}

	public String _getProcReturnString() throws Open4GLException
	{
		return m_rtbSecurityGroupProxyImpl._getProcReturnString();
	}

	/**
	 * The short form passes null for the buffer handle list, the name and the parameters.
	 */
	public SDOResultSet _createSDOResultSet(String sql) throws Open4GLException, ProSQLException
	{
		return m_rtbSecurityGroupProxyImpl._createSDOResultSet(sql, null, null, null);
	}

	/**
	 * Passes null only for the SDOParameters argument.
	 */
	public SDOResultSet _createSDOResultSet(String sql, String bufHandleList , String name) throws Open4GLException, ProSQLException
	{
		return m_rtbSecurityGroupProxyImpl._createSDOResultSet(sql, bufHandleList, name, null);
	}

	public SDOResultSet _createSDOResultSet(String sql, String bufHandleList , String name, SDOParameters parameter) throws Open4GLException, ProSQLException
	{
		return m_rtbSecurityGroupProxyImpl._createSDOResultSet(sql, bufHandleList, name, parameter);
	}

	public SDOInterface _createSDOProcObject(String name) throws Open4GLException
	{
		return m_rtbSecurityGroupProxyImpl._createSDOProcObject(name);
	}

	/* implementation */
	public void rtbGetSecurityGroupPrivileges(String groupName, ResultSetHolder securityGroupList)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// The result set comes back in securityGroupList; when the request is streaming, the
		// delegate attaches its request context to that result set.
		m_rtbSecurityGroupProxyImpl.rtbGetSecurityGroupPrivileges(groupName, securityGroupList);
		return;
	}
	/* implementation */
	public void rtbSetSecurityGroupPrivileges(String groupName, ResultSet securityGroupList, 
			StringHolder message)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Here securityGroupList is an input java.sql.ResultSet, and only message comes back.
		m_rtbSecurityGroupProxyImpl.rtbSetSecurityGroupPrivileges(groupName, securityGroupList, 
			message);
		return;
	}
	/* implementation */
	public void rtbSetSecurityGroupValues(ResultSet securityGroup, StringHolder message)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbSecurityGroupProxyImpl.rtbSetSecurityGroupValues(securityGroup, message);
		return;
	}

	public void rtbGetSecurityGroup(String groupName, ResultSetHolder securityGroupList)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Same parameter shape as rtbGetSecurityGroupPrivileges, but the delegate runs a different
		// procedure.
		m_rtbSecurityGroupProxyImpl.rtbGetSecurityGroup(groupName, securityGroupList);
		return;
	}
}
