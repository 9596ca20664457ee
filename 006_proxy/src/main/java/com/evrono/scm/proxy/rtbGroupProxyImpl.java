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
 * Each method copies its arguments into a ParameterSet by position, runs the named procedure on
 * the session held by this SubAppObject, copies the outputs back into the caller's holders, then
 * releases the request context or hands it on to the returned result set.
 */
public final class rtbGroupProxyImpl extends SubAppObject {

  public rtbGroupProxyImpl(ProObject proObject) throws Open4GLException {
    super(proObject);
  }

  /**
   * Sends nine input values and receives the new object's uuid in pcNewObjectuuid and a result set
   * in dsFileList.
   */
  public void rtbCreateObject(String pcGroup, int piType, String pcName, String pcLoadedFile,
      String pcReserver, String pcAuthor, String pcDescription, String pcOper, String pcMessage,
      StringHolder pcNewObjectuuid, ResultSetHolder dsFileList) throws Open4GLException,
      RunTime4GLException, SystemErrorException {

    // Declare local holders and parameter set.
    ParameterSet paramSet = null;
    ResultSetHolder rsh = null;
    MetaSchema rsSchema = null;

    // Check if this dynamic subapp object is still available.
    if (!isSessionAvailable())
      throw new Open4GLException(7665970990714723420L, null);

    // Create a new ParameterSet object (mode 1 = input, 2 = output, 3 = input-output).
    paramSet = new ParameterSet(11);
    // Positions are 1-based and must follow the procedure's parameter order: pcGroup is position 1
    // of 11, and the count passed to ParameterSet must equal the highest position.
    paramSet.setStringParameter(1, pcGroup, 1);
    paramSet.setIntegerParameter(2, piType, 1);
    paramSet.setStringParameter(3, pcName, 1);
    paramSet.setStringParameter(4, pcLoadedFile, 1);
    paramSet.setStringParameter(5, pcReserver, 1);
    paramSet.setStringParameter(6, pcAuthor, 1);
    paramSet.setStringParameter(7, pcDescription, 1);
    paramSet.setStringParameter(8, pcOper, 1);
    paramSet.setStringParameter(9, pcMessage, 1);
    // The output slots take null values. The procedure fills positions 10 and 11, which are read
    // back after the call.
    paramSet.setStringParameter(10, null, 2);
    paramSet.setDynResultSetParameter(11, null, 2);

    // Create a new MetaSchema object to describe the "output" arguments.
    rsSchema = new MetaSchema();
    // This entry must name the same position (11) and mode (2, output) as the dynamic result set
    // parameter above.
    rsSchema.addResultSetSchema(null, 11, 2);

    // Call rtbCreateObject.
    RqContext rtbCreateObjectCtx = runProcedure("rtbCreateObject.p", paramSet, rsSchema);

    // Extract output parameters from parm.
    pcNewObjectuuid.setValue(paramSet.getOutputParameter(10));
    // If the context is streaming, the result set stored here still reads from the open request.
    // That is why the context is bound to it below instead of being released.
    dsFileList.setValue(paramSet.getOutputParameter(11));

    // Release or bind the context before returning.
    if (rtbCreateObjectCtx != null)
      if (!rtbCreateObjectCtx._isStreaming()) // If the context is not streaming,
        rtbCreateObjectCtx._release(); // release it.
      else {
        // Bind the ResultSet's context to this procedure invocation context.
        ResultSet rs = ((com.galletro.open4gl.dynamicapi.ResultSet) dsFileList.getResultSetValue());
        // dsFileList may hold no result set. In that case nothing is bound.
        if (rs != null) {
          rs.setRqContext(rtbCreateObjectCtx);
        }
      }
  }

