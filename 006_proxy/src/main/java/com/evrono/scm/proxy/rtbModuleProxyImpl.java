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
 * Runs the module procedures. Each method runs one call and frees or binds its context before
 * returning.
 */
public final class rtbModuleProxyImpl extends SubAppObject {

  public rtbModuleProxyImpl(ProObject proObject) throws Open4GLException {
    super(proObject);
  }

  /**
   * Sends the module group and parent group, and receives a result set in dsTmp.
   */
  public void rtbGetModuleGroups(String pcModuleGroup, String pcParentGroup, ResultSetHolder dsTmp)
      throws Open4GLException, RunTime4GLException, SystemErrorException {

    // Declare local holders and parameter set.
    ParameterSet paramSet = null;
    ResultSetHolder rsh = null;
    MetaSchema rsSchema = null;

    // Check if this dynamic subapp object is still available.
    if (!isSessionAvailable())
      throw new Open4GLException(7665970990714723420L, null);

    // Create a new ParameterSet object (mode 1 = input, 2 = output).
    paramSet = new ParameterSet(3);
    // Positions 1 and 2 are inputs. Position 3 is the output result set, so the count is 3.
    paramSet.setStringParameter(1, pcModuleGroup, 1);
    paramSet.setStringParameter(2, pcParentGroup, 1);
    paramSet.setDynResultSetParameter(3, null, 2);

    // Create a new MetaSchema object to describe the "output" arguments.
    rsSchema = new MetaSchema();
    // Position 3 and mode 2 must match the dynamic result set parameter above.
    rsSchema.addResultSetSchema(null, 3, 2);

    // Call rtbGetModuleGroups.
    RqContext rtbGetModuleGroupsCtx = runProcedure("rtbGetModuleGroups.p", paramSet, rsSchema);

    // Extract output parameters from parm.
    dsTmp.setValue(paramSet.getOutputParameter(3));

    // Release or bind the context before returning.
    if (rtbGetModuleGroupsCtx != null)
      if (!rtbGetModuleGroupsCtx._isStreaming()) // If the context is not streaming,
        rtbGetModuleGroupsCtx._release(); // release it.
      else {
        // Bind the ResultSet's context to this procedure invocation context.
        ResultSet rs = ((com.galletro.open4gl.dynamicapi.ResultSet) dsTmp.getResultSetValue());
        // If no result set came back, the streaming context is left unbound.
        if (rs != null) {
          rs.setRqContext(rtbGetModuleGroupsCtx);
        }
      }
  }

  /**
   * Same parameter layout as rtbGetModuleGroups. Only the procedure name differs.
   */
  public void rtbGetModule(String pcModuleGroup, String pcParentGroup, ResultSetHolder dsTmp)
      throws Open4GLException, RunTime4GLException, SystemErrorException {

    // Declare local holders and parameter set.
    ParameterSet paramSet = null;
    ResultSetHolder rsh = null;
    MetaSchema rsSchema = null;

    // Check if this dynamic subapp object is still available.
    if (!isSessionAvailable())
      throw new Open4GLException(7665970990714723420L, null);

    // Create a new ParameterSet object (mode 1 = input, 2 = output).
    paramSet = new ParameterSet(3);
    paramSet.setStringParameter(1, pcModuleGroup, 1);
    paramSet.setStringParameter(2, pcParentGroup, 1);
    paramSet.setDynResultSetParameter(3, null, 2);

    // Create a new MetaSchema object to describe the "output" arguments.
    rsSchema = new MetaSchema();
    rsSchema.addResultSetSchema(null, 3, 2);

    // Call rtbGetModule.
    RqContext rtbGetModuleCtx = runProcedure("rtbGetModule.p", paramSet, rsSchema);

    // Extract output parameters from parm.
    dsTmp.setValue(paramSet.getOutputParameter(3));

    // Release or bind the context before returning.
    if (rtbGetModuleCtx != null)
      if (!rtbGetModuleCtx._isStreaming()) // If the context is not streaming,
        rtbGetModuleCtx._release(); // release it.
      else {
        // Bind the ResultSet's context to this procedure invocation context.
        ResultSet rs = ((com.galletro.open4gl.dynamicapi.ResultSet) dsTmp.getResultSetValue());
        if (rs != null) {
          rs.setRqContext(rtbGetModuleCtx);
        }
      }
  }

