package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProSQLException;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.SDOFactory;
import com.galletro.open4gl.SDOInterface;
import com.galletro.open4gl.SDOParameters;
import com.galletro.open4gl.SDOResultSet;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.javaproxy.ProObject;

/**
 * Public face of the user procedures. Every call is passed unchanged to rtbUserProxyImpl, and any
 * Open4GL exception from it reaches the caller as is.
 */
public class rtbUserProxy implements SDOFactory
{
  
  /**
   * The only delegate. It is set once in the constructor and is never null on a constructed
   * instance, because the constructor either assigns it or throws.
   */
  protected rtbUserProxyImpl m_rtbUserProxyImpl;
   
  /**  
   * Constructor
   *
   * @param proObject the parent proxy object
   */
  public rtbUserProxy (ProObject proObject) throws Open4GLException
  {
    // If the implementation cannot be built, the Open4GLException escapes and no half-built proxy
    // exists.
    m_rtbUserProxyImpl = new rtbUserProxyImpl (proObject);
  }
  
  /**  
   * Release the resources on AppServer
   *
   */
  public void _release() throws Open4GLException, SystemErrorException
  {
    m_rtbUserProxyImpl._release();
  }
  
  /**  
   * Get an identifier for the connection to AppServer
   *
   * @return Object connection identifier
   */
  public Object _getConnectionId() throws Open4GLException
  {
    return m_rtbUserProxyImpl._getConnectionId();
  }
  
  /**  
   * Get the request identifier assigned to this SDO invocation
   *
   * @return Object request identifier
   */
  public Object _getRequestId() throws Open4GLException
  {
    return m_rtbUserProxyImpl._getRequestId();
  }
  
  /**  
   * Get the SSL Subject Name for this session
   *
   * @return Object SSL Subject Name
   */
  public Object _getSSLSubjectName() throws Open4GLException
  {
    return m_rtbUserProxyImpl._getSSLSubjectName();
  }
  
  /**  
   * Check if this SDO is performing streaming
   *
   * @return boolean true if this SDO is performing streaming, else false
   */
  public boolean _isStreaming() throws Open4GLException
  {
    return m_rtbUserProxyImpl._isStreaming();
  }
  
  /**  
   * Cancel any currently pending requests.
   */
  public void _cancelAllRequests() throws Open4GLException
  {
    m_rtbUserProxyImpl._cancelAllRequests();
  }
  
  /**  
   * Get the RETURN-VALUE of the procedure call
   *
   * @return String RETURN-VALUE
   */
  public String _getProcReturnString() throws Open4GLException
  {
    return m_rtbUserProxyImpl._getProcReturnString();
  }
  
  /**  
   * Create an SDOResultSet object
   *
   * @return SDOResultSet instance
   */
  public SDOResultSet _createSDOResultSet (String sqlQuery) throws Open4GLException, ProSQLException
  {
    // With only a query, the sort field, sort order and parameters are passed as null.
    return m_rtbUserProxyImpl._createSDOResultSet (sqlQuery, null, null, null);
  }
  
  /**  
   * Create an SDOResultSet object with sort options
   *
   * @return SDOResultSet instance
   */
  public SDOResultSet _createSDOResultSet (String sqlQuery, String sortingField, String sortOrder) throws Open4GLException, ProSQLException
  {
    // Same as the query-only form, but with sorting; the parameters are still passed as null.
    return m_rtbUserProxyImpl._createSDOResultSet (sqlQuery, sortingField, sortOrder, null);
  }
  
  /**
   * Overloaded method used to create SDOResultSet object on sql table 
   */
  public SDOResultSet _createSDOResultSet (String sqlQuery, String sortingField, String sortOrder, SDOParameters parameters) throws Open4GLException, ProSQLException
  {
    // All the shorter overloads end up here with nulls for the parts they omit.
    return m_rtbUserProxyImpl._createSDOResultSet (sqlQuery, sortingField, sortOrder, parameters);
  }

  /**  
   * Create an SDO for a procedure
   *
   * @return SDOInterface to the procedure
   */
  public SDOInterface _createSDOProcObject(String procedureName) throws Open4GLException
  {
    return m_rtbUserProxyImpl._createSDOProcObject(procedureName);
  }
  
/*********************************************************************************
 * Connected PROCEDURES
 ********************************************************************************/

  /**
   * public void rtbGetUser (character, output dataset)
   */
  public void rtbGetUser (java.lang.String dlsUserID, com.galletro.open4gl.ResultSetHolder rsUser) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // rsUser receives the output dataset. The implementation calls setValue on it after the
    // procedure has run, so a null holder throws only once the server call is done.
    m_rtbUserProxyImpl.rtbGetUser (dlsUserID, rsUser);
  }
  
  /**
   * public void rtbSetUserValues (input dataset, output character)
   */
  public void rtbSetUserValues (java.sql.ResultSet rsUser, com.galletro.open4gl.StringHolder cErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // cErrors receives the procedure's output character. As with rsUser, it is written after the
    // call, so it must not be null.
    m_rtbUserProxyImpl.rtbSetUserValues (rsUser, cErrors);
  }
  
  /**
   * public void rtbResetUserPassword (character, output character)
   */
  public void rtbResetUserPassword (java.lang.String dlsUserID, com.galletro.open4gl.StringHolder cErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    m_rtbUserProxyImpl.rtbResetUserPassword (dlsUserID, cErrors);
  }
  
}