  /**
   * pcGroupList is input-output: its current value is sent, and the value the procedure returns
   * replaces it.
   */
  public void rtbGetGroupObjects(StringHolder pcGroupList, int piLevel, String pcQuery,
      String pcRecordFilter, String pcFilter, ResultSetHolder dsFileList) throws Open4GLException,
      RunTime4GLException, SystemErrorException {

    // Declare local holders and parameter set.
    ParameterSet paramSet = null;
    ResultSetHolder rsh = null;
    MetaSchema rsSchema = null;

    // Check if this dynamic subapp object is still available.
    if (!isSessionAvailable())
      throw new Open4GLException(7665970990714723420L, null);

    // Create a new ParameterSet object (mode 1 = input, 2 = output, 3 = input-output).
    paramSet = new ParameterSet(6);
    // Parameters are set out of order. Only the position argument decides where each one goes, so
    // filling position 1 last shifts nothing.
    paramSet.setIntegerParameter(2, piLevel, 1);
    paramSet.setStringParameter(3, pcQuery, 1);
    paramSet.setStringParameter(4, pcRecordFilter, 1);
    paramSet.setStringParameter(5, pcFilter, 1);
    // The cast requires the holder to contain a String or null.
    paramSet.setStringParameter(1, (String) pcGroupList.getValue(), 3);
    paramSet.setDynResultSetParameter(6, null, 2);

    // Create a new MetaSchema object to describe the "output" arguments.
    rsSchema = new MetaSchema();
    rsSchema.addResultSetSchema(null, 6, 2);

    // Call rtbGetGroupObjects.
    RqContext rtbGetGroupObjectsCtx = runProcedure("rtbGetGroupObjects.p", paramSet, rsSchema);

    // Extract output parameters from parm.
    pcGroupList.setValue(paramSet.getOutputParameter(1));
    dsFileList.setValue(paramSet.getOutputParameter(6));

    // Release or bind the context before returning.
    if (rtbGetGroupObjectsCtx != null)
      if (!rtbGetGroupObjectsCtx._isStreaming()) // If the context is not streaming,
        rtbGetGroupObjectsCtx._release(); // release it.
      else {
        // Bind the ResultSet's context to this procedure invocation context.
        ResultSet rs = ((com.galletro.open4gl.dynamicapi.ResultSet) dsFileList.getResultSetValue());
        if (rs != null) {
          rs.setRqContext(rtbGetGroupObjectsCtx);
        }
      }
  }

  public void rtbGetProductModuleGroupObjects(StringHolder pcGroupList, int piLevel, String pcWorkspace,
      String pcPmod, String pcGroup, ResultSetHolder dsFileList) throws Open4GLException,
      RunTime4GLException, SystemErrorException {

    // Declare local holders and parameter set.
    ParameterSet paramSet = null;
    ResultSetHolder rsh = null;
    MetaSchema rsSchema = null;

    // Check if this dynamic subapp object is still available.
    if (!isSessionAvailable())
      throw new Open4GLException(7665970990714723420L, null);

    // Create a new ParameterSet object (mode 1 = input, 2 = output, 3 = input-output).
    paramSet = new ParameterSet(6);
    paramSet.setIntegerParameter(2, piLevel, 1);
    paramSet.setStringParameter(3, pcWorkspace, 1);
    paramSet.setStringParameter(4, pcPmod, 1);
    paramSet.setStringParameter(5, pcGroup, 1);
    paramSet.setStringParameter(1, (String) pcGroupList.getValue(), 3);
    paramSet.setDynResultSetParameter(6, null, 2);

    // Create a new MetaSchema object to describe the "output" arguments.
    rsSchema = new MetaSchema();
    rsSchema.addResultSetSchema(null, 6, 2);

    // Call rtbGetProductModuleGroupObjects.
    RqContext rtbGetProductModuleGroupObjectsCtx = runProcedure("rtbGetProductModuleGroupObjects.p", paramSet, rsSchema);

    // Extract output parameters from parm.
    pcGroupList.setValue(paramSet.getOutputParameter(1));
    dsFileList.setValue(paramSet.getOutputParameter(6));

    // Release or bind the context before returning.
    if (rtbGetProductModuleGroupObjectsCtx != null)
      if (!rtbGetProductModuleGroupObjectsCtx._isStreaming()) // If the context is not streaming,
        rtbGetProductModuleGroupObjectsCtx._release(); // release it.
      else {
        // Bind the ResultSet's context to this procedure invocation context.
        ResultSet rs = ((com.galletro.open4gl.dynamicapi.ResultSet) dsFileList.getResultSetValue());
        if (rs != null) {
          rs.setRqContext(rtbGetProductModuleGroupObjectsCtx);
        }
      }
  }
}
