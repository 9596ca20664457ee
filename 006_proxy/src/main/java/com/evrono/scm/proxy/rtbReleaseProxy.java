/*
 * Gives the release procedures a public face that implements SDOFactory. Every method forwards its
 * arguments unchanged to a single rtbReleaseProxyImpl built in the constructor and returns its
 * result. Session queries, request cancellation, SDO creation and both procedure wrappers
 * therefore all act on that one delegate. _release forwards without clearing the field, so later
 * calls still reach the same delegate.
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

public class rtbReleaseProxy implements SDOFactory
{
  /**
   * This is the only state in the class; every public method goes through it.
   */
  protected rtbReleaseProxyImpl m_rtbReleaseProxyImpl;

  /**
   * If the delegate's constructor throws Open4GLException, the exception propagates and no wrapper
   * is created.
   */
  public rtbReleaseProxy(ProObject proObject) throws Open4GLException
  {
     m_rtbReleaseProxyImpl = new rtbReleaseProxyImpl(proObject);
  }
  
  public void _release() throws Open4GLException, SystemErrorException
  {
     m_rtbReleaseProxyImpl._release();
  }
  
  public Object _getConnectionId() throws Open4GLException
  {
     return m_rtbReleaseProxyImpl._getConnectionId();
  }
  
	public Object _getRequestId() throws Open4GLException
	{
	     return m_rtbReleaseProxyImpl._getRequestId();
	 }
	
	
	public Object _getSSLSubjectName() throws Open4GLException
	{
	     return m_rtbReleaseProxyImpl._getSSLSubjectName();
	}
	
	public boolean _isStreaming() throws Open4GLException
	{
	     return m_rtbReleaseProxyImpl._isStreaming();
	}
	
	/**
	 * Cancellation is delegated as a whole, so it covers whatever requests the single delegate has
	 * in flight.
	 */
	public void _cancelAllRequests() throws Open4GLException
	{
	     m_rtbReleaseProxyImpl._cancelAllRequests();
	}
	
	public String _getProcReturnString( ) throws Open4GLException
	{
		return m_rtbReleaseProxyImpl._getProcReturnString();
	}
	
	/**
	 * The shorter overloads pass null for each argument they lack, so a call with just a name
	 * equals the four-argument form with null, null, null.
	 */
	public SDOResultSet _createSDOResultSet( String _resultSetName_ ) throws Open4GLException, ProSQLException
	{
	  return m_rtbReleaseProxyImpl._createSDOResultSet( _resultSetName_, null, null, null );
	}
	
	public SDOResultSet _createSDOResultSet( String _resultSetName_, String param2, String param3 ) throws Open4GLException, ProSQLException
	{
	  return m_rtbReleaseProxyImpl._createSDOResultSet( _resultSetName_, param2, param3, null );
	}
	
	public SDOResultSet _createSDOResultSet( String _resultSetName_, String param2, String param3, SDOParameters oParam ) throws Open4GLException, ProSQLException
	{
	  return m_rtbReleaseProxyImpl._createSDOResultSet( _resultSetName_, param2, param3, oParam );
	}
	
	
	public SDOInterface _createSDOProcObject( String _sdoName_ ) throws Open4GLException
	{
	 return m_rtbReleaseProxyImpl._createSDOProcObject( _sdoName_ );
	}
	
		/**
		 * The holder objects themselves are passed on, so values the delegate stores in
		 * pcContainerIds and ttRelease are what the caller sees afterwards.
		 */
		public void rtbGetRelease(
	  StringHolder pcContainerIds
	, int plExcludeLocked
	, String pcProduct
	, int plOnlySubtypes
	, ResultSetHolder ttRelease
	) throws Open4GLException, RunTime4GLException, SystemErrorException
	{
	  m_rtbReleaseProxyImpl.rtbGetRelease(
	  	    pcContainerIds 
	  	  , plExcludeLocked 
	  	  , pcProduct 
	  	  , plOnlySubtypes 
	  	  , ttRelease 
	    );
	    return ;
	}

	/**
	 * pcRetError returns to the caller the same way; changes_dg is handed on as a plain
	 * java.sql.ResultSet.
	 */
	public void rtbSetReleaseValues(
	  ResultSet changes_dg
	, StringHolder pcRetError
	) throws Open4GLException, RunTime4GLException, SystemErrorException
	{
	  m_rtbReleaseProxyImpl.rtbSetReleaseValues(
	  	    changes_dg 
	  	  , pcRetError 
	    );
	    return ;
	}

}
