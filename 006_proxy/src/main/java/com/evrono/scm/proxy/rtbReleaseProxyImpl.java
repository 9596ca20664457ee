/*
 * Runs two remote procedures by the same sequence of steps. The first sends a string, two integers
 * and a product string, and gets back an updated string plus a result set. The second sends a
 * result set and gets back an error string. Each call checks the session, fills a numbered
 * ParameterSet, registers its result-set parameters in a MetaSchema, calls runProcedure, and
 * copies outputs into holders. It then releases the request context or hands it to the output
 * result set. rtbReleaseProxy creates an instance and forwards to it.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.dynamicapi.MetaSchema;
import com.galletro.open4gl.dynamicapi.ParameterSet;
import com.galletro.open4gl.dynamicapi.ResultSet;
import com.galletro.open4gl.dynamicapi.RqContext;
import com.galletro.open4gl.javaproxy.ProObject;
import com.galletro.open4gl.javaproxy.SubAppObject;

/**
 * Within this class ResultSet means the library's dynamic-API result set, which is why the JDBC
 * type in rtbSetReleaseValues is written out in full.
 */
public final class rtbReleaseProxyImpl extends SubAppObject
{
	public rtbReleaseProxyImpl(ProObject proObject) throws Open4GLException
	{
		super(proObject);
	}
	
	//Internal Java proxy function.
	public void rtbGetRelease(
	  StringHolder pcContainerIds
	, int plExcludeLocked
	, String pcProduct
	, int plOnlySubtypes
	, ResultSetHolder ttRelease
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
	  
	  // Five slots: 1 is an in-out string, 2 and 4 are integers, 3 is a string, and 5 is an output
	  // result set.
	  _parmsToPass_ = new ParameterSet(5);
	  
	  _parmsToPass_.setIntegerParameter(2, plExcludeLocked, ParameterSet.INPUT);
	  _parmsToPass_.setStringParameter(3, pcProduct, ParameterSet.INPUT);
	  _parmsToPass_.setIntegerParameter(4, plOnlySubtypes, ParameterSet.INPUT);
	  // The holder's value must be a String or null for this cast to succeed. The index, not the
	  // order of these calls, puts it at position 1.
	  _parmsToPass_.setStringParameter(1, (String) pcContainerIds.getValue(), ParameterSet.INPUT_OUTPUT);
	  _parmsToPass_.setDynResultSetParameter(5, null, ParameterSet.OUTPUT);
	  
	  MetaSchema _schema_ = new MetaSchema();
	  
	  // Only slot 5 is a result set, so it alone gets a schema entry, marked OUTPUT to match its
	  // direction.
	  _schema_.addResultSetSchema(null, 5, (short)ParameterSet.OUTPUT );
	  
	  RqContext _rqctx_ = runProcedure("rtbGetRelease.p", _parmsToPass_, _schema_);
	  
	  // Both holders are overwritten from slots 1 and 5 before the context is handled, so the
	  // streaming branch below can read ttRelease.
	  pcContainerIds.setValue(_parmsToPass_.getOutputParameter(1));
	  ttRelease.setValue(_parmsToPass_.getOutputParameter(5));
	  
	  
	  if (_rqctx_ != null)
	  {
	    // A non-streaming context is released immediately. A streaming one is attached to the
	    // returned result set instead, and only if the procedure produced one.
	    if (_rqctx_._isStreaming() == false)
	    {
	      _rqctx_._release();
	    }
	    else
	    {
		  ResultSet _resultSetObj_ = null;
	    
	    _resultSetObj_ = (ResultSet)
	      ttRelease.getResultSetValue();
	    
	    
	      if (_resultSetObj_ != null)
	      {
	        _resultSetObj_.setRqContext(_rqctx_);
	      }
	    }
	  }
	  
	  return ;
	}
	
	//Internal Java proxy function.
	public void rtbSetReleaseValues(
	  java.sql.ResultSet changes_dg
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
	  
	  // Here the JDBC result set is sent as input, while slot 2 starts as null and is read back as
	  // the error text.
	  _parmsToPass_.setDynResultSetParameter(1, changes_dg, ParameterSet.INPUT);
	  _parmsToPass_.setStringParameter(2, null, ParameterSet.OUTPUT);
	  
	  MetaSchema _schema_ = new MetaSchema();
	  
	  _schema_.addResultSetSchema(null, 1, (short)ParameterSet.INPUT );
	  
	  RqContext _rqctx_ = runProcedure("rtbSetReleaseValues.p", _parmsToPass_, _schema_);
	  
	  // The error string replaces the holder's previous value whatever the procedure returns.
	  pcRetError.setValue(_parmsToPass_.getOutputParameter(2));
	  
	  
	  if (_rqctx_ != null)
	  {
	    if (_rqctx_._isStreaming() == false)
	    {
	      _rqctx_._release();
	    }
	    else
	    {
		  ResultSet _resultSetObj_ = null;
	    
	    
	      if (_resultSetObj_ != null)
	      {
	        _resultSetObj_.setRqContext(_rqctx_);
	      }
	    }
	  }
	  
	  return ;
	}
	
}
