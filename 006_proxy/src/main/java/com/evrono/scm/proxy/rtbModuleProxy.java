/*
 * Exposes four server procedure calls for module groups, modules and their objects through an
 * SDOFactory facade whose every method forwards to a single rtbModuleProxyImpl made from the
 * caller's ProObject. Each impl method throws Open4GLException if the session is gone. Otherwise
 * it runs its procedure with the arguments as input and copies the output values back into the
 * holders passed in. Result sets from a streaming request stay bound to their request context;
 * otherwise the context is released before returning.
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

public class rtbModuleProxy implements SDOFactory {

  /**
   * The only delegate; the constructor sets it and every method below uses it.
   */
  protected rtbModuleProxyImpl m_rtbModuleProxyImpl;

  public rtbModuleProxy(ProObject proObject) throws Open4GLException {
    m_rtbModuleProxyImpl = new rtbModuleProxyImpl(proObject);
  }

  public void _release() throws Open4GLException, SystemErrorException {
    m_rtbModuleProxyImpl._release();
  }

  public Object _getConnectionId() throws Open4GLException {
    return (m_rtbModuleProxyImpl._getConnectionId());
  }

  public Object _getRequestId() throws Open4GLException {
    return (m_rtbModuleProxyImpl._getRequestId());
  }

  public Object _getSSLSubjectName() throws Open4GLException {
    return (m_rtbModuleProxyImpl._getSSLSubjectName());
  }

  public boolean _isStreaming() throws Open4GLException {
    return (m_rtbModuleProxyImpl._isStreaming());
  }

  public void _cancelAllRequests() throws Open4GLException {
    m_rtbModuleProxyImpl._cancelAllRequests();
  }

  public String _getProcReturnString() throws Open4GLException {
    return (m_rtbModuleProxyImpl._getProcReturnString());
  }

  /**
   * The shorter overloads pass null for each argument they do not take, so all three end in the
   * same four-argument impl call.
   */
  public SDOResultSet _createSDOResultSet(String source) throws Open4GLException, ProSQLException {
    return (m_rtbModuleProxyImpl._createSDOResultSet(source, null, null, null));
  }

  public SDOResultSet _createSDOResultSet(String source, String query, String mergeType)
      throws Open4GLException, ProSQLException {
    return (m_rtbModuleProxyImpl._createSDOResultSet(source, query, mergeType, null));
  }

  public SDOResultSet _createSDOResultSet(String source, String query, String mergeType,
      SDOParameters sdoParms) throws Open4GLException, ProSQLException {
    return (m_rtbModuleProxyImpl._createSDOResultSet(source, query, mergeType, sdoParms));
  }

  public SDOInterface _createSDOProcObject(String source) throws Open4GLException {
    return (m_rtbModuleProxyImpl._createSDOProcObject(source));
  }

  /**
   * Both group names go in as input, and the result set the procedure returns is placed in dsTmp.
   */
  public void rtbGetModuleGroups(String pcModuleGroup, String pcParentGroup, ResultSetHolder dsTmp)
      throws Open4GLException, RunTime4GLException, SystemErrorException {
    m_rtbModuleProxyImpl.rtbGetModuleGroups(pcModuleGroup, pcParentGroup, dsTmp);
  }

  /**
   * Takes the same arguments as rtbGetModuleGroups but runs rtbGetModule.p instead.
   */
  public void rtbGetModule(String pcModuleGroup, String pcParentGroup, ResultSetHolder dsTmp)
      throws Open4GLException, RunTime4GLException, SystemErrorException {
    m_rtbModuleProxyImpl.rtbGetModule(pcModuleGroup, pcParentGroup, dsTmp);
  }

  /**
   * pcGroupList is input-output: its current value is sent, then replaced by the value the
   * procedure returns, alongside the result set put in dsTmp.
   */
  public void rtbGetModuleObjects(StringHolder pcGroupList, int piLevel, String pcQuery,
      String pcRecordFilter, ResultSetHolder dsTmp) throws Open4GLException, RunTime4GLException,
      SystemErrorException {
    m_rtbModuleProxyImpl.rtbGetModuleObjects(pcGroupList, piLevel, pcQuery, pcRecordFilter, dsTmp);
  }

  /**
   * dsTmp travels as an input result set, and pcStatus receives the procedure's output string.
   */
  public void rtbSetModuleValues(ResultSet dsTmp, StringHolder pcStatus) throws Open4GLException,
      RunTime4GLException, SystemErrorException {
    m_rtbModuleProxyImpl.rtbSetModuleValues(dsTmp, pcStatus);
  }
}
