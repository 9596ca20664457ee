/*
 * Exposes three backup procedures to callers, together with the SDOFactory and connection methods
 * of an Open4GL sub-application object. Each method passes its arguments straight to the wrapped
 * implementation and returns whatever that returns. The backup calls return nothing themselves:
 * their results come back through the StringHolder and ResultSetHolder arguments the caller
 * supplies, which are filled only after the call completes.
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
 * All calls go to a single rtbBackupProxyImpl built from the given handle. This class adds no logic of its
 * own, so parameter rules, session checks and exceptions are those of the implementation.
 */
public class rtbBackupProxy implements SDOFactory
{
	/**
	 * Set once in the constructor and used by every method; protected, so subclasses can reach it.
	 */
	protected rtbBackupProxyImpl m_rtbBackupProxyImpl;

	public rtbBackupProxy(ProObject handle) throws Open4GLException
	{
			// Any Open4GLException from building the implementation reaches the caller, and no
			// proxy is created.
			m_rtbBackupProxyImpl = new rtbBackupProxyImpl(handle);
	}

	public void _release() throws Open4GLException, SystemErrorException
	{
		m_rtbBackupProxyImpl._release();
		return;
	}

	public Object _getConnectionId() throws Open4GLException
	{
		return m_rtbBackupProxyImpl._getConnectionId();
	}

	public Object _getRequestId() throws Open4GLException
	{
		return m_rtbBackupProxyImpl._getRequestId();
	}

	public Object _getSSLSubjectName() throws Open4GLException
	{
		return m_rtbBackupProxyImpl._getSSLSubjectName();
	}

	public boolean _isStreaming() throws Open4GLException
	{
		return m_rtbBackupProxyImpl._isStreaming();
	}

	public void _cancelAllRequests() throws Open4GLException
	{
		m_rtbBackupProxyImpl._cancelAllRequests();
		return;
	}

	public String _getProcReturnString() throws Open4GLException
	{
		return m_rtbBackupProxyImpl._getProcReturnString();
	}

	public SDOResultSet _createSDOResultSet(String sql) throws Open4GLException, ProSQLException
	{
		// The one-argument form passes null for the buffer handle list, the name and the
		// parameters; the three-argument form below passes null only for the parameters.
		return m_rtbBackupProxyImpl._createSDOResultSet(sql, null, null, null);
	}

	public SDOResultSet _createSDOResultSet(String sql, String bufHandleList , String name) throws Open4GLException, ProSQLException
	{
		return m_rtbBackupProxyImpl._createSDOResultSet(sql, bufHandleList, name, null);
	}

	public SDOResultSet _createSDOResultSet(String sql, String bufHandleList , String name, SDOParameters parameter) throws Open4GLException, ProSQLException
	{
		return m_rtbBackupProxyImpl._createSDOResultSet(sql, bufHandleList, name, parameter);
	}

	public SDOInterface _createSDOProcObject(String name) throws Open4GLException
	{
		return m_rtbBackupProxyImpl._createSDOProcObject(name);
	}

	/* implementation */
	public void rtbAddBackup(String objectGuid, ResultSet text, ResultSet binary, StringHolder error)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// objectGuid, text and binary are sent as inputs; error is overwritten with the
		// procedure's error string after it runs.
		m_rtbBackupProxyImpl.rtbAddBackup(objectGuid, text, binary, error);
		return;
	}

	/* implementation */
	public void rtbGetBackupContents(String backupGuid, int partNumber, StringHolder error, ResultSetHolder text, ResultSetHolder binary)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// backupGuid and partNumber are inputs; error, text and binary are holders that receive
		// the outputs.
		m_rtbBackupProxyImpl.rtbGetBackupContents(backupGuid, partNumber, error, text, binary);
		return;
	}

	/* implementation */
	public void rtbGetBackups(StringHolder bookmark, int maxRows, String objectGuid, ResultSetHolder backups)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// bookmark is both sent and overwritten with the returned value, so the same holder can be
		// handed to the next call; maxRows and objectGuid pass through unchanged.
		m_rtbBackupProxyImpl.rtbGetBackups(bookmark, maxRows, objectGuid, backups);
		return;
	}
}
