/*
 * Wraps a family of remote procedures that run on an application-server session. Each public
 * method marshals its Java arguments into a positional ParameterSet, runs one named procedure
 * through the inherited runProcedure, and copies the output positions back into the caller's
 * holder objects. Every method works in the same order: check the session, fill the parameters by
 * position, register a MetaSchema entry for any table position, run the procedure, read any
 * outputs, and then either release the request context or attach it to a streaming result set. No
 * fields are kept here, so calls share only the session held by the superclass.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.dynamicapi.MetaSchema;
import com.galletro.open4gl.dynamicapi.ParameterSet;

/**
 * Runs the workspace import procedures on the AppServer session.
 * Parameter modes: 1 = input, 2 = output, 3 = input-output.
 */
public final class rtbImportProxyImpl
    extends com.galletro.open4gl.javaproxy.SubAppObject
{

   /**
    * The proxy object is passed straight to the superclass, which supplies isSessionAvailable and
    * runProcedure for every method below.
    */
   public rtbImportProxyImpl(com.galletro.open4gl.javaproxy.ProObject proObject)
          throws Open4GLException
   {
      super(proObject);
   }

   /**
    * Sends a list name at position 1 and gets back a message string at position 2 and a table at
    * position 3. The holders are filled only after runProcedure returns, so if it throws, both
    * holders keep their previous values.
    */
   public void rtbApplyWorkspaceImportList(String cListName, StringHolder pcMessage, ResultSetHolder phResultSet)
          throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      // Checks the session before any parameter is built, so no request is sent on an unusable
      // session. The exception carries a fixed message code and no cause.
      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      // The count must cover the highest position used, because positions are addressed from 1.
      // Here 1, 2 and 3 need a size of 3.
      parameterSet = new ParameterSet(3);
      parameterSet.setStringParameter(1, cListName, 1);
      // An output position is registered with a null value because only input positions carry a
      // value to the procedure.
      parameterSet.setStringParameter(2, null, 2);
      // The position and mode here must match the addResultSetSchema call below. That entry is
      // what marks position 3 as a table returned by the procedure.
      parameterSet.setDynResultSetParameter(3, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 3, 2);
      // The returned request context is kept because a streaming table needs it after this call
      // ends.
      rqContext = runProcedure("rtbApplyWorkspaceImportList.p", parameterSet, metaSchema);
      // Reads outputs by the same position used in the setters. Swapping 2 and 3 would put the
      // table into the string holder.
      pcMessage.setValue(parameterSet.getOutputParameter(2));
      phResultSet.setValue(parameterSet.getOutputParameter(3));
 
      // a streaming result set keeps the request context until it is read
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            // The cast works on the value that was read from position 3 just above. The context is
            // attached to it so that the rows can still be read after this method returns.
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            // The null check covers a procedure that sent no table back at position 3.
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * Positions 1 to 8 are inputs. Unlike the apply call, the table comes before the message here,
    * at 9 and 10, so the two outputs are read in that order.
    */
   public void rtbBuildWorkspaceImportList(
           String cIMWorkspace,
           String cIMSource,
           String cIMTarget,
           String cProduct,
           int iModuleSeq,
           boolean lIncludeDetails,
           boolean lIncludeInactive,
           boolean lOverwrite,
           ResultSetHolder phResultSet,
           StringHolder pcMessage)
           throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      // Ten positions: four strings, one integer, three logicals and two outputs. These must line
      // up one to one with the procedure's parameter list.
      parameterSet = new ParameterSet(10);
      parameterSet.setStringParameter(1, cIMWorkspace, 1);
      parameterSet.setStringParameter(2, cIMSource, 1);
      parameterSet.setStringParameter(3, cIMTarget, 1);
      parameterSet.setStringParameter(4, cProduct, 1);
      // The Java int goes out as an integer parameter. The three booleans below go out as logical
      // parameters in positions 6 to 8.
      parameterSet.setIntegerParameter(5, iModuleSeq, 1);
      parameterSet.setBooleanParameter(6, lIncludeDetails, 1);
      parameterSet.setBooleanParameter(7, lIncludeInactive, 1);
      parameterSet.setBooleanParameter(8, lOverwrite, 1);
      parameterSet.setDynResultSetParameter(9, null, 2);
      parameterSet.setStringParameter(10, null, 2);
      
      metaSchema = new MetaSchema();
      // Registers position 9 as the table so that getOutputParameter(9) returns a result set
      // rather than a scalar.
      metaSchema.addResultSetSchema(null, 9, 2);
      rqContext = runProcedure("rtbBuildWorkspaceImportList.p", parameterSet, metaSchema);
      // Both holders are filled before the request context is handled, so the streaming branch can
      // find the table in phResultSet.
      phResultSet.setValue(parameterSet.getOutputParameter(9));
      pcMessage.setValue(parameterSet.getOutputParameter(10));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * Returns only a message, so no MetaSchema is built and the two-argument overload of
    * runProcedure is used.
    */
   public void rtbDeleteWorkspaceImportList(String cListName, StringHolder pcMessage)
          throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      parameterSet = new ParameterSet(2);
      parameterSet.setStringParameter(1, cListName, 1);
      parameterSet.setStringParameter(2, null, 2);
      
      // With no table registered, only the string at position 2 comes back.
      rqContext = runProcedure("rtbDeleteWorkspaceImportList.p", parameterSet);
      pcMessage.setValue(parameterSet.getOutputParameter(2));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
            if (null != null)
            {
               com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                       (com.galletro.open4gl.dynamicapi.ResultSet) null;
               if (tempResultSet != null)
                   tempResultSet.setRqContext(rqContext);
            }

   }

   /**
    * Sends one workspace name and gets back a single table at position 2.
    */
   public void rtbGetWorkspaceImportControl(String cWorkspace, ResultSetHolder phResultSet)
          throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      parameterSet = new ParameterSet(2);
      parameterSet.setStringParameter(1, cWorkspace, 1);
      parameterSet.setDynResultSetParameter(2, null, 2);
      
      metaSchema = new MetaSchema();
      // Position 2, mode output. This pairs with the setDynResultSetParameter call above.
      metaSchema.addResultSetSchema(null, 2, 2);
      rqContext = runProcedure("rtbGetWorkspaceImportControl.p", parameterSet, metaSchema);
      phResultSet.setValue(parameterSet.getOutputParameter(2));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * Has the same shape as the control lookup, one string in and one table out at position 2, but
    * it runs a different procedure.
    */
   public void rtbGetWorkspaceImportFilters(String cWorkspace, ResultSetHolder phResultSet)
          throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      parameterSet = new ParameterSet(2);
      parameterSet.setStringParameter(1, cWorkspace, 1);
      parameterSet.setDynResultSetParameter(2, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 2, 2);
      // Only the procedure name differs from the control lookup, so a change to one signature does
      // not carry over to the other.
      rqContext = runProcedure("rtbGetWorkspaceImportFilters.p", parameterSet, metaSchema);
      phResultSet.setValue(parameterSet.getOutputParameter(2));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * Five string inputs narrow the query down to one module, and the table comes back at position
    * 6.
    */
   public void rtbGetWorkspaceImportGroup(
           String cWorkspace,
           String cImportSource,
           String cImportTarget,
           String cProduct,
           String cModule,
           ResultSetHolder phResultSet)
           throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      // Six positions: cWorkspace, cImportSource, cImportTarget, cProduct, cModule, then the
      // table.
      parameterSet = new ParameterSet(6);
      parameterSet.setStringParameter(1, cWorkspace, 1);
      parameterSet.setStringParameter(2, cImportSource, 1);
      parameterSet.setStringParameter(3, cImportTarget, 1);
      parameterSet.setStringParameter(4, cProduct, 1);
      parameterSet.setStringParameter(5, cModule, 1);
      parameterSet.setDynResultSetParameter(6, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 6, 2);
      rqContext = runProcedure("rtbGetWorkspaceImportGroup.p", parameterSet, metaSchema);
      phResultSet.setValue(parameterSet.getOutputParameter(6));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * Has the same inputs as the single-group lookup but without the module, so the table moves up
    * to position 5.
    */
   public void rtbGetWorkspaceImportGroups(
           String cWorkspace,
           String cImportSource,
           String cImportTarget,
           String cProduct,
           ResultSetHolder phResultSet)
           throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      // Five positions. Adding a parameter means changing this size, the table position, the
      // schema entry and the output read together.
      parameterSet = new ParameterSet(5);
      parameterSet.setStringParameter(1, cWorkspace, 1);
      parameterSet.setStringParameter(2, cImportSource, 1);
      parameterSet.setStringParameter(3, cImportTarget, 1);
      parameterSet.setStringParameter(4, cProduct, 1);
      parameterSet.setDynResultSetParameter(5, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 5, 2);
      rqContext = runProcedure("rtbGetWorkspaceImportGroups.p", parameterSet, metaSchema);
      phResultSet.setValue(parameterSet.getOutputParameter(5));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * pcList is both sent and returned at position 1, while the other inputs sit at 2 to 7 and the
    * table at 8.
    */
   public void rtbGetWorkspaceImportObjects(
           StringHolder pcList,
           int iModuleSeq,
           String cIMWorkspace,
           String cIMSource,
           String cIMTarget,
           String cProduct,
           String cModule,
           ResultSetHolder phResultSet)
           throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      // Parameters are addressed by position, so the order of the setter calls does not matter.
      // Here position 1 is set after position 7.
      parameterSet = new ParameterSet(8);
      parameterSet.setIntegerParameter(2, iModuleSeq, 1);
      parameterSet.setStringParameter(3, cIMWorkspace, 1);
      parameterSet.setStringParameter(4, cIMSource, 1);
      parameterSet.setStringParameter(5, cIMTarget, 1);
      parameterSet.setStringParameter(6, cProduct, 1);
      parameterSet.setStringParameter(7, cModule, 1);
      // The holder's current value is cast to String and sent with mode 3. A null holder, or a
      // holder whose value is not a String, fails here before any request is sent.
      parameterSet.setStringParameter(1, (String) pcList.getValue(), 3);
      parameterSet.setDynResultSetParameter(8, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 8, 2);
      rqContext = runProcedure("rtbGetWorkspaceImportObjects.p", parameterSet, metaSchema);
      // The value the procedure returns at position 1 overwrites what the caller put in pcList.
      pcList.setValue(parameterSet.getOutputParameter(1));
      // The table is read from position 8, the last position.
      phResultSet.setValue(parameterSet.getOutputParameter(8));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * Three string inputs select the product data, and a table comes back at position 4.
    */
   public void rtbGetWorkspaceImportProduct(
           String cWorkspace,
           String cImportSource,
           String cImportTarget,
           ResultSetHolder phResultSet)
           throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      parameterSet = new ParameterSet(4);
      parameterSet.setStringParameter(1, cWorkspace, 1);
      parameterSet.setStringParameter(2, cImportSource, 1);
      parameterSet.setStringParameter(3, cImportTarget, 1);
      parameterSet.setDynResultSetParameter(4, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 4, 2);
      // Only the position count and the procedure name separate this from the module lookups
      // below.
      rqContext = runProcedure("rtbGetWorkspaceImportProduct.p", parameterSet, metaSchema);
      phResultSet.setValue(parameterSet.getOutputParameter(4));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * Adds cProduct at position 4 to the product lookup, so the table shifts to position 5.
    */
   public void rtbGetWorkspaceImportProductModule(
           String cWorkspace,
           String cImportSource,
           String cImportTarget,
           String cProduct,
           ResultSetHolder phResultSet)
           throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      parameterSet = new ParameterSet(5);
      parameterSet.setStringParameter(1, cWorkspace, 1);
      parameterSet.setStringParameter(2, cImportSource, 1);
      parameterSet.setStringParameter(3, cImportTarget, 1);
      parameterSet.setStringParameter(4, cProduct, 1);
      parameterSet.setDynResultSetParameter(5, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 5, 2);
      // Position 5 must match both the setDynResultSetParameter call and the schema entry above.
      rqContext = runProcedure("rtbGetWorkspaceImportProductModule.p", parameterSet, metaSchema);
      phResultSet.setValue(parameterSet.getOutputParameter(5));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * Takes the same three inputs as the product lookup and returns its table at position 4.
    */
   public void rtbGetWorkspaceImportProductModules(
           String cWorkspace,
           String cImportSource,
           String cImportTarget,
           ResultSetHolder phResultSet)
           throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      // Four positions: three strings and the table.
      parameterSet = new ParameterSet(4);
      parameterSet.setStringParameter(1, cWorkspace, 1);
      parameterSet.setStringParameter(2, cImportSource, 1);
      parameterSet.setStringParameter(3, cImportTarget, 1);
      parameterSet.setDynResultSetParameter(4, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 4, 2);
      rqContext = runProcedure("rtbGetWorkspaceImportProductModules.p", parameterSet, metaSchema);
      phResultSet.setValue(parameterSet.getOutputParameter(4));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * Two string inputs go out and the table comes back at position 3.
    */
   public void rtbGetWorkspaceImportProducts(String cWorkspace, String cSource, ResultSetHolder phResultSet)
          throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      parameterSet = new ParameterSet(3);
      parameterSet.setStringParameter(1, cWorkspace, 1);
      parameterSet.setStringParameter(2, cSource, 1);
      // The table sits at 3 because only two inputs come before it.
      parameterSet.setDynResultSetParameter(3, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 3, 2);
      rqContext = runProcedure("rtbGetWorkspaceImportProducts.p", parameterSet, metaSchema);
      phResultSet.setValue(parameterSet.getOutputParameter(3));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * Shares its pattern with the object lookup: pcList goes in and out at position 1, the module
    * sequence is at 2, the workspace at 3, and the table at 4.
    */
   public void rtbGetWorkspaceImports(StringHolder pcList, int iModuleSeq, String cIMWorkspace, ResultSetHolder phResultSet)
          throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      parameterSet = new ParameterSet(4);
      parameterSet.setIntegerParameter(2, iModuleSeq, 1);
      parameterSet.setStringParameter(3, cIMWorkspace, 1);
      // The cast runs before the request, so a holder whose value is not a String throws here.
      parameterSet.setStringParameter(1, (String) pcList.getValue(), 3);
      parameterSet.setDynResultSetParameter(4, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 4, 2);
      rqContext = runProcedure("rtbGetWorkspaceImports.p", parameterSet, metaSchema);
      // The caller's list is replaced by whatever the procedure writes to position 1.
      pcList.setValue(parameterSet.getOutputParameter(1));
      phResultSet.setValue(parameterSet.getOutputParameter(4));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * A workspace and a product go in, and a table comes back at position 3.
    */
   public void rtbGetWorkspaceImportSourceWorkspace(
           String cWorkspace,
           String cProduct,
           ResultSetHolder phResultSet)
           throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      parameterSet = new ParameterSet(3);
      parameterSet.setStringParameter(1, cWorkspace, 1);
      parameterSet.setStringParameter(2, cProduct, 1);
      parameterSet.setDynResultSetParameter(3, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 3, 2);
      // Each lookup has its own procedure name, and the name is passed as given.
      rqContext = runProcedure("rtbGetWorkspaceImportSourceWorkspace.p", parameterSet, metaSchema);
      phResultSet.setValue(parameterSet.getOutputParameter(3));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * One workspace name goes in and a table comes back at position 2.
    */
   public void rtbGetWorkspaceImportSourceWorkspaces(String cWorkspace, ResultSetHolder phResultSet)
          throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      parameterSet = new ParameterSet(2);
      parameterSet.setStringParameter(1, cWorkspace, 1);
      parameterSet.setDynResultSetParameter(2, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 2, 2);
      // The shape is the same as the other single-input lookups. Only the procedure name changes.
      rqContext = runProcedure("rtbGetWorkspaceImportSourceWorkspaces.p", parameterSet, metaSchema);
      phResultSet.setValue(parameterSet.getOutputParameter(2));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

   /**
    * Sends a table as input rather than receiving one, and nothing is read back afterwards.
    */
   public void rtbSetWorkspaceImportStatus(java.sql.ResultSet phResultSet)
          throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      parameterSet = new ParameterSet(1);
      // Mode 1 sends the caller's result set to the procedure as input.
      parameterSet.setDynResultSetParameter(1, phResultSet, 1);
      
      metaSchema = new MetaSchema();
      // The schema entry uses mode 1 to match the input setter. Leaving it as 2 would describe
      // position 1 as an output.
      metaSchema.addResultSetSchema(null, 1, 1);
      // There are no output positions, so no holder is filled after the call.
      rqContext = runProcedure("rtbSetWorkspaceImportStatus.p", parameterSet, metaSchema);
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
            if (null != null)
            {
               com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                       (com.galletro.open4gl.dynamicapi.ResultSet) null;
               if (tempResultSet != null)
                   tempResultSet.setRqContext(rqContext);
            }

   }

   /**
    * One workspace name goes in, and a table comes back at position 2.
    */
   public void rtbVerifyWorkspaceImportSchema(String cWorkspace, ResultSetHolder phResultSet)
          throws Open4GLException, RunTime4GLException, SystemErrorException
   {
      ParameterSet parameterSet = null;
      MetaSchema metaSchema = null;
      com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

      if (!isSessionAvailable())
         throw new Open4GLException(7665970990714723420L, null);
      
      parameterSet = new ParameterSet(2);
      parameterSet.setStringParameter(1, cWorkspace, 1);
      parameterSet.setDynResultSetParameter(2, null, 2);
      
      metaSchema = new MetaSchema();
      metaSchema.addResultSetSchema(null, 2, 2);
      // As in the other lookups, the table has to be read from the holder before the context
      // branch, so that a streaming context can be attached to it.
      rqContext = runProcedure("rtbVerifyWorkspaceImportSchema.p", parameterSet, metaSchema);
      phResultSet.setValue(parameterSet.getOutputParameter(2));
 
      if (rqContext != null)
         if (rqContext._isStreaming() == false)
            rqContext._release();
         else
         {
            com.galletro.open4gl.dynamicapi.ResultSet tempResultSet =
                    (com.galletro.open4gl.dynamicapi.ResultSet) phResultSet.getResultSetValue();
            if (tempResultSet != null)
                tempResultSet.setRqContext(rqContext);
         }

   }

}
