/*
 * Wraps four remote procedure calls as typed Java methods that all follow the same steps. Each
 * method fails fast when no session is available, packs its arguments into a numbered
 * ParameterSet, registers each result-set parameter in a MetaSchema, and runs the matching ".p"
 * procedure through runProcedure, which is inherited from SubAppObject. Output values are then
 * copied into the caller's holders. Finally, the request context is released, or, when it reports
 * streaming, it is attached to the returned result set. The methods share nothing except the
 * session behind the ProObject given to the constructor.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.dynamicapi.MetaSchema;
import com.galletro.open4gl.dynamicapi.ParameterSet;
import com.galletro.open4gl.dynamicapi.RqContext;
import com.galletro.open4gl.javaproxy.ProObject;
import com.galletro.open4gl.javaproxy.SubAppObject;

import java.sql.ResultSet;

public final class rtbProductProxyImpl extends SubAppObject
{
	/**
	 * The ProObject is passed straight to SubAppObject, which provides the session that
	 * isSessionAvailable and runProcedure work against.
	 */
	public rtbProductProxyImpl(ProObject proObject) throws Open4GLException
	{
		super(proObject);
	}
	
	//Internal Java proxy function.
	public void rtbAddProductModule(
	  ResultSet changes_dg
	, ResultSet notes_dg
	, StringHolder pcRetError
	)
	throws Open4GLException,RunTime4GLException,SystemErrorException
	{
	  ParameterSet _in_ = null; 
	  ParameterSet _inout_ = null;
	  
	  ParameterSet _parmsToPass_ = null;
	  
	  // This check runs before any parameter is built, so runProcedure is never reached without a
	  // session.
	  if (isSessionAvailable() == false)
	  {
	    throw new Open4GLException(7665970990714723420L, null);
	  }
	  
	  // Sized for three parameters, indexed 1 to 3; each index has to match the position in the
	  // procedure's own parameter list.
	  _parmsToPass_ = new ParameterSet(3);
	  
	  _parmsToPass_.setDynResultSetParameter(1, changes_dg, ParameterSet.INPUT);
	  _parmsToPass_.setDynResultSetParameter(2, notes_dg, ParameterSet.INPUT);
	  // The output slot starts as null and is filled by the procedure; it is read back only after
	  // runProcedure returns.
	  _parmsToPass_.setStringParameter(3, null, ParameterSet.OUTPUT);
	  
	  MetaSchema _schema_ = new MetaSchema();
	  
	  // Every result-set parameter needs a schema entry at the same index it has in the
	  // ParameterSet. Here that means 1 and 2; the string at 3 gets none.
	  _schema_.addResultSetSchema(null, 1, (short)ParameterSet.INPUT );
	  _schema_.addResultSetSchema(null, 2, (short)ParameterSet.INPUT );
	  
	  RqContext _rqctx_ = runProcedure("rtbAddProductModule.p", _parmsToPass_, _schema_);
	  
	  // Overwrites whatever pcRetError held with the procedure's third parameter.
	  pcRetError.setValue(_parmsToPass_.getOutputParameter(3));
	  
	  
	  // After the outputs are copied, a non-streaming context is released at once.
	  if (_rqctx_ != null)
	  {
	    if (_rqctx_._isStreaming() == false)
	    {
	      _rqctx_._release();
	    }
	    else
	    {
		  com.galletro.open4gl.dynamicapi.ResultSet _resultSetObj_ = null;
	    
	    
	      if (_resultSetObj_ != null)
	      {
	        _resultSetObj_.setRqContext(_rqctx_);
	      }
	    }
	  }
	}
	
	//Internal Java proxy function.
	public void rtbGetProduct(
	  String pcProduct
	, ResultSetHolder changes_dg
	)
	throws Open4GLException,RunTime4GLException,SystemErrorException
	{
	  ParameterSet _in_ = null; 
	  ParameterSet _inout_ = null;
	  
	  ParameterSet _parmsToPass_ = null;
	  
	  if (isSessionAvailable() == false)
	  {
	    throw new Open4GLException(7665970990714723420L, null);
	  }
	  
	  _parmsToPass_ = new ParameterSet(2);
	  
	  _parmsToPass_.setStringParameter(1, pcProduct, ParameterSet.INPUT);
	  // The output result set starts as null; after the call, index 2 holds the result set that is
	  // stored into changes_dg.
	  _parmsToPass_.setDynResultSetParameter(2, null, ParameterSet.OUTPUT);
	  
	  MetaSchema _schema_ = new MetaSchema();
	  
	  // The entry is marked OUTPUT to match the direction of slot 2 set above; the direction and
	  // index must agree with the ParameterSet.
	  _schema_.addResultSetSchema(null, 2, (short)ParameterSet.OUTPUT );
	  
	  RqContext _rqctx_ = runProcedure("rtbGetProduct.p", _parmsToPass_, _schema_);
	  
	  changes_dg.setValue(_parmsToPass_.getOutputParameter(2));
	  
	  
	  // When the context is streaming it is not released here; it is handed to the returned result
	  // set through setRqContext instead.
	  if (_rqctx_ != null)
	  {
	    if (_rqctx_._isStreaming() == false)
	    {
	      _rqctx_._release();
	    }
	    else
	    {
		  com.galletro.open4gl.dynamicapi.ResultSet _resultSetObj_ = null;
	    
	    // The cast expects the holder to carry the library's dynamic-API ResultSet rather than
	    // only a java.sql.ResultSet.
	    _resultSetObj_ = (com.galletro.open4gl.dynamicapi.ResultSet)
	      changes_dg.getResultSetValue();
	    
	    
	      // The hand-off happens only if the procedure actually returned a result set into the
	      // holder.
	      if (_resultSetObj_ != null)
	      {
	        _resultSetObj_.setRqContext(_rqctx_);
	      }
	    }
	  }
	}
	
	//Internal Java proxy function.
	public void rtbGetProductPmods(
	  StringHolder pcContainerIds
	, int plExcludeLocked
	, String pcProduct
	, ResultSetHolder ttPmod
	)
	throws Open4GLException,RunTime4GLException,SystemErrorException
	{
	  ParameterSet _in_ = null; 
	  ParameterSet _inout_ = null;
	  
	  ParameterSet _parmsToPass_ = null;
	  
	  if (isSessionAvailable() == false)
	  {
	    throw new Open4GLException(7665970990714723420L, null);
	  }
	  
	  _parmsToPass_ = new ParameterSet(4);
	  
	  // Parameters are set out of positional order, but the index argument decides the slot, so
	  // the container-id string still ends up at position 1.
	  _parmsToPass_.setIntegerParameter(2, plExcludeLocked, ParameterSet.INPUT);
	  _parmsToPass_.setStringParameter(3, pcProduct, ParameterSet.INPUT);
	  // INPUT_OUTPUT sends the holder's current value, which must be a String or null or the cast
	  // fails, and the holder is overwritten after the call.
	  _parmsToPass_.setStringParameter(1, (String) pcContainerIds.getValue(), ParameterSet.INPUT_OUTPUT);
	  _parmsToPass_.setDynResultSetParameter(4, null, ParameterSet.OUTPUT);
	  
	  MetaSchema _schema_ = new MetaSchema();
	  
	  _schema_.addResultSetSchema(null, 4, (short)ParameterSet.OUTPUT );
	  
	  RqContext _rqctx_ = runProcedure("rtbGetProductPmods.p", _parmsToPass_, _schema_);
	  
	  pcContainerIds.setValue(_parmsToPass_.getOutputParameter(1));
	  ttPmod.setValue(_parmsToPass_.getOutputParameter(4));
	  
	  
	  if (_rqctx_ != null)
	  {
	    if (_rqctx_._isStreaming() == false)
	    {
	      _rqctx_._release();
	    }
	    else
	    {
		  com.galletro.open4gl.dynamicapi.ResultSet _resultSetObj_ = null;
	    
	    _resultSetObj_ = (com.galletro.open4gl.dynamicapi.ResultSet)
	      ttPmod.getResultSetValue();
	    
	    
	      if (_resultSetObj_ != null)
	      {
	        _resultSetObj_.setRqContext(_rqctx_);
	      }
	    }
	  }
	}
	
	//Internal Java proxy function.
	public void rtbSetProductValues(
	  ResultSet changes_dg
	, StringHolder pcRetError
	)
	throws Open4GLException,RunTime4GLException,SystemErrorException
	{
	  ParameterSet _in_ = null; 
	  ParameterSet _inout_ = null;
	  
	  ParameterSet _parmsToPass_ = null;
	  
	  if (isSessionAvailable() == false)
	  {
	    throw new Open4GLException(7665970990714723420L, null);
	  }
	  
	  _parmsToPass_ = new ParameterSet(2);
	  
	  // Only the input result set at index 1 gets a schema entry; index 2 is an output string.
	  _parmsToPass_.setDynResultSetParameter(1, changes_dg, ParameterSet.INPUT);
	  _parmsToPass_.setStringParameter(2, null, ParameterSet.OUTPUT);
	  
	  MetaSchema _schema_ = new MetaSchema();
	  
	  _schema_.addResultSetSchema(null, 1, (short)ParameterSet.INPUT );
	  
	  RqContext _rqctx_ = runProcedure("rtbSetProductValues.p", _parmsToPass_, _schema_);
	  
	  // The returned error text replaces the holder's previous value, including when the procedure
	  // returns null.
	  pcRetError.setValue(_parmsToPass_.getOutputParameter(2));
	  
	  
	  if (_rqctx_ != null)
	  {
	    if (_rqctx_._isStreaming() == false)
	    {
	      _rqctx_._release();
	    }
	    else
	    {
		  com.galletro.open4gl.dynamicapi.ResultSet _resultSetObj_ = null;
	    
	    
	      if (_resultSetObj_ != null)
	      {
	        _resultSetObj_.setRqContext(_rqctx_);
	      }
	    }
	  }
	}
	
}
