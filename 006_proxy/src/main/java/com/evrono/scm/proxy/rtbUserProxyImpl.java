/*
 * Runs three remote procedures through the session inherited from SubAppObject, each in the same
 * order: check that a session is available, fill a two-slot ParameterSet, call runProcedure with
 * the procedure file name, copy output slot 2 into the caller's holder, then release the request
 * context unless it is streaming. rtbGetUser returns a dataset, while rtbSetUserValues and
 * rtbResetUserPassword return a character value in cErrors.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.dynamicapi.MetaSchema;
import com.galletro.open4gl.dynamicapi.ParameterSet;
import com.galletro.open4gl.dynamicapi.ResultSet;
import com.galletro.open4gl.dynamicapi.RqContext;
import com.galletro.open4gl.javaproxy.ProObject;
import com.galletro.open4gl.javaproxy.SubAppObject;

public final class rtbUserProxyImpl extends SubAppObject
{
 
  /**  
   * Constructor
   *
   * @param proObject the parent proxy object
   */
  public rtbUserProxyImpl (ProObject proObject) throws Open4GLException
   {
     // Binds this object to the parent ProObject that rtbUserProxy's constructor passes in.
     super( proObject );
   }
  
/*********************************************************************************
 * Connected PROCEDURES
 ********************************************************************************/
  
 /** 
   * Invoke public void rtbGetUser (character, output dataset)
   */
  public void rtbGetUser (java.lang.String dlsUserID, com.galletro.open4gl.ResultSetHolder rsUser) throws Open4GLException, RunTime4GLException, SystemErrorException
   {
    RqContext rqContext  = null;
    ResultSet resultSet1 = null;
    
    // Stops before building any parameters when no session is available; the exception carries a
    // numeric code and no nested detail.
    if (!isSessionAvailable())
    {
	throw new Open4GLException(7665970990714723420L, null);
    }
    
    ParameterSet parameters = new ParameterSet(2);
    
    // parameter modes: 1 = input, 2 = output
    parameters.setStringParameter (1, dlsUserID, 1);
    // resultSet1 is still null here; that is enough because slot 2 is output-only and its value is
    // read back through getOutputParameter.
    parameters.setDynResultSetParameter(2, resultSet1, 2);
    
    MetaSchema schema = new MetaSchema();
    // Describes parameter 2 in output mode, matching the slot number and mode given to the
    // ParameterSet above.
    schema.addResultSetSchema(resultSet1, 2, 2);
    
    rqContext = runProcedure("rtbGetUser.p", parameters, schema);

    // Has to come after runProcedure, because only then does output slot 2 hold the returned
    // dataset.
    rsUser.setValue(parameters.getOutputParameter(2));
    
    if(rqContext != null)
    {
      // A non-streaming context is released at once; a streaming one is handed to the returned
      // result set so its rows stay readable after this method returns.
      if(!rqContext._isStreaming())
      {
        rqContext._release();
      }
      else
      {
        ResultSet resultSet2 = (ResultSet)rsUser.getResultSetValue();
        if(resultSet2 != null)
        {
          resultSet2.setRqContext(rqContext);
        }
      }
    }

   }
  
  /** 
   * Invoke public void rtbSetUserValues (input dataset, output character)
   */
  public void rtbSetUserValues (java.sql.ResultSet rsUser, com.galletro.open4gl.StringHolder cErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
   {
    RqContext rqContext  = null;
    ResultSet resultSet1 = null;
    
    if (!isSessionAvailable())
    {
	throw new Open4GLException(7665970990714723420L, null);
    }
    
    ParameterSet parameters = new ParameterSet(2);
    
    // The caller's JDBC result set is sent as the input dataset in slot 1, and slot 2 starts as
    // null output to receive the error text.
    parameters.setDynResultSetParameter(1, rsUser, 1);
    parameters.setStringParameter (2, null,  2);
    
    MetaSchema schema = new MetaSchema();
    schema.addResultSetSchema(resultSet1, 1, 1);

    rqContext = runProcedure("rtbSetUserValues.p", parameters, schema);

    cErrors.setValue(parameters.getOutputParameter(2));

    if(rqContext != null)
    {
      if(!rqContext._isStreaming())
      {
        rqContext._release();
      }
      else
      {
        ResultSet resultSet2 = null;
        if(resultSet2 != null)
        {
          resultSet2.setRqContext(rqContext);
        }
      }
    }

   }

  /** 
   * Invoke public void rtbResetUserPassword (character, output character)
   */
  public void rtbResetUserPassword (java.lang.String dlsUserID, com.galletro.open4gl.StringHolder cErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
   {
    RqContext rqContext  = null;
    
    if (!isSessionAvailable())
    {
	throw new Open4GLException(7665970990714723420L, null);
    }
    
    ParameterSet parameters = new ParameterSet(2);
    
    parameters.setStringParameter (1, dlsUserID, 1);
    parameters.setStringParameter (2, null,  2);

    // No dataset parameter is involved, so runProcedure is called without a MetaSchema.
    rqContext = runProcedure("rtbResetUserPassword.p", parameters);

    cErrors.setValue(parameters.getOutputParameter(2));

    if(rqContext != null)
    {
      if(!rqContext._isStreaming())
      {
        rqContext._release();
      }
      else
      {
        ResultSet resultSet2 = null;
        if(resultSet2 != null)
        {
          resultSet2.setRqContext(rqContext);
        }
      }
    }

   }

}
