/*
 * Wraps one rtbPmodProxyImpl built from the given ProObject, and every method, SDOFactory and rtb
 * alike, forwards to it unchanged. Of the two rtb calls, rtbGetPmod runs rtbGetPmod.p and places
 * the returned result set in a holder. rtbSetPmodValues runs rtbSetPmodValues.p, sending a JDBC
 * result set and receiving an error string.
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

public class rtbPmodProxy implements SDOFactory
{
	/**
	 * Set once in the constructor, and every method below goes through it.
	 */
	protected rtbPmodProxyImpl m_rtbPmodProxyImpl;

	public rtbPmodProxy(ProObject proObject)
		throws Open4GLException
	{
		m_rtbPmodProxyImpl = new rtbPmodProxyImpl(proObject);
	}

	public void _release()
		throws Open4GLException, SystemErrorException
	{
		m_rtbPmodProxyImpl._release();
	}

	public Object _getConnectionId()
		throws Open4GLException
	{
		return m_rtbPmodProxyImpl._getConnectionId();
	}

	public Object _getRequestId()
		throws Open4GLException
	{
		return m_rtbPmodProxyImpl._getRequestId();
	}

	public Object _getSSLSubjectName()
		throws Open4GLException
	{
		return m_rtbPmodProxyImpl._getSSLSubjectName();
	}

	public boolean _isStreaming()
		throws Open4GLException
	{
		return m_rtbPmodProxyImpl._isStreaming();
	}

	public void _cancelAllRequests()
		throws Open4GLException
	{
		m_rtbPmodProxyImpl._cancelAllRequests();
	}

	public String _getProcReturnString()
		throws Open4GLException
	{
		return m_rtbPmodProxyImpl._getProcReturnString();
	}

	/**
	 * With only queryName given, the implementation receives (queryName, null, null, null).
	 */
	public SDOResultSet _createSDOResultSet(String queryName)
		throws Open4GLException, ProSQLException
	{
		return m_rtbPmodProxyImpl._createSDOResultSet(queryName, null, null, null);
	}

	public SDOResultSet _createSDOResultSet(String queryName, String streamOn, String streamOff)
		throws Open4GLException, ProSQLException
	{
		return m_rtbPmodProxyImpl._createSDOResultSet(queryName, streamOn, streamOff, null);
	}

	public SDOResultSet _createSDOResultSet(String queryName, String streamOn, String streamOff, SDOParameters sdoParms)
		throws Open4GLException, ProSQLException
	{
		return m_rtbPmodProxyImpl._createSDOResultSet(queryName, streamOn, streamOff, sdoParms);
	}

	public SDOInterface _createSDOProcObject(String procedureName)
		throws Open4GLException
	{
		return m_rtbPmodProxyImpl._createSDOProcObject(procedureName);
	}

	/**
	 * The implementation calls setValue on phRtbPmod after the procedure runs, so a null holder
	 * fails with NullPointerException only after the remote call.
	 */
	public void rtbGetPmod(String pcObjectId, ResultSetHolder phRtbPmod)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbPmodProxyImpl.rtbGetPmod(pcObjectId, phRtbPmod);
	}

	/**
	 * hRtbPmod is sent as input parameter 1, and the error text comes back in pcErrorMsg from
	 * output parameter 2.
	 */
	public void rtbSetPmodValues(java.sql.ResultSet hRtbPmod, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbPmodProxyImpl.rtbSetPmodValues(hRtbPmod, pcErrorMsg);
	}
}
