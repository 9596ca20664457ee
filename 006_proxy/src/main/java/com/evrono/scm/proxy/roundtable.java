/*
 * Opens a session to the application server and hands out proxy objects that run its remote
 * procedures. Each constructor first checks that the runtime's dynamic API version equals
 * PROXY_VER, then wraps a Connection in a roundtableImpl and stores it in m_roundtableImpl. The
 * createAO_ methods build sub-proxies around that same roundtableImpl, so they all share one
 * session, and the underscore methods forward request and result-set calls to it. A constructor
 * must have completed before any other method is useful, since every method dereferences
 * m_roundtableImpl.
 */
package com.evrono.scm.proxy;

/**
 * This class represents the connection to the roundtable AppServer.
 */
public class roundtable implements com.galletro.open4gl.SDOFactory
{
	/**
	 * Error code given to Open4GLException when the version check in a constructor fails; every
	 * constructor uses the same code.
	 */
	protected static final long m_wrongProxyVer = 7665970990714723421L;
	/**
	 * Dynamic API version this class expects: getDynamicApiVersion() must return exactly 5, so a
	 * runtime reporting 4 or 6 makes every constructor throw before any Connection is read,
	 * modified or created.
	 */
	private static final int PROXY_VER = 5;
	/**
	 * Shared app object, assigned by whichever constructor runs. It is passed to every sub-proxy
	 * made by the createAO_ methods and is the target of all the forwarding methods below.
	 */
	protected roundtableImpl m_roundtableImpl;
  
	/**
	 * Builds the session on a Connection supplied by the caller. Unlike the other constructors, it
	 * does not call releaseConnection on it, so the Connection stays with the caller.
	 */
	public roundtable(com.galletro.open4gl.javaproxy.Connection con)
		throws com.galletro.open4gl.Open4GLException,
		com.galletro.open4gl.ConnectException,
		com.galletro.open4gl.SystemErrorException,
		java.io.IOException
	{
		// The version check comes first, so a mismatched runtime fails before the caller's
		// Connection is read or changed.
		if (com.galletro.open4gl.RunTimeProperties.getDynamicApiVersion() 
			!= PROXY_VER)
		{
			throw new com.galletro.open4gl.Open4GLException(m_wrongProxyVer,
															null);
		}
		String url = con.getUrl();
		// A null or empty URL is replaced with the default name "roundtable" on the caller's own
		// Connection, so the caller can see the change afterwards. A non-empty URL is kept
		// unchanged.
		if (url == null || url.compareTo("") == 0)
		{
			con.setUrl("roundtable");
		}

		// The object handle is always "roundtable", whatever URL the Connection holds.
		m_roundtableImpl = new roundtableImpl(
			"roundtable",
			con,
			com.galletro.open4gl.RunTimeProperties.tracer); 
	}

	/**
	 * Connects to the given URL with the given credentials and login parameters. The Connection is
	 * created and released inside this constructor.
	 */
	public roundtable(String url,
			 String userId,
			 String password,
			 String loginParams)
		throws com.galletro.open4gl.Open4GLException,
				com.galletro.open4gl.ConnectException,
				com.galletro.open4gl.SystemErrorException,
	 			java.io.IOException
	{
		// Same version check as the first constructor. Nothing is built when the runtime version
		// differs from PROXY_VER.
		if (com.galletro.open4gl.RunTimeProperties.getDynamicApiVersion() 
			!= PROXY_VER)
		{
			throw new com.galletro.open4gl.Open4GLException(m_wrongProxyVer,
															null);
		}
		com.galletro.open4gl.javaproxy.Connection con = 
					new com.galletro.open4gl.javaproxy.Connection(
							url,
							userId,
							password,
							loginParams); 

		// The Connection is passed where roundtableImpl expects its pool properties. That is why
		// releaseConnection comes only after this step: releasing first would hand roundtableImpl
		// a Connection that has already been released.
		m_roundtableImpl = new roundtableImpl(
			"roundtable",
			con,
			com.galletro.open4gl.RunTimeProperties.tracer); 
		con.releaseConnection();
	}
	
