/*
 * Provides a public class implementing SDOFactory that forwards each call, unchanged, to one
 * rtbProductProxyImpl built from the ProObject given to the constructor. Its product methods send
 * product names, variant options and two input tables to remote procedures. They return status
 * text, product data and pmods through the holder arguments. The lifecycle, connection and SDO
 * methods report on, or build from, the same delegate.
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

public class rtbProductProxy
  implements SDOFactory
{
  /**
   * Set once in the constructor and the target of every call in this class.
   */
  protected rtbProductProxyImpl m_rtbProductProxyImpl;

  public rtbProductProxy(ProObject proObject)
    throws Open4GLException
  {
    this.m_rtbProductProxyImpl = new rtbProductProxyImpl(proObject);
  }

  public void _release()
    throws Open4GLException, SystemErrorException
  {
    this.m_rtbProductProxyImpl._release();
  }

  public Object _getConnectionId()
    throws Open4GLException
  {
    return this.m_rtbProductProxyImpl._getConnectionId();
  }

  public Object _getRequestId()
    throws Open4GLException
  {
    return this.m_rtbProductProxyImpl._getRequestId();
  }

  public Object _getSSLSubjectName()
    throws Open4GLException
  {
    return this.m_rtbProductProxyImpl._getSSLSubjectName();
  }

  public boolean _isStreaming()
    throws Open4GLException
  {
    return this.m_rtbProductProxyImpl._isStreaming();
  }

  public void _cancelAllRequests()
    throws Open4GLException
  {
    this.m_rtbProductProxyImpl._cancelAllRequests();
  }

  public String _getProcReturnString()
    throws Open4GLException
  {
    return this.m_rtbProductProxyImpl._getProcReturnString();
  }

  public SDOResultSet _createSDOResultSet(String sdoName)
    throws Open4GLException, ProSQLException
  {
    // The missing where, sort and SDOParameters arguments are passed as null so that every
    // overload reaches the four-argument form.
    return this.m_rtbProductProxyImpl._createSDOResultSet(sdoName, null, null, null);
  }

  public SDOResultSet _createSDOResultSet(String sdoName, String where, String sortBy)
    throws Open4GLException, ProSQLException
  {
    return this.m_rtbProductProxyImpl._createSDOResultSet(sdoName, where, sortBy, null);
  }

  public SDOResultSet _createSDOResultSet(String sdoName, String where, String sortBy, SDOParameters parameters)
    throws Open4GLException, ProSQLException
  {
    return this.m_rtbProductProxyImpl._createSDOResultSet(sdoName, where, sortBy, parameters);
  }

  public SDOInterface _createSDOProcObject(String procName)
    throws Open4GLException
  {
    return this.m_rtbProductProxyImpl._createSDOProcObject(procName);
  }

  /**
   * products and modules are java.sql.ResultSet values, and the delegate sends both as input
   * tables.
   */
  public void rtbAddProductModule(ResultSet products, ResultSet modules, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    this.m_rtbProductProxyImpl.rtbAddProductModule(products, modules, result);
  }

  public void rtbCreateVariantProduct(String product, String variant, String options, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    this.m_rtbProductProxyImpl.rtbCreateVariantProduct(product, variant, options, result);
  }

  public void rtbGetProduct(String product, ResultSetHolder productData)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    this.m_rtbProductProxyImpl.rtbGetProduct(product, productData);
  }

  /**
   * The same holder carries state in and out: its value is read before the call and replaced with
   * the procedure's returned value. count is sent as an integer input.
   */
  public void rtbGetProductPmods(StringHolder state, int count, String product, ResultSetHolder pmods)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    this.m_rtbProductProxyImpl.rtbGetProductPmods(state, count, product, pmods);
  }
}
