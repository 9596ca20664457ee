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
 * Runs the module definition procedures: one reads a result set, one writes one.
 */
public final class rtbModdefProxyImpl extends SubAppObject {

  public rtbModdefProxyImpl(ProObject proObject) throws Open4GLException {
    super(proObject);
  }

  /**
   * Sends the module group and receives the definition as a result set in dsModule.
   */
  public void rtbGetModuleDef(String pcModuleGroup, ResultSetHolder dsModule)
      throws Open4GLException, RunTime4GLException, SystemErrorException {

    // Declare local holders and parameter set.
    ParameterSet paramSet = null;
    ResultSetHolder rsh = null;
    MetaSchema rsSchema = null;

    // Check if this dynamic subapp object is still available.
    if (!isSessionAvailable())
      throw new Open4GLException(7665970990714723420L, null);

    // Create a new ParameterSet object (mode 1 = input, 2 = output).
    paramSet = new ParameterSet(2);
    // Position 1 is the input group name. Position 2 is the output result set, described by the
    // schema below.
    paramSet.setStringParameter(1, pcModuleGroup, 1);
    paramSet.setDynResultSetParameter(2, null, 2);

    // Create a new MetaSchema object to describe the "output" arguments.
    rsSchema = new MetaSchema();
    // Position 2 and mode 2 must match the setDynResultSetParameter call above.
    rsSchema.addResultSetSchema(null, 2, 2);

    // Call rtbGetModuleDef.
    RqContext rtbGetModuleDefCtx = runProcedure("rtbGetModuleDef.p", paramSet, rsSchema);

    // Extract output parameters from parm.
    dsModule.setValue(paramSet.getOutputParameter(2));

    // Release or bind the context before returning.
    if (rtbGetModuleDefCtx != null)
      if (!rtbGetModuleDefCtx._isStreaming()) // If the context is not streaming,
        rtbGetModuleDefCtx._release(); // release it.
      else {
        // Bind the ResultSet's context to this procedure invocation context.
        ResultSet rs = ((com.galletro.open4gl.dynamicapi.ResultSet) dsModule.getResultSetValue());
        // If no result set came back, the streaming context is left unbound.
        if (rs != null) {
          rs.setRqContext(rtbGetModuleDefCtx);
        }
      }
  }

  /**
   * Sends dsModule as an input result set. The only output is the status string.
   */
  public void rtbSetModuleDefValues(java.sql.ResultSet dsModule, StringHolder pcStatus)
      throws Open4GLException, RunTime4GLException, SystemErrorException {

    // Declare local holders and parameter set.
    ParameterSet paramSet = null;
    ResultSetHolder rsh = null;
    MetaSchema rsSchema = null;

    // Check if this dynamic subapp object is still available.
    if (!isSessionAvailable())
      throw new Open4GLException(7665970990714723420L, null);

    // Create a new ParameterSet object (mode 1 = input, 2 = output).
    paramSet = new ParameterSet(2);
    // The caller's result set goes in at position 1 with mode 1, so the call reads from it.
    paramSet.setDynResultSetParameter(1, dsModule, 1);
    paramSet.setStringParameter(2, null, 2);

    // Create a new MetaSchema object to describe the "input" result set argument.
    rsSchema = new MetaSchema();
    // The schema describes the input result set at position 1 with mode 1, matching the parameter
    // above.
    rsSchema.addResultSetSchema(null, 1, 1);

    // Call rtbSetModuleDefValues.
    RqContext rtbSetModuleDefValuesCtx = runProcedure("rtbSetModuleDefValues.p", paramSet,
        rsSchema);

    // Extract output parameters from parm.
    pcStatus.setValue(paramSet.getOutputParameter(2));

    // Release or bind the context before returning.
    if (rtbSetModuleDefValuesCtx != null)
      if (!rtbSetModuleDefValuesCtx._isStreaming()) // If the context is not streaming,
        rtbSetModuleDefValuesCtx._release(); // release it.
      else {
        // Bind the ResultSet's context to this procedure invocation context.
        ResultSet rs = null;
        if (rs != null) {
          rs.setRqContext(rtbSetModuleDefValuesCtx);
        }
      }
  }
}