	/**
	 * Works like the URL constructor, but "roundtable" takes the URL position, so only the user
	 * id, password and login parameters vary.
	 */
	public roundtable(String userId,
			  String password,
			  String loginParams)
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.ConnectException,
			  com.galletro.open4gl.SystemErrorException,
	          java.io.IOException
	{
		if (com.galletro.open4gl.RunTimeProperties.getDynamicApiVersion() 
			!= PROXY_VER)
		{
			throw new com.galletro.open4gl.Open4GLException(m_wrongProxyVer,
															null);
		}
		com.galletro.open4gl.javaproxy.Connection con = 
			new com.galletro.open4gl.javaproxy.Connection("roundtable",
										userId,
										password,
										loginParams); 

		// Same order as the URL constructor: the app object is built from the Connection first,
		// and the Connection is released after that.
		m_roundtableImpl = new roundtableImpl(
			"roundtable",
			con,
			com.galletro.open4gl.RunTimeProperties.tracer); 
		con.releaseConnection();
	}
  
	/**
	 * Connects with the default "roundtable" URL and passes null for the user id, password and
	 * login parameters.
	 */
	public roundtable() 
		throws com.galletro.open4gl.Open4GLException,
		com.galletro.open4gl.ConnectException,
		com.galletro.open4gl.SystemErrorException,
		java.io.IOException
	{
		if (com.galletro.open4gl.RunTimeProperties.getDynamicApiVersion() 
			!= PROXY_VER)
		{
			throw new com.galletro.open4gl.Open4GLException(m_wrongProxyVer,
															null);
		}
		com.galletro.open4gl.javaproxy.Connection con = 
			new com.galletro.open4gl.javaproxy.Connection("roundtable",
									null, 
									null, 
									null); 

		// The app object is created from the local Connection, which is then released just as in
		// the other constructors that create their own Connection.
		m_roundtableImpl = new roundtableImpl(
			"roundtable",
			con,
			com.galletro.open4gl.RunTimeProperties.tracer); 
		con.releaseConnection();
	}

	/**
	 * Forwards to the shared roundtableImpl. This is the same object that every sub-proxy from the
	 * createAO_ methods was built on.
	 */
	public void _release() 
		throws com.galletro.open4gl.Open4GLException, 
			  com.galletro.open4gl.SystemErrorException
	{
		m_roundtableImpl._release();
	}

