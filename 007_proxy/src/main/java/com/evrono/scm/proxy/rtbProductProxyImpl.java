/*
 * Runs the product procedures through the SubAppObject base with the same pattern in each method.
 * Each method checks the session, fills a positional ParameterSet, runs the named procedure and
 * copies outputs into the caller's holders. It then releases the request context or, for a
 * streaming call, hands the context to the returned result set. Table parameters are described in
 * a MetaSchema by position and mode, for inputs as well as outputs.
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

// Parameter modes: 1 = input, 2 = output, 3 = input-output.
public final class rtbProductProxyImpl extends SubAppObject
{
  public rtbProductProxyImpl(ProObject proObject)
    throws Open4GLException
  {
    super(proObject);
  }

  public void rtbAddProductModule(ResultSet products, ResultSet modules, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    ParameterSet parameters = null;
    RqContext context = null;
    MetaSchema schema = null;
    if (!isSessionAvailable())
    {
      Open4GLException exception = new Open4GLException(7665970990714723420L, null);
      throw exception;
    }
    parameters = new ParameterSet(3);
    // Both tables are sent as input parameters. Each gets a matching schema entry below, in input
    // mode at the same position.
    parameters.setDynResultSetParameter(1, products, 1);
    parameters.setDynResultSetParameter(2, modules, 1);
    parameters.setStringParameter(3, null, 2);
    schema = new MetaSchema();
    schema.addResultSetSchema(null, 1, 1);
    schema.addResultSetSchema(null, 2, 1);
    context = runProcedure("rtbAddProductModule.p", parameters, schema);
    result.setValue(parameters.getOutputParameter(3));
    if (context != null)
    {
      if (!context._isStreaming())
      {
        context._release();
      }
      else
      {
        com.galletro.open4gl.dynamicapi.ResultSet resultSet = null;
        if (resultSet != null)
          resultSet.setRqContext(context);
      }
    }
  }

  public void rtbCreateVariantProduct(String product, String variant, String options, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    ParameterSet parameters = null;
    RqContext context = null;
    if (!isSessionAvailable())
    {
      Open4GLException exception = new Open4GLException(7665970990714723420L, null);
      throw exception;
    }
    // Takes three input strings and returns the status text at position 4. No table is involved,
    // so runProcedure is called without a schema.
    parameters = new ParameterSet(4);
    parameters.setStringParameter(1, product, 1);
    parameters.setStringParameter(2, variant, 1);
    parameters.setStringParameter(3, options, 1);
    parameters.setStringParameter(4, null, 2);
    context = runProcedure("rtbCreateVariantProduct.p", parameters);
    result.setValue(parameters.getOutputParameter(4));
    if (context != null)
    {
      if (!context._isStreaming())
      {
        context._release();
      }
      else
      {
        com.galletro.open4gl.dynamicapi.ResultSet resultSet = null;
        if (resultSet != null)
          resultSet.setRqContext(context);
      }
    }
  }

  public void rtbGetProduct(String product, ResultSetHolder productData)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    ParameterSet parameters = null;
    RqContext context = null;
    MetaSchema schema = null;
    if (!isSessionAvailable())
    {
      Open4GLException exception = new Open4GLException(7665970990714723420L, null);
      throw exception;
    }
    parameters = new ParameterSet(2);
    parameters.setStringParameter(1, product, 1);
    // The product's data comes back as a table at position 2, the only output; this call has no
    // status string.
    parameters.setDynResultSetParameter(2, null, 2);
    schema = new MetaSchema();
    schema.addResultSetSchema(null, 2, 2);
    context = runProcedure("rtbGetProduct.p", parameters, schema);
    productData.setValue(parameters.getOutputParameter(2));
    if (context != null)
    {
      if (!context._isStreaming())
      {
        context._release();
      }
      else
      {
        // The type is named in full because java.sql.ResultSet is imported for
        // rtbAddProductModule. For a streaming call, the context is attached to this result set so
        // it stays with the request while the caller reads it.
        com.galletro.open4gl.dynamicapi.ResultSet resultSet = (com.galletro.open4gl.dynamicapi.ResultSet)productData.getResultSetValue();
        if (resultSet != null)
          resultSet.setRqContext(context);
      }
    }
  }

  public void rtbGetProductPmods(StringHolder state, int count, String product, ResultSetHolder pmods)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    ParameterSet parameters = null;
    RqContext context = null;
    MetaSchema schema = null;
    if (!isSessionAvailable())
    {
      Open4GLException exception = new Open4GLException(7665970990714723420L, null);
      throw exception;
    }
    // Positions are given by index, not by call order: 1 is the input-output state, 2 the count, 3
    // the product and 4 the output table. Example: a state holder holding "x" sends "x" and
    // afterwards holds whatever the procedure returned at position 1.
    parameters = new ParameterSet(4);
    parameters.setIntegerParameter(2, count, 1);
    parameters.setStringParameter(3, product, 1);
    // The holder's current value is cast to String before sending, so a holder carrying another
    // type throws ClassCastException; a null value passes the cast.
    parameters.setStringParameter(1, (String)state.getValue(), 3);
    parameters.setDynResultSetParameter(4, null, 2);
    schema = new MetaSchema();
    schema.addResultSetSchema(null, 4, 2);
    context = runProcedure("rtbGetProductPmods.p", parameters, schema);
    // state is overwritten only after the procedure returns. If runProcedure throws, the caller's
    // holder keeps the value it was sent with.
    state.setValue(parameters.getOutputParameter(1));
    pmods.setValue(parameters.getOutputParameter(4));
    if (context != null)
    {
      if (!context._isStreaming())
      {
        context._release();
      }
      else
      {
        com.galletro.open4gl.dynamicapi.ResultSet resultSet = (com.galletro.open4gl.dynamicapi.ResultSet)pmods.getResultSetValue();
        if (resultSet != null)
          resultSet.setRqContext(context);
      }
    }
  }
}
