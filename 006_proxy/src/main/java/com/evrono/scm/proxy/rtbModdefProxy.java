/*
 * Exposes two server procedure calls for module definitions through an SDOFactory facade that
 * forwards every call to one rtbModdefProxyImpl built from the caller's ProObject. Each impl call
 * throws Open4GLException when the session is no longer available. Otherwise it packs the
 * arguments into a ParameterSet, runs the named procedure and copies the outputs into the caller's
 * holders, so this class keeps no state beyond that delegate.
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

public class rtbModdefProxy implements SDOFactory {

  /**
   * The only delegate; the constructor sets it and each method below calls through it.
   */
  protected rtbModdefProxyImpl m_rtbModdefProxyImpl;

  public rtbModdefProxy(ProObject proObject) throws Open4GLException {
    m_rtbModdefProxyImpl = new rtbModdefProxyImpl(proObject);
  }

  public void _release() throws Open4GLException, SystemErrorException {
    m_rtbModdefProxyImpl._release();
  }

  public Object _getConnectionId() throws Open4GLException {
    return (m_rtbModdefProxyImpl._getConnectionId());
  }

  public Object _getRequestId() throws Open4GLException {
    return (m_rtbModdefProxyImpl._getRequestId());
  }

  public Object _getSSLSubjectName() throws Open4GLException {
    return (m_rtbModdefProxyImpl._getSSLSubjectName());
  }

  public boolean _isStreaming() throws Open4GLException {
    return (m_rtbModdefProxyImpl._isStreaming());
  }

  public void _cancelAllRequests() throws Open4GLException {
    m_rtbModdefProxyImpl._cancelAllRequests();
  }

  public String _getProcReturnString() throws Open4GLException {
    return (m_rtbModdefProxyImpl._getProcReturnString());
  }

  /**
   * The overloads differ only in what they supply; the query, merge type and SDO parameters they
   * leave out reach the impl as null.
   */
  public SDOResultSet _createSDOResultSet(String source) throws Open4GLException, ProSQLException {
    return (m_rtbModdefProxyImpl._createSDOResultSet(source, null, null, null));
  }

  public SDOResultSet _createSDOResultSet(String source, String query, String mergeType)
      throws Open4GLException, ProSQLException {
    return (m_rtbModdefProxyImpl._createSDOResultSet(source, query, mergeType, null));
  }

  public SDOResultSet _createSDOResultSet(String source, String query, String mergeType,
      SDOParameters sdoParms) throws Open4GLException, ProSQLException {
    return (m_rtbModdefProxyImpl._createSDOResultSet(source, query, mergeType, sdoParms));
  }

  public SDOInterface _createSDOProcObject(String source) throws Open4GLException {
    return (m_rtbModdefProxyImpl._createSDOProcObject(source));
  }

  /**
   * Sends pcModuleGroup as input and fills dsModule with the returned result set; when the request
   * streams, that result set is bound to the still-open request context instead of the context
   * being released.
   */
  public void rtbGetModuleDef(String pcModuleGroup, ResultSetHolder dsModule)
      throws Open4GLException, RunTime4GLException, SystemErrorException {
    m_rtbModdefProxyImpl.rtbGetModuleDef(pcModuleGroup, dsModule);
  }

  /**
   * Here the result set is a java.sql.ResultSet passed as input, and the procedure's single output
   * string is written into pcStatus.
   */
  public void rtbSetModuleDefValues(ResultSet dsModule, StringHolder pcStatus)
      throws Open4GLException, RunTime4GLException, SystemErrorException {
    m_rtbModdefProxyImpl.rtbSetModuleDefValues(dsModule, pcStatus);
  }
}
