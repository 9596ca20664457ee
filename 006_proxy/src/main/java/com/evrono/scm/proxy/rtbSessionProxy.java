/*
 * Forwards every call unchanged to one rtbSessionProxyImpl created from the given handle. The
 * calls include the connection, streaming and SDO helpers and a set of session operations. Apart
 * from those helpers, results come back through holder arguments, not return values. The only
 * state is that delegate, so what each call does and which exceptions it raises depend entirely on
 * the delegate.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.IntHolder;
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
 * Implements SDOFactory purely by delegation; no method here adds checks or changes arguments,
 * except that the short _createSDOResultSet overloads supply nulls.
 */
public class rtbSessionProxy implements SDOFactory
{
	/**
	 * The single delegate, set once in the constructor.
	 */
	protected rtbSessionProxyImpl m_rtbSessionProxyImpl;

	public rtbSessionProxy(ProObject handle) throws Open4GLException
	{
			// Any Open4GLException from building the delegate propagates, so no proxy is created.
			m_rtbSessionProxyImpl = new rtbSessionProxyImpl(handle);
	}

	/**
	 * Only the delegate is released; nothing else is held here.
	 */
	public void _release() throws Open4GLException, SystemErrorException
	{
		m_rtbSessionProxyImpl._release();
		return;
	}

	public Object _getConnectionId() throws Open4GLException
	{
		return m_rtbSessionProxyImpl._getConnectionId();
	}

	public Object _getRequestId() throws Open4GLException
	{
		return m_rtbSessionProxyImpl._getRequestId();
	}

	public Object _getSSLSubjectName() throws Open4GLException
	{
		return m_rtbSessionProxyImpl._getSSLSubjectName();
	}

	public boolean _isStreaming() throws Open4GLException
	{
		return m_rtbSessionProxyImpl._isStreaming();
	}

	public void _cancelAllRequests() throws Open4GLException
	{
		m_rtbSessionProxyImpl._cancelAllRequests();
		return;
	}

	public String _getProcReturnString() throws Open4GLException
	{
		return m_rtbSessionProxyImpl._getProcReturnString();
	}

	/**
	 * Null fills the buffer handle list, the name and the parameters.
	 */
	public SDOResultSet _createSDOResultSet(String sql) throws Open4GLException, ProSQLException
	{
		return m_rtbSessionProxyImpl._createSDOResultSet(sql, null, null, null);
	}

	public SDOResultSet _createSDOResultSet(String sql, String bufHandleList , String name) throws Open4GLException, ProSQLException
	{
		// Passes null only for the SDOParameters argument.
		return m_rtbSessionProxyImpl._createSDOResultSet(sql, bufHandleList, name, null);
	}

	public SDOResultSet _createSDOResultSet(String sql, String bufHandleList , String name, SDOParameters parameter) throws Open4GLException, ProSQLException
	{
		return m_rtbSessionProxyImpl._createSDOResultSet(sql, bufHandleList, name, parameter);
	}

	public SDOInterface _createSDOProcObject(String name) throws Open4GLException
	{
		return m_rtbSessionProxyImpl._createSDOProcObject(name);
	}

	/* implementation */
	public void rtbGetSession(int sessionId, ResultSetHolder session)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// sessionId goes in by value, and the session data comes back in the ResultSetHolder.
		m_rtbSessionProxyImpl.rtbGetSession(sessionId, session);
		return;
	}
	/* implementation */
	public void rtbGetSessionCodepageCollations(String codepage, StringHolder collations)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbSessionProxyImpl.rtbGetSessionCodepageCollations(codepage, collations);
		return;
	}
	/* implementation */
	public void rtbGetSessionCodepages(StringHolder codepages)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbSessionProxyImpl.rtbGetSessionCodepages(codepages);
		return;
	}
	/* implementation */
	public void rtbGetSessionPropath(String delimiter, int fieldWidth, StringHolder propath)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// delimiter and fieldWidth pass straight through, and the text comes back in the propath
		// holder.
		m_rtbSessionProxyImpl.rtbGetSessionPropath(delimiter, fieldWidth, propath);
		return;
	}
	/* implementation */
	public void rtbGetSessionProperty(String name, StringHolder value)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbSessionProxyImpl.rtbGetSessionProperty(name, value);
		return;
	}
	/* implementation */
	public void rtbGetSessionServerVersion(StringHolder serverString)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbSessionProxyImpl.rtbGetSessionServerVersion(serverString);
		return;
	}
	/* implementation */
	public void rtbSendOSFile(String command, ResultSet binaryData, ResultSet fileInfo, 
			StringHolder message)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Both binaryData and fileInfo are java.sql.ResultSet inputs; message is the only output.
		m_rtbSessionProxyImpl.rtbSendOSFile(command, binaryData, fileInfo, message);
		return;
	}
	/* implementation */
	public void rtbSessionLogin(String userId, String password, IntHolder sessionId, 
			StringHolder message)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Two outputs arrive through holders: the int goes to sessionId and the text to message.
		m_rtbSessionProxyImpl.rtbSessionLogin(userId, password, sessionId, message);
		return;
	}
	/* implementation */
	public void rtbSessionLogout(int sessionId, StringHolder message)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Takes the session id by value; only the message holder is filled.
		m_rtbSessionProxyImpl.rtbSessionLogout(sessionId, message);
		return;
	}
	/* implementation */
	public void rtbSetSessionProperty(String name, String property)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Both arguments are inputs, so nothing comes back to the caller.
		m_rtbSessionProxyImpl.rtbSetSessionProperty(name, property);
		return;
	}
	/* implementation */
	public void rtbSetSessionValues(ResultSet session, StringHolder message)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// The session values go in as a java.sql.ResultSet, and only message is filled.
		m_rtbSessionProxyImpl.rtbSetSessionValues(session, message);
		return;
	}
}
