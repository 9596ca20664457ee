/*
 * Exposes the shelf procedures and the result-set and procedure-object factory methods of one
 * app-server object by forwarding each call unchanged to the rtbShelfProxyImpl built in the
 * constructor. Results come back through the Holder arguments, which the caller creates and reads
 * after the call, rather than as return values.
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
 * All calls go to a single rtbShelfProxyImpl built from the given handle. This class adds no logic of its
 * own, so parameter rules, session checks and exceptions are those of the implementation.
 */
public class rtbShelfProxy implements SDOFactory
{
	/**
	 * Assigned only in the constructor within this class; protected, so a subclass can reach the
	 * delegate.
	 */
	protected rtbShelfProxyImpl m_rtbShelfProxyImpl;

	/**
	 * Any Open4GLException from building the delegate propagates, so no half-built proxy is
	 * returned.
	 */
	public rtbShelfProxy(ProObject handle) throws Open4GLException
	{
			m_rtbShelfProxyImpl = new rtbShelfProxyImpl(handle);
	}

	public void _release() throws Open4GLException, SystemErrorException
	{
		m_rtbShelfProxyImpl._release();
		return;
	}

	public Object _getConnectionId() throws Open4GLException
	{
		return m_rtbShelfProxyImpl._getConnectionId();
	}

	public Object _getRequestId() throws Open4GLException
	{
		return m_rtbShelfProxyImpl._getRequestId();
	}

	public Object _getSSLSubjectName() throws Open4GLException
	{
		return m_rtbShelfProxyImpl._getSSLSubjectName();
	}

	public boolean _isStreaming() throws Open4GLException
	{
		return m_rtbShelfProxyImpl._isStreaming();
	}

	public void _cancelAllRequests() throws Open4GLException
	{
		m_rtbShelfProxyImpl._cancelAllRequests();
		return;
	}

	public String _getProcReturnString() throws Open4GLException
	{
		return m_rtbShelfProxyImpl._getProcReturnString();
	}

	/**
	 * The shorter overloads pass null for each argument they lack. A call with only sql therefore
	 * equals the four-argument form with a null buffer list, name and parameters.
	 */
	public SDOResultSet _createSDOResultSet(String sql) throws Open4GLException, ProSQLException
	{
		return m_rtbShelfProxyImpl._createSDOResultSet(sql, null, null, null);
	}

	public SDOResultSet _createSDOResultSet(String sql, String bufHandleList , String name) throws Open4GLException, ProSQLException
	{
		return m_rtbShelfProxyImpl._createSDOResultSet(sql, bufHandleList, name, null);
	}

	public SDOResultSet _createSDOResultSet(String sql, String bufHandleList , String name, SDOParameters parameter) throws Open4GLException, ProSQLException
	{
		return m_rtbShelfProxyImpl._createSDOResultSet(sql, bufHandleList, name, parameter);
	}

	public SDOInterface _createSDOProcObject(String name) throws Open4GLException
	{
		return m_rtbShelfProxyImpl._createSDOProcObject(name);
	}

	/* implementation */
	public void rtbAddShelfItem(String shelfName, String itemName, ResultSet entities, ResultSet values, StringHolder itemIdList)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// entities and values go in as result sets; the ids the implementation reports come back
		// in itemIdList.
		m_rtbShelfProxyImpl.rtbAddShelfItem(shelfName, itemName, entities, values, itemIdList);
		return;
	}

	/* implementation */
	public void rtbGetShelfItemContents(String itemIdList, StringHolder itemNameList, ResultSetHolder entities, ResultSetHolder values)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// The ids go in as one string; the item names and two result sets come back through the
		// holders.
		m_rtbShelfProxyImpl.rtbGetShelfItemContents(itemIdList, itemNameList, entities, values);
		return;
	}

	/* implementation */
	public void rtbGetShelfItems(StringHolder shelfNameList, int maxRows, String bookmark, ResultSetHolder shelfItems)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// maxRows and bookmark go in by value; the rows come back in shelfItems.
		m_rtbShelfProxyImpl.rtbGetShelfItems(shelfNameList, maxRows, bookmark, shelfItems);
		return;
	}

	/* implementation */
	public void rtbUpdateShelfItem(String itemIdList, ResultSet entity, ResultSet values, StringHolder itemIdListOut)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// itemIdList goes in; the ids after the update come back in itemIdListOut.
		m_rtbShelfProxyImpl.rtbUpdateShelfItem(itemIdList, entity, values, itemIdListOut);
		return;
	}
}
