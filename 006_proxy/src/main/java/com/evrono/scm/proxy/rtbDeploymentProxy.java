/*
 * Exposes the deployment procedures of the application server as Java methods by forwarding each
 * call to an rtbDeploymentProxyImpl. That impl is built on the ProObject given to the constructor,
 * such as the one roundtable.createAO_rtbDeploymentProxy passes. The underscore methods relay
 * request state and result-set creation. The rtb methods pass their arguments through unchanged,
 * so the holders the caller supplies are the same objects the impl fills. Every rtb call needs an
 * available session; otherwise the impl throws Open4GLException before any parameter is sent.
 */
package com.evrono.scm.proxy;

/**
 * This class represents the rtbDeploymentProxy appserver class server object.
 */
public class rtbDeploymentProxy implements com.galletro.open4gl.SDOFactory
{
	/**
	 * The rtbDeploymentProxyImpl instance being proxied.
	 */
	protected rtbDeploymentProxyImpl m_rtbDeploymentProxyImpl;

  /**
   * Constructs an instance of the <CODE>rtbDeploymentProxy</CODE> class.
   * @param obj The <CODE>ProObject</CODE> on which to operate.
   * @exception Open4GLException Thrown by the AppServer or the AppServer Java Wrapper.
   */
  public rtbDeploymentProxy(com.galletro.open4gl.javaproxy.ProObject obj) 
		throws com.galletro.open4gl.Open4GLException
  {
    // The impl is created once per proxy and never replaced, so every call on this proxy goes
    // through the same sub-object.
    m_rtbDeploymentProxyImpl = new rtbDeploymentProxyImpl(obj);
  }
   
	public void _release() 
		throws com.galletro.open4gl.Open4GLException, 
			  com.galletro.open4gl.SystemErrorException
	{
		m_rtbDeploymentProxyImpl._release();
	}

	public Object _getConnectionId() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_rtbDeploymentProxyImpl._getConnectionId();
	}

	public Object _getRequestId() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_rtbDeploymentProxyImpl._getRequestId();
	}

	public Object _getSSLSubjectName() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_rtbDeploymentProxyImpl._getSSLSubjectName();
	}

	public boolean _isStreaming() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_rtbDeploymentProxyImpl._isStreaming();
	}

	public void _cancelAllRequests() 
		throws com.galletro.open4gl.Open4GLException
	{
		m_rtbDeploymentProxyImpl._cancelAllRequests();
	}

	public String _getProcReturnString() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_rtbDeploymentProxyImpl._getProcReturnString();
	}

	/**
	 * Supplies null for the method name, key column and SDO parameters.
	 */
	public com.galletro.open4gl.SDOResultSet _createSDOResultSet(String procedureName) 
			throws com.galletro.open4gl.Open4GLException,
					com.galletro.open4gl.ProSQLException
	{
		return m_rtbDeploymentProxyImpl._createSDOResultSet(procedureName,null,null,null);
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
		return m_rtbDeploymentProxyImpl._createSDOResultSet(procedureName,methodName,keyColumn,null);
	}
	
	public com.galletro.open4gl.SDOResultSet _createSDOResultSet(String procedureName,
														    String methodName,
														    String keyColumn,
														    com.galletro.open4gl.SDOParameters sdoParams) 
			throws com.galletro.open4gl.Open4GLException,
					com.galletro.open4gl.ProSQLException
	{
		return m_rtbDeploymentProxyImpl._createSDOResultSet(procedureName,methodName,keyColumn,sdoParams);
	}
	
	public com.galletro.open4gl.SDOInterface _createSDOProcObject(String procedureName) 
			throws com.galletro.open4gl.Open4GLException
	{
		return m_rtbDeploymentProxyImpl._createSDOProcObject(procedureName);
	}


	/**
	 * pcReturnList and dsUpdates are output only. Their earlier contents are not sent, and the
	 * impl overwrites both after the procedure returns. piMode travels as a plain integer.
	 */
	public void rtbBuildDeploymentSchemaUpdateList(String pcName,
										String pcType,
										int piMode,
										com.galletro.open4gl.StringHolder pcReturnList,
										com.galletro.open4gl.ProDataGraphHolder dsUpdates)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		m_rtbDeploymentProxyImpl.rtbBuildDeploymentSchemaUpdateList(pcName, pcType, piMode, pcReturnList, dsUpdates);
	}

	/**
	 * pcList is both sent and overwritten: its current string goes to the procedure and is
	 * replaced with the returned one. hDeployments receives the result set. In streaming mode that
	 * result set also carries the request context instead of the context being released.
	 */
	public void rtbGetDeployments(com.galletro.open4gl.StringHolder pcList,
								  int piOrderBy,
								  String pcDeploymentType,
								  String pcModuleName,
								  com.galletro.open4gl.ResultSetHolder hDeployments)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		m_rtbDeploymentProxyImpl.rtbGetDeployments(pcList, piOrderBy, pcDeploymentType, pcModuleName, hDeployments);
	}

	/**
	 * Same holder handling as rtbGetDeployments, with the deployment name as the only filter
	 * besides piOrderBy.
	 */
	public void rtbGetDeploymentSites(com.galletro.open4gl.StringHolder pcList,
									  int piOrderBy,
									  String pcDeploymentName,
									  com.galletro.open4gl.ResultSetHolder hDeployments)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		m_rtbDeploymentProxyImpl.rtbGetDeploymentSites(pcList, piOrderBy, pcDeploymentName, hDeployments);
	}

	/**
	 * Everything except pcFullName is input. pcFullName is overwritten with the procedure's string
	 * output once the call returns.
	 */
	public void rtbMakeDeployment(String pcDeploymentDescription,
								  String pcUserId,
								  int piDeploymentId,
								  com.galletro.open4gl.StringHolder pcFullName)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		m_rtbDeploymentProxyImpl.rtbMakeDeployment(pcDeploymentDescription, pcUserId, piDeploymentId, pcFullName);
	}

	/**
	 * The caller's ResultSet is sent as the first procedure parameter, and only pcFullName comes
	 * back.
	 */
	public void rtbSetDeploymentSiteValues(java.sql.ResultSet hDeploymentSites,
										   com.galletro.open4gl.StringHolder pcFullName)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		m_rtbDeploymentProxyImpl.rtbSetDeploymentSiteValues(hDeploymentSites, pcFullName);
	}

	/**
	 * Same flow as rtbSetDeploymentSiteValues, but sends deployment rows instead of site rows.
	 */
	public void rtbSetDeploymentValues(java.sql.ResultSet hDeployment,
									   com.galletro.open4gl.StringHolder pcFullName)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		m_rtbDeploymentProxyImpl.rtbSetDeploymentValues(hDeployment, pcFullName);
	}
}