	/**
	 * This getter and the four after it return whatever the shared roundtableImpl reports at the
	 * time of the call; nothing is cached in this class.
	 */
	public Object _getConnectionId() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_roundtableImpl._getConnectionId();
	}

	public Object _getRequestId() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_roundtableImpl._getRequestId();
	}

	public Object _getSSLSubjectName() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_roundtableImpl._getSSLSubjectName();
	}

	public boolean _isStreaming() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_roundtableImpl._isStreaming();
	}

	public void _cancelAllRequests() 
		throws com.galletro.open4gl.Open4GLException
	{
		m_roundtableImpl._cancelAllRequests();
	}

	public String _getProcReturnString() 
		throws com.galletro.open4gl.Open4GLException
	{
		return m_roundtableImpl._getProcReturnString();
	}

	/**
	 * Shorthand for the four-argument form, with the method name, key column and SDO parameters
	 * all null.
	 */
	public com.galletro.open4gl.SDOResultSet _createSDOResultSet(String procedureName) 
			throws com.galletro.open4gl.Open4GLException,
					com.galletro.open4gl.ProSQLException
	{
		return m_roundtableImpl._createSDOResultSet(procedureName,null,null,null);
	}
	
	/**
	 * Passes null for the SDOParameters argument and forwards the other three unchanged.
	 */
	public com.galletro.open4gl.SDOResultSet _createSDOResultSet(String procedureName,
									    					    String methodName,
														    String keyColumn)
			throws com.galletro.open4gl.Open4GLException,
					com.galletro.open4gl.ProSQLException
	{
		return m_roundtableImpl._createSDOResultSet(procedureName,methodName,keyColumn,null);
	}
	
	public com.galletro.open4gl.SDOResultSet _createSDOResultSet(String procedureName,
														    String methodName,
														    String keyColumn,
														    com.galletro.open4gl.SDOParameters sdoParams) 
			throws com.galletro.open4gl.Open4GLException,
					com.galletro.open4gl.ProSQLException
	{
		return m_roundtableImpl._createSDOResultSet(procedureName,methodName,keyColumn,sdoParams);
	}
	
	/**
	 * Forwards the procedure name unchanged and returns the impl's SDOInterface as is.
	 */
	public com.galletro.open4gl.SDOInterface _createSDOProcObject(String procedureName) 
			throws com.galletro.open4gl.Open4GLException
	{
		return m_roundtableImpl._createSDOProcObject(procedureName);
	}


	/**
	 * Each createAO_ call returns a new sub-proxy around the shared roundtableImpl. Two calls
	 * therefore give two distinct wrappers over one session, and this class keeps no reference to
	 * either.
	 */
	public rtbSessionProxy createAO_rtbSessionProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbSessionProxy(m_roundtableImpl);
	}

	public rtbRepoProxy createAO_rtbRepoProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbRepoProxy(m_roundtableImpl);
	}

	public rtbWorkspaceProxy createAO_rtbWorkspaceProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbWorkspaceProxy(m_roundtableImpl);
	}

	public rtbVersionProxy createAO_rtbVersionProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbVersionProxy(m_roundtableImpl);
	}

	public rtbTaskProxy createAO_rtbTaskProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbTaskProxy(m_roundtableImpl);
	}

	public rtbObjectProxy createAO_rtbObjectProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbObjectProxy(m_roundtableImpl);
	}

	public rtbModuleProxy createAO_rtbModuleProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbModuleProxy(m_roundtableImpl);
	}

	public rtbGroupProxy createAO_rtbGroupProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbGroupProxy(m_roundtableImpl);
	}

	public rtbPmodProxy createAO_rtbPmodProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbPmodProxy(m_roundtableImpl);
	}

	public rtbProductProxy createAO_rtbProductProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbProductProxy(m_roundtableImpl);
	}

	public rtbSubtypeProxy createAO_rtbSubtypeProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbSubtypeProxy(m_roundtableImpl);
	}

	public rtbTaskGroupProxy createAO_rtbTaskGroupProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbTaskGroupProxy(m_roundtableImpl);
	}

	public rtbModdefProxy createAO_rtbModdefProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbModdefProxy(m_roundtableImpl);
	}

	public rtbReleaseProxy createAO_rtbReleaseProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbReleaseProxy(m_roundtableImpl);
	}

	public rtbSchemaUpdateProxy createAO_rtbSchemaUpdateProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbSchemaUpdateProxy(m_roundtableImpl);
	}

	public rtbSecurityGroupProxy createAO_rtbSecurityGroupProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbSecurityGroupProxy(m_roundtableImpl);
	}

	public rtbUserProxy createAO_rtbUserProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbUserProxy(m_roundtableImpl);
	}

	public rtbDeploymentProxy createAO_rtbDeploymentProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbDeploymentProxy(m_roundtableImpl);
	}

	public rtbSchemaLoadProxy createAO_rtbSchemaLoadProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbSchemaLoadProxy(m_roundtableImpl);
	}

	public rtbImportProxy createAO_rtbImportProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbImportProxy(m_roundtableImpl);
	}

	public rtbJira createAO_rtbJira() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbJira(m_roundtableImpl);
	}

	public rtbShelfProxy createAO_rtbShelfProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbShelfProxy(m_roundtableImpl);
	}

	public rtbLabProxy createAO_rtbLabProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new rtbLabProxy(m_roundtableImpl);
	}

	public rtbBackupProxy createAO_rtbBackupProxy() 
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		// Last of the factory methods. A new sub-proxy type would follow the same pattern of
		// passing m_roundtableImpl to its constructor.
		return new rtbBackupProxy(m_roundtableImpl);
	}

}
