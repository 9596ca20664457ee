/*
 * Exposes the group-related procedures of the application server as Java methods. Each one
 * forwards to an rtbGroupProxyImpl built on the ProObject given to the constructor, such as
 * roundtable's shared app object. The underscore methods relay request state and result-set
 * creation to that impl. The three rtb methods pass every argument through unchanged and in order,
 * so the caller's StringHolder and ResultSetHolder objects are the same ones the impl receives.
 */
package com.evrono.scm.proxy;

/**
 * This class represents the rtbGroupProxy appserver class server object.
 */
public class rtbGroupProxy implements com.galletro.open4gl.SDOFactory
{
	/**
	 * The rtbGroupProxyImpl instance being proxied.
	 */
	protected rtbGroupProxyImpl m_rtbGroupProxyImpl;

  /**
   * Constructs an instance of the <CODE>rtbGroupProxy</CODE> class.
   * @param obj The <CODE>ProObject</CODE> on which to operate.
   * @exception Open4GLException Thrown by the AppServer or the AppServer Java Wrapper.
   */
  public rtbGroupProxy(com.galletro.open4gl.javaproxy.ProObject obj) 
		throws com.galletro.open4gl.Open4GLException
  {
    // One impl is created per proxy, at construction time. An Open4GLException from its
    // constructor reaches the caller from here, and then no proxy is returned.
    m_rtbGroupProxyImpl = new rtbGroupProxyImpl(obj);
  }
   
	/**
	 * Forwards to this proxy's own impl rather than to the ProObject passed in.
	 */
	public void _release() 
		throws com.galletro.open4gl.Open4GLException, 
			  com.galletro.open4gl.SystemErrorException
	{
		m_rtbGroupProxyImpl._release();
	}

	/**
	 * This getter and the ones after it return whatever the impl reports, with no caching in this
	 * class.
	 */
	public Object _getConnectionId() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_rtbGroupProxyImpl._getConnectionId();
	}

	public Object _getRequestId() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_rtbGroupProxyImpl._getRequestId();
	}

	public Object _getSSLSubjectName() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_rtbGroupProxyImpl._getSSLSubjectName();
	}

	public boolean _isStreaming() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_rtbGroupProxyImpl._isStreaming();
	}

	public void _cancelAllRequests() 
		throws com.galletro.open4gl.Open4GLException
	{
		m_rtbGroupProxyImpl._cancelAllRequests();
	}

	public String _getProcReturnString() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_rtbGroupProxyImpl._getProcReturnString();
	}

	/**
	 * The short form supplies null for the method name, key column and SDO parameters.
	 */
	public com.galletro.open4gl.SDOResultSet _createSDOResultSet(String procedureName) 
			throws com.galletro.open4gl.Open4GLException,
					com.galletro.open4gl.ProSQLException
	{
		return m_rtbGroupProxyImpl._createSDOResultSet(procedureName,null,null,null);
	}
	
	/**
	 * Only the SDOParameters argument is defaulted to null here.
	 */
	public com.galletro.open4gl.SDOResultSet _createSDOResultSet(String procedureName,
									    					    String methodName,
														    String keyColumn)
			throws com.galletro.open4gl.Open4GLException,
					com.galletro.open4gl.ProSQLException
	{
		return m_rtbGroupProxyImpl._createSDOResultSet(procedureName,methodName,keyColumn,null);
	}
	
	public com.galletro.open4gl.SDOResultSet _createSDOResultSet(String procedureName,
														    String methodName,
														    String keyColumn,
														    com.galletro.open4gl.SDOParameters sdoParams) 
			throws com.galletro.open4gl.Open4GLException,
					com.galletro.open4gl.ProSQLException
	{
		return m_rtbGroupProxyImpl._createSDOResultSet(procedureName,methodName,keyColumn,sdoParams);
	}
	
	public com.galletro.open4gl.SDOInterface _createSDOProcObject(String procedureName) 
			throws com.galletro.open4gl.Open4GLException
	{
		return m_rtbGroupProxyImpl._createSDOProcObject(procedureName);
	}


	/**
	 * The eleven arguments go through in their declared order. The method returns void, so any
	 * result has to come back through the pcError and hObject holders.
	 */
	public void rtbCreateObject(String pcProductName,
								int piObjectType,
								String pcObjectFullName,
								String pcObjectVersion,
								String pcDescription,
								String pcTaskFullName,
								String pcModuleName,
								String pcInherittedObjectFullName,
								String pcUserName,
								com.galletro.open4gl.StringHolder pcError,
								com.galletro.open4gl.ResultSetHolder hObject)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		m_rtbGroupProxyImpl.rtbCreateObject(pcProductName, piObjectType, pcObjectFullName, pcObjectVersion, pcDescription, pcTaskFullName, pcModuleName, pcInherittedObjectFullName, pcUserName, pcError, hObject);
	}

	/**
	 * pcList is passed as a holder, so after the call it holds whatever the impl leaves there.
	 * piMode, pcGroupName, pcVersionType and pcVersionNumber go in as plain values.
	 */
	public void rtbGetGroupObjects(com.galletro.open4gl.StringHolder pcList,
								   int piMode,
								   String pcGroupName,
								   String pcVersionType,
								   String pcVersionNumber,
								   com.galletro.open4gl.ResultSetHolder hObjects)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		m_rtbGroupProxyImpl.rtbGetGroupObjects(pcList, piMode, pcGroupName, pcVersionType, pcVersionNumber, hObjects);
	}

	/**
	 * Unlike rtbGetGroupObjects, this takes a workspace and pcPmod instead of a version type and
	 * number. The group name is the fifth argument here rather than the third.
	 */
	public void rtbGetProductModuleGroupObjects(com.galletro.open4gl.StringHolder pcList,
								   int piMode,
								   String pcWorkspace,
								   String pcPmod,
								   String pcGroupName,
								   com.galletro.open4gl.ResultSetHolder hObjects)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		m_rtbGroupProxyImpl.rtbGetProductModuleGroupObjects(pcList, piMode, pcWorkspace, pcPmod, pcGroupName, hObjects);
	}
}
