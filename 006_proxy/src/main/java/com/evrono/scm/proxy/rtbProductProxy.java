/*
 * Forwards product calls to a single rtbProductProxyImpl built from the given ProObject, in the
 * same way as the object and module proxies. The shorter _createSDOResultSet overloads fill their
 * missing arguments with null. Through the import, ResultSet here means java.sql.ResultSet, so
 * hRtbProduct and hRtbPmod are JDBC result sets supplied as input. Outputs can only reach the
 * caller through the ResultSetHolder and StringHolder arguments.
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

public class rtbProductProxy implements SDOFactory
{
	/**
	 * Set once in the constructor, and every method below delegates to it.
	 */
	protected rtbProductProxyImpl m_rtbProductProxyImpl;

	public rtbProductProxy(ProObject proObject)
		throws Open4GLException
	{
		m_rtbProductProxyImpl = new rtbProductProxyImpl(proObject);
	}

	public void _release()
		throws Open4GLException, SystemErrorException
	{
		m_rtbProductProxyImpl._release();
	}

	public Object _getConnectionId()
		throws Open4GLException
	{
		return m_rtbProductProxyImpl._getConnectionId();
	}

	public Object _getRequestId()
		throws Open4GLException
	{
		return m_rtbProductProxyImpl._getRequestId();
	}

	public Object _getSSLSubjectName()
		throws Open4GLException
	{
		return m_rtbProductProxyImpl._getSSLSubjectName();
	}

	public boolean _isStreaming()
		throws Open4GLException
	{
		return m_rtbProductProxyImpl._isStreaming();
	}

	public void _cancelAllRequests()
		throws Open4GLException
	{
		m_rtbProductProxyImpl._cancelAllRequests();
	}

	public String _getProcReturnString()
		throws Open4GLException
	{
		return m_rtbProductProxyImpl._getProcReturnString();
	}

	/**
	 * With only queryName given, the implementation receives (queryName, null, null, null).
	 */
	public SDOResultSet _createSDOResultSet(String queryName)
		throws Open4GLException, ProSQLException
	{
		return m_rtbProductProxyImpl._createSDOResultSet(queryName, null, null, null);
	}

	public SDOResultSet _createSDOResultSet(String queryName, String streamOn, String streamOff)
		throws Open4GLException, ProSQLException
	{
		return m_rtbProductProxyImpl._createSDOResultSet(queryName, streamOn, streamOff, null);
	}

	public SDOResultSet _createSDOResultSet(String queryName, String streamOn, String streamOff, SDOParameters sdoParms)
		throws Open4GLException, ProSQLException
	{
		return m_rtbProductProxyImpl._createSDOResultSet(queryName, streamOn, streamOff, sdoParms);
	}

	public SDOInterface _createSDOProcObject(String procedureName)
		throws Open4GLException
	{
		return m_rtbProductProxyImpl._createSDOProcObject(procedureName);
	}

	/**
	 * The two input result sets are passed product first, then module, in the same order they are
	 * received. Any failure message can return only through pcErrorMsg.
	 */
	public void rtbAddProductModule(ResultSet hRtbProduct, ResultSet hRtbPmod, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbProductProxyImpl.rtbAddProductModule(hRtbProduct, hRtbPmod, pcErrorMsg);
	}

	public void rtbGetProduct(String pcObjectId, ResultSetHolder phRtbProduct)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbProductProxyImpl.rtbGetProduct(pcObjectId, phRtbProduct);
	}

	/**
	 * pcProductModuleList is a holder, so its value may change during the call. piVersionNum and
	 * pcWorkflowId are plain inputs, and the rows are returned in phRtbPmod.
	 */
	public void rtbGetProductPmods(
		StringHolder pcProductModuleList,
		int piVersionNum,
		String pcWorkflowId,
		ResultSetHolder phRtbPmod)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbProductProxyImpl.rtbGetProductPmods(pcProductModuleList, piVersionNum, pcWorkflowId, phRtbPmod);
	}

	/**
	 * The rtb methods declare no ProSQLException; only the _createSDOResultSet overloads do.
	 */
	public void rtbSetProductValues(ResultSet hRtbProduct, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbProductProxyImpl.rtbSetProductValues(hRtbProduct, pcErrorMsg);
	}
}