  /**
   * Sends pcGroupList as input-output along with the level, query and record filter, and receives
   * a result set in dsTmp.
   */
  public void rtbGetModuleObjects(StringHolder pcGroupList, int piLevel, String pcQuery,
      String pcRecordFilter, ResultSetHolder dsTmp) throws Open4GLException, RunTime4GLException,
      SystemErrorException {

    // Declare local holders and parameter set.
    ParameterSet paramSet = null;
    ResultSetHolder rsh = null;
    MetaSchema rsSchema = null;

    // Check if this dynamic subapp object is still available.
    if (!isSessionAvailable())
      throw new Open4GLException(7665970990714723420L, null);

    // Create a new ParameterSet object (mode 1 = input, 2 = output, 3 = input-output).
    paramSet = new ParameterSet(5);
    // Parameters are set out of order. Only the position argument places each one, so setting
    // position 1 later is correct.
    paramSet.setIntegerParameter(2, piLevel, 1);
    paramSet.setStringParameter(3, pcQuery, 1);
    paramSet.setStringParameter(4, pcRecordFilter, 1);
    // The cast requires the holder to contain a String or null. Mode 3 sends this value and also
    // reads it back.
    paramSet.setStringParameter(1, (String) pcGroupList.getValue(), 3);
    paramSet.setDynResultSetParameter(5, null, 2);

    // Create a new MetaSchema object to describe the "output" arguments.
    rsSchema = new MetaSchema();
    // Position 5 is the last slot, so the ParameterSet count is 5.
    rsSchema.addResultSetSchema(null, 5, 2);

    // Call rtbGetModuleObjects.
    RqContext rtbGetModuleObjectsCtx = runProcedure("rtbGetModuleObjects.p", paramSet, rsSchema);

    // Extract output parameters from parm.
    pcGroupList.setValue(paramSet.getOutputParameter(1));
    // Both outputs are copied before the context is released, because the values are read from
    // paramSet.
    dsTmp.setValue(paramSet.getOutputParameter(5));

    // Release or bind the context before returning.
    if (rtbGetModuleObjectsCtx != null)
      if (!rtbGetModuleObjectsCtx._isStreaming()) // If the context is not streaming,
        rtbGetModuleObjectsCtx._release(); // release it.
      else {
        // Bind the ResultSet's context to this procedure invocation context.
        ResultSet rs = ((com.galletro.open4gl.dynamicapi.ResultSet) dsTmp.getResultSetValue());
        // The streaming context is bound only when a result set came back.
        if (rs != null) {
          rs.setRqContext(rtbGetModuleObjectsCtx);
        }
      }
  }

  /**
   * Sends dsTmp as an input result set and receives the status string at position 2.
   */
  public void rtbSetModuleValues(java.sql.ResultSet dsTmp, StringHolder pcStatus)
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
    // Mode 1 means the call reads the caller's result set. Nothing is written back into it.
    paramSet.setDynResultSetParameter(1, dsTmp, 1);
    paramSet.setStringParameter(2, null, 2);

    // Create a new MetaSchema object to describe the "input" result set argument.
    rsSchema = new MetaSchema();
    // The schema describes the input result set at position 1, matching the parameter above.
    rsSchema.addResultSetSchema(null, 1, 1);

    // Call rtbSetModuleValues.
    RqContext rtbSetModuleValuesCtx = runProcedure("rtbSetModuleValues.p", paramSet, rsSchema);

    // Extract output parameters from parm.
    pcStatus.setValue(paramSet.getOutputParameter(2));

    // Release or bind the context before returning.
    if (rtbSetModuleValuesCtx != null)
      if (!rtbSetModuleValuesCtx._isStreaming()) // If the context is not streaming,
        rtbSetModuleValuesCtx._release(); // release it.
      else {
        // Bind the ResultSet's context to this procedure invocation context.
        ResultSet rs = null;
        if (rs != null) {
          rs.setRqContext(rtbSetModuleValuesCtx);
        }
      }
  }
}
