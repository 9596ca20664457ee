/*
 * Exposes repository procedures as a public class that implements SDOFactory. Every call is
 * delegated, with the same arguments in the same order, to one rtbRepoProxyImpl created from the
 * ProObject in the constructor. Session methods such as _release, _cancelAllRequests and the id
 * getters forward the same way as the procedure wrappers and the SDO factory methods. Results
 * reach the caller through holder arguments, and rtbGetRowValues also returns a String.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProDataGraphHolder;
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

public class rtbRepoProxy implements SDOFactory
{
  /**
   * This is the only state in the class; _release forwards to it without clearing the field, so
   * later calls still reach the same delegate.
   */
  protected rtbRepoProxyImpl m_rtbRepoProxyImpl;

  public rtbRepoProxy(ProObject proObject) throws Open4GLException
  {
     // Any Open4GLException from building the delegate propagates, so no wrapper exists without
     // one.
     m_rtbRepoProxyImpl = new rtbRepoProxyImpl(proObject);
  }
  
  public void _release() throws Open4GLException, SystemErrorException
  {
     m_rtbRepoProxyImpl._release();
  }
  
  public Object _getConnectionId() throws Open4GLException
  {
     return m_rtbRepoProxyImpl._getConnectionId();
  }
  
	public Object _getRequestId() throws Open4GLException
	{
	     return m_rtbRepoProxyImpl._getRequestId();
	 }
	
	
	public Object _getSSLSubjectName() throws Open4GLException
	{
	     return m_rtbRepoProxyImpl._getSSLSubjectName();
	}
	
	public boolean _isStreaming() throws Open4GLException
	{
	     return m_rtbRepoProxyImpl._isStreaming();
	}
	
	public void _cancelAllRequests() throws Open4GLException
	{
	     m_rtbRepoProxyImpl._cancelAllRequests();
	}
	
	/**
	 * Returns exactly what the delegate reports; no default is substituted if it is null.
	 */
	public String _getProcReturnString( ) throws Open4GLException
	{
		return m_rtbRepoProxyImpl._getProcReturnString();
	}
	
	/**
	 * The shorter overloads fill each missing argument with null before calling the four-argument
	 * form on the delegate.
	 */
	public SDOResultSet _createSDOResultSet( String _resultSetName_ ) throws Open4GLException, ProSQLException
	{
	  return m_rtbRepoProxyImpl._createSDOResultSet( _resultSetName_, null, null, null );
	}
	
	public SDOResultSet _createSDOResultSet( String _resultSetName_, String param2, String param3 ) throws Open4GLException, ProSQLException
	{
	  return m_rtbRepoProxyImpl._createSDOResultSet( _resultSetName_, param2, param3, null );
	}
	
	public SDOResultSet _createSDOResultSet( String _resultSetName_, String param2, String param3, SDOParameters oParam ) throws Open4GLException, ProSQLException
	{
	  return m_rtbRepoProxyImpl._createSDOResultSet( _resultSetName_, param2, param3, oParam );
	}
	
	
	public SDOInterface _createSDOProcObject( String _sdoName_ ) throws Open4GLException
	{
	 return m_rtbRepoProxyImpl._createSDOProcObject( _sdoName_ );
	}
	
	/**
	 * This mixes plain inputs with holders: notes_dg and pcRetError are the holder objects the
	 * delegate can fill, while changes_dg goes in as a plain java.sql.ResultSet.
	 */
	public void rtbGet(String host, String serverPort, String shadowDir,
		ResultSet changes_dg, String endpoint, ResultSetHolder notes_dg,
		StringHolder pcRetError) throws Open4GLException, RunTime4GLException,
		SystemErrorException
	{
		m_rtbRepoProxyImpl.rtbGet(host, serverPort, shadowDir, changes_dg,
				endpoint, notes_dg, pcRetError);
		return;
	}

	/**
	 * The result arrives in a ProDataGraphHolder rather than a ResultSetHolder, unlike the other
	 * getters here. The two int arguments are passed without conversion.
	 */
	public void rtbGetComparedSchema(String pcClassName, String orgName,
			int pcReleaseId, String proProd1, String proVer1, int proFileType,
			ProDataGraphHolder orgFiles) throws Open4GLException,
			RunTime4GLException, SystemErrorException
	{
		m_rtbRepoProxyImpl.rtbGetComparedSchema(pcClassName, orgName,
				pcReleaseId, proProd1, proVer1, proFileType, orgFiles);
		return;
	}

	/**
	 * pcContainerIds is a holder, so the delegate can both read the caller's value and replace it.
	 */
	public void rtbGetModuleDefs(StringHolder pcContainerIds, int plExcludeLocked,
			ResultSetHolder ttPmod) throws Open4GLException, RunTime4GLException,
			SystemErrorException
	{
		m_rtbRepoProxyImpl
				.rtbGetModuleDefs(pcContainerIds, plExcludeLocked, ttPmod);
		return;
	}

	/**
	 * This is the only getter without container-id and exclude-locked arguments; it passes just
	 * the holder.
	 */
	public void rtbGetSystem(ResultSetHolder ttSystem) throws Open4GLException,
			RunTime4GLException, SystemErrorException
	{
		m_rtbRepoProxyImpl.rtbGetSystem(ttSystem);
		return;
	}

	public void rtbGetProducts(StringHolder pcContainerIds, int plExcludeLocked,
			ResultSetHolder ttProduct) throws Open4GLException,
			RunTime4GLException, SystemErrorException
	{
		m_rtbRepoProxyImpl
				.rtbGetProducts(pcContainerIds, plExcludeLocked, ttProduct);
		return;
	}

	/**
	 * This is the one method here with a return value; the delegate's String is passed back
	 * unchanged. plIsNew stays boolean while plExcludeLocked stays int.
	 */
	public String rtbGetRowValues(StringHolder pcContainerIds, int plExcludeLocked,
			String pcTableName, ResultSetHolder changes_dg, boolean plIsNew)
			throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		String returnValue = m_rtbRepoProxyImpl.rtbGetRowValues(pcContainerIds, plExcludeLocked,
				pcTableName, changes_dg, plIsNew);
		return returnValue;
	}


	public void rtbGetSecurityGroups(StringHolder pcContainerIds, int plExcludeLocked,
			ResultSetHolder ttSecurityGroup) throws Open4GLException,
			RunTime4GLException, SystemErrorException
	{
		m_rtbRepoProxyImpl.rtbGetSecurityGroups(pcContainerIds,
				plExcludeLocked, ttSecurityGroup);
		return;
	}

	/**
	 * The two flags have different types, int and boolean, and are passed through without
	 * conversion.
	 */
	public void rtbGetSubtypes(StringHolder pcContainerIds, int plExcludeLocked,
			boolean plIsPmodClass, ResultSetHolder ttSubtype) throws Open4GLException,
			RunTime4GLException, SystemErrorException
	{
		m_rtbRepoProxyImpl.rtbGetSubtypes(pcContainerIds, plExcludeLocked,
				plIsPmodClass, ttSubtype);
		return;
	}

	/**
	 * Three String parameters come in a row, so a swap among pcUserId, pcVersionList and
	 * pcVersionTypeList would still compile. Their order must match the delegate's.
	 */
	public void rtbGetVersions(StringHolder pcContainerIds, int plExcludeLocked,
			String pcUserId, String pcVersionList, String pcVersionTypeList,
			ResultSetHolder ttVersion) throws Open4GLException,
			RunTime4GLException, SystemErrorException
	{
		m_rtbRepoProxyImpl.rtbGetVersions(pcContainerIds, plExcludeLocked,
				pcUserId, pcVersionList, pcVersionTypeList, ttVersion);
		return;
	}

	/**
	 * pcEndpoint and pcUserId are both Strings placed side by side, so the compiler cannot catch
	 * them being swapped.
	 */
	public void rtbGetTasks(StringHolder pcContainerIds, int plExcludeLocked,
			String pcEndpoint, String pcUserId, boolean plOpen, ResultSetHolder ttTask)
			throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbRepoProxyImpl.rtbGetTasks(pcContainerIds, plExcludeLocked,
				pcEndpoint, pcUserId, plOpen, ttTask);
		return;
	}

	public void rtbGetUsers(StringHolder pcContainerIds, int plExcludeLocked,
			ResultSetHolder ttUser) throws Open4GLException, RunTime4GLException,
			SystemErrorException
	{
		m_rtbRepoProxyImpl.rtbGetUsers(pcContainerIds, plExcludeLocked, ttUser);
		return;
	}

	public void rtbGetWorkspaces(StringHolder pcContainerIds, int plExcludeLocked,
			boolean plIncludeVersions, ResultSetHolder ttWorkspace)
			throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbRepoProxyImpl.rtbGetWorkspaces(pcContainerIds, plExcludeLocked,
				plIncludeVersions, ttWorkspace);
		return;
	}

	/**
	 * Unlike the release setter, changes_dg here is a ResultSetHolder, so the delegate receives a
	 * holder that it may read or fill.
	 */
	public void rtbSetRowValues(String pcTableName, ResultSetHolder changes_dg,
			StringHolder pcRetError) throws Open4GLException, RunTime4GLException,
			SystemErrorException
	{
		m_rtbRepoProxyImpl.rtbSetRowValues(pcTableName, changes_dg,
				pcRetError);
		return;
	}

}
