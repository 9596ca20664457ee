/*
 * Calls remote 4GL procedures, one public method per procedure. Each method first checks that a
 * session is available. It then builds a ParameterSet whose numbered positions line up with the
 * procedure's parameters and lists every table-shaped parameter in a MetaSchema at the same
 * position and mode. It runs the named .p file through runProcedure and copies output and
 * input-output values back into the caller's holders by position. Finally the returned RqContext
 * is released at once, or, when the response is streaming, attached to the returned result set.
 * The methods share no fields of their own, so each call stands alone and depends only on the
 * session from the SubAppObject base.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProDataGraphHolder;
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

/**
 * Parameter modes: 1 = input, 2 = output, 3 = input-output.
 */
public final class rtbRepoProxyImpl extends SubAppObject {
    /**
     * Constructor which initializes the SubAppObject
     * 
     * @param fpParentObject
     *            ProObject
     * @throws Open4GLException
     */
    public rtbRepoProxyImpl(ProObject fpParentObject) throws Open4GLException {
        super(fpParentObject);
    }

    /**
     * Runs rtbGet.p with five inputs and two outputs. The inputs are category, exact, group, a
     * filter table and table parents. The outputs are a table of repository objects at position 6
     * and an error string at position 7. Any problem the procedure reports in position 7 comes
     * back in oError instead of an exception, so callers must check oError after a normal return.
     */
    public void rtbGet(String fpCategory, String fpExact, String fpGroup, ResultSet fpFilters, String fpTableParents,
            ResultSetHolder oRepoObjects, StringHolder oError) throws Open4GLException, RunTime4GLException,
            SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        // Throws before a ParameterSet is built, so nothing is sent when there is no session. The
        // long value is handed to the exception unchanged. The same check opens every method here.
        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        // The size of 7 matches the positions 1 through 7 filled below. Adding a parameter to the
        // procedure means raising this number and adding a matching set call.
        pvt_Params = new ParameterSet(7);
        pvt_Params.setStringParameter((int) 1, fpCategory, 1);
        pvt_Params.setStringParameter((int) 2, fpExact, 1);
        pvt_Params.setStringParameter((int) 3, fpGroup, 1);
        // The caller's filter ResultSet is sent as an input table. Its entry in the MetaSchema
        // below must use the same position 4 and mode 1.
        pvt_Params.setDynResultSetParameter((int) 4, fpFilters, 1);
        pvt_Params.setStringParameter((int) 5, fpTableParents, 1);
        // Output-only slots are declared with null values so that the positions exist before the
        // call. Their real values are read back with getOutputParameter afterwards.
        pvt_Params.setDynResultSetParameter((int) 6, (ResultSet) null, 2);
        pvt_Params.setStringParameter((int) 7, (String) null, 2);
        pvt_schema = new MetaSchema();
        // Each table parameter has one schema entry whose position and mode copy its
        // setDynResultSetParameter call. Here that is position 4 as input and position 6 as
        // output. A mismatch would describe a different slot than the one holding the table.
        pvt_schema.addResultSetSchema(null, 4, 1);
        pvt_schema.addResultSetSchema(null, 6, 2);
        // Sends the parameters to rtbGet.p. Output values exist only after this returns, which is
        // why the holders are filled on the following lines.
        pvt_ctx = runProcedure("rtbGet.p", pvt_Params, pvt_schema);
        // Holder values are read by position. 6 yields the returned table and 7 the error string,
        // matching the mode-2 slots declared earlier.
        oRepoObjects.setValue(pvt_Params.getOutputParameter(6));
        oError.setValue(pvt_Params.getOutputParameter(7));

        // In the non-streaming case the context is released straight away. In the streaming case
        // it is instead stored on the returned result set, so the open request stays linked to the
        // rows the caller will read. The same cleanup ends every method in the class.
        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                // Casts the holder's value to the library's own ResultSet type. When the procedure
                // returned no table, webRS is null and no context is attached.
                com.galletro.open4gl.dynamicapi.ResultSet webRS = (com.galletro.open4gl.dynamicapi.ResultSet) oRepoObjects
                        .getResultSetValue();
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }
    }

    /**
     * Runs rtbGetComparedSchema.p with six inputs: two schema strings, an option integer, group,
     * table parents and an integer flag. Unlike its neighbours, its single output at position 7 is
     * a data graph returned through a ProDataGraphHolder, not a result set.
     */
    public void rtbGetComparedSchema(String fpOldSchema, String fpNewSchema, int fpOption, String fpGroup,
            String fpTableParents, int fpIncludeLargeDefaults, ProDataGraphHolder oNewRepoObjects)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        pvt_Params = new ParameterSet(7);
        pvt_Params.setStringParameter((int) 1, fpOldSchema, 1);
        pvt_Params.setStringParameter((int) 2, fpNewSchema, 1);
        pvt_Params.setIntegerParameter((int) 3, fpOption, 1);
        pvt_Params.setStringParameter((int) 4, fpGroup, 1);
        pvt_Params.setStringParameter((int) 5, fpTableParents, 1);
        pvt_Params.setIntegerParameter((int) 6, fpIncludeLargeDefaults, 1);
        // The data graph output is declared at position 7 with mode 2. It is listed with
        // addProDataGraphSchema at the same position and mode, and both calls pass the same false
        // argument.
        pvt_Params.setDynDataGraphParameter((int) 7, null, 2, false);
        pvt_schema = new MetaSchema();
        pvt_schema.addProDataGraphSchema(null, 7, 2, false);
        pvt_ctx = runProcedure("rtbGetComparedSchema.p", pvt_Params, pvt_schema);
        oNewRepoObjects.setValue(pvt_Params.getOutputParameter(7));

        // As elsewhere, the context is released when the call is not streaming.
        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet webRS = null;
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }
    }

    /**
     * fpDataSchema is input-output. Its current string is sent at position 1 and then replaced
     * with whatever the procedure returns there. The module definitions come back as a table at
     * position 3.
     */
    public void rtbGetModuleDefs(StringHolder fpDataSchema, int fpIncludeWorkspaces, ResultSetHolder oModuleDefs)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        // Position 2 is set before position 1. Each call names its own position, so the order of
        // these calls does not change which slot a value fills.
        pvt_Params = new ParameterSet(3);
        pvt_Params.setIntegerParameter((int) 2, fpIncludeWorkspaces, 1);
        // The holder's current value is cast to String and sent in mode 3. A non-String value
        // throws ClassCastException here, before any remote call is made.
        pvt_Params.setStringParameter((int) 1, (String) fpDataSchema.getValue(), 3);
        pvt_Params.setDynResultSetParameter((int) 3, (ResultSet) null, 2);
        pvt_schema = new MetaSchema();
        pvt_schema.addResultSetSchema(null, 3, 2);
        pvt_ctx = runProcedure("rtbGetModuleDefs.p", pvt_Params, pvt_schema);
        // The caller's fpDataSchema value is overwritten after the call, even if the procedure
        // left it unchanged.
        fpDataSchema.setValue(pvt_Params.getOutputParameter(1));
        oModuleDefs.setValue(pvt_Params.getOutputParameter(3));

        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet webRS = (com.galletro.open4gl.dynamicapi.ResultSet) oModuleDefs
                        .getResultSetValue();
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }
    }

    /**
     * The simplest call in the class: no inputs and one output-only table at position 1, which
     * ends up in oSystem.
     */
    public void rtbGetSystem(ResultSetHolder oSystem)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        pvt_Params = new ParameterSet(1);
        pvt_Params.setDynResultSetParameter((int) 1, (ResultSet) null, 2);
        pvt_schema = new MetaSchema();
        pvt_schema.addResultSetSchema(null, 1, 2);
        pvt_ctx = runProcedure("rtbGetSystem.p", pvt_Params, pvt_schema);
        oSystem.setValue(pvt_Params.getOutputParameter(1));

        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet webRS = (com.galletro.open4gl.dynamicapi.ResultSet) oSystem
                        .getResultSetValue();
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }
    }

    /**
     * Same three-position shape as rtbGetModuleDefs: data schema as input-output at 1,
     * include-workspaces integer at 2, and output table at 3. It runs rtbGetProducts.p.
     */
    public void rtbGetProducts(StringHolder fpDataSchema, int fpIncludeWorkspaces, ResultSetHolder oProducts)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        pvt_Params = new ParameterSet(3);
        pvt_Params.setIntegerParameter((int) 2, fpIncludeWorkspaces, 1);
        pvt_Params.setStringParameter((int) 1, (String) fpDataSchema.getValue(), 3);
        pvt_Params.setDynResultSetParameter((int) 3, (ResultSet) null, 2);
        pvt_schema = new MetaSchema();
        pvt_schema.addResultSetSchema(null, 3, 2);
        pvt_ctx = runProcedure("rtbGetProducts.p", pvt_Params, pvt_schema);
        fpDataSchema.setValue(pvt_Params.getOutputParameter(1));
        oProducts.setValue(pvt_Params.getOutputParameter(3));

        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet webRS = (com.galletro.open4gl.dynamicapi.ResultSet) oProducts
                        .getResultSetValue();
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }
    }

    /**
     * The only method here that returns a value: the procedure's return value, cast to String.
     * ioRepoObject is also input-output, so the caller's table is sent and then replaced by the
     * table the procedure sends back.
     */
    public String rtbGetRowValues(StringHolder fpDataSchema, int fpSize, String fpTableNames,
            ResultSetHolder ioRepoObject, boolean fpTalkingData) throws Open4GLException, RunTime4GLException,
            SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        // Five positions: schema string at 1, size at 2, table names at 3, the table at 4 and a
        // boolean at 5. Only positions 1 and 4 carry data in both directions.
        pvt_Params = new ParameterSet(5);
        pvt_Params.setIntegerParameter((int) 2, fpSize, 1);
        pvt_Params.setStringParameter((int) 3, fpTableNames, 1);
        pvt_Params.setBooleanParameter((int) 5, fpTalkingData, 1);
        pvt_Params.setStringParameter((int) 1, (String) fpDataSchema.getValue(), 3);
        // The holder's value is cast to java.sql.ResultSet and sent as an input-output table. Its
        // MetaSchema entry is registered with the same position 4 and mode 3.
        pvt_Params.setDynResultSetParameter((int) 4, (ResultSet) ioRepoObject.getValue(), 3);
        pvt_schema = new MetaSchema();
        pvt_schema.addResultSetSchema(null, 4, 3);
        pvt_ctx = runProcedure("rtbGetRowValues.p", pvt_Params, pvt_schema);
        fpDataSchema.setValue(pvt_Params.getOutputParameter(1));
        // ioRepoObject now holds the returned table rather than the one passed in. The streaming
        // branch below reads this new value.
        ioRepoObject.setValue(pvt_Params.getOutputParameter(4));

        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet webRS = (com.galletro.open4gl.dynamicapi.ResultSet) ioRepoObject
                        .getResultSetValue();
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }

        // Read after the context cleanup. A null return value gives null, and a non-String value
        // throws ClassCastException.
        return (String) pvt_Params.getProcedureReturnValue();
    }

    /**
     * Same shape as rtbGetProducts, running rtbGetSecurityGroups.p. The returned table is
     * delivered through the holder parameter named oProducts.
     */
    public void rtbGetSecurityGroups(StringHolder fpDataSchema, int fpIncludeWorkspaces, ResultSetHolder oProducts)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        pvt_Params = new ParameterSet(3);
        pvt_Params.setIntegerParameter((int) 2, fpIncludeWorkspaces, 1);
        pvt_Params.setStringParameter((int) 1, (String) fpDataSchema.getValue(), 3);
        pvt_Params.setDynResultSetParameter((int) 3, (ResultSet) null, 2);
        pvt_schema = new MetaSchema();
        pvt_schema.addResultSetSchema(null, 3, 2);
        pvt_ctx = runProcedure("rtbGetSecurityGroups.p", pvt_Params, pvt_schema);
        fpDataSchema.setValue(pvt_Params.getOutputParameter(1));
        oProducts.setValue(pvt_Params.getOutputParameter(3));

        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet webRS = (com.galletro.open4gl.dynamicapi.ResultSet) oProducts
                        .getResultSetValue();
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }
    }

    /**
     * Four positions: data schema as input-output at 1, include-workspaces integer at 2, boolean
     * fpId at 3, and the subtypes table as output at 4.
     */
    public void rtbGetSubtypes(StringHolder fpDataSchema, int fpIncludeWorkspaces, boolean fpId,
            ResultSetHolder oSubtypes) throws Open4GLException, RunTime4GLException, SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        // The size of 4 matches the highest position used. The output table therefore sits at 4
        // here, not at 3 as in the three-parameter methods.
        pvt_Params = new ParameterSet(4);
        pvt_Params.setIntegerParameter((int) 2, fpIncludeWorkspaces, 1);
        pvt_Params.setBooleanParameter((int) 3, fpId, 1);
        pvt_Params.setStringParameter((int) 1, (String) fpDataSchema.getValue(), 3);
        pvt_Params.setDynResultSetParameter((int) 4, (ResultSet) null, 2);
        pvt_schema = new MetaSchema();
        pvt_schema.addResultSetSchema(null, 4, 2);
        pvt_ctx = runProcedure("rtbGetSubtypes.p", pvt_Params, pvt_schema);
        fpDataSchema.setValue(pvt_Params.getOutputParameter(1));
        oSubtypes.setValue(pvt_Params.getOutputParameter(4));

        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet webRS = (com.galletro.open4gl.dynamicapi.ResultSet) oSubtypes
                        .getResultSetValue();
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }
    }

    /**
     * Six positions: data schema as input-output at 1, the integer at 2, three string inputs at 3
     * to 5, and the output table at 6, delivered through oProducts. It runs rtbGetVersions.p.
     */
    public void rtbGetVersions(StringHolder fpDataSchema, int fpIncludeWorkspaces, String fpExact, String fpKeepWsVers,
            String fpKeepTopVers, ResultSetHolder oProducts) throws Open4GLException, RunTime4GLException,
            SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        pvt_Params = new ParameterSet(6);
        pvt_Params.setIntegerParameter((int) 2, fpIncludeWorkspaces, 1);
        pvt_Params.setStringParameter((int) 3, fpExact, 1);
        pvt_Params.setStringParameter((int) 4, fpKeepWsVers, 1);
        pvt_Params.setStringParameter((int) 5, fpKeepTopVers, 1);
        pvt_Params.setStringParameter((int) 1, (String) fpDataSchema.getValue(), 3);
        pvt_Params.setDynResultSetParameter((int) 6, (ResultSet) null, 2);
        pvt_schema = new MetaSchema();
        pvt_schema.addResultSetSchema(null, 6, 2);
        pvt_ctx = runProcedure("rtbGetVersions.p", pvt_Params, pvt_schema);
        fpDataSchema.setValue(pvt_Params.getOutputParameter(1));
        oProducts.setValue(pvt_Params.getOutputParameter(6));

        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet webRS = (com.galletro.open4gl.dynamicapi.ResultSet) oProducts
                        .getResultSetValue();
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }
    }

    /**
     * Six positions: the data schema string at 1, the integer at 2, two string inputs at 3 and 4,
     * the fpCheckSecurity boolean at 5, and the output table at 6. The table is placed in
     * oProductTasks after rtbGetTasks.p returns.
     */
    public void rtbGetTasks(StringHolder fpDataSchema, int fpIncludeWorkspaces, String fpExact,
            String fpTaskDefParents, boolean fpCheckSecurity, ResultSetHolder oProductTasks) throws Open4GLException,
            RunTime4GLException, SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        pvt_Params = new ParameterSet(6);
        pvt_Params.setIntegerParameter((int) 2, fpIncludeWorkspaces, 1);
        pvt_Params.setStringParameter((int) 3, fpExact, 1);
        pvt_Params.setStringParameter((int) 4, fpTaskDefParents, 1);
        pvt_Params.setBooleanParameter((int) 5, fpCheckSecurity, 1);
        pvt_Params.setStringParameter((int) 1, (String) fpDataSchema.getValue(), 3);
        pvt_Params.setDynResultSetParameter((int) 6, (ResultSet) null, 2);
        pvt_schema = new MetaSchema();
        pvt_schema.addResultSetSchema(null, 6, 2);
        pvt_ctx = runProcedure("rtbGetTasks.p", pvt_Params, pvt_schema);
        fpDataSchema.setValue(pvt_Params.getOutputParameter(1));
        oProductTasks.setValue(pvt_Params.getOutputParameter(6));

        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet webRS = (com.galletro.open4gl.dynamicapi.ResultSet) oProductTasks
                        .getResultSetValue();
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }
    }

    /**
     * Same three-position shape as rtbGetProducts, running rtbGetUsers.p. The returned table
     * arrives in the holder named oProducts.
     */
    public void rtbGetUsers(StringHolder fpDataSchema, int fpIncludeWorkspaces, ResultSetHolder oProducts)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        pvt_Params = new ParameterSet(3);
        pvt_Params.setIntegerParameter((int) 2, fpIncludeWorkspaces, 1);
        pvt_Params.setStringParameter((int) 1, (String) fpDataSchema.getValue(), 3);
        pvt_Params.setDynResultSetParameter((int) 3, (ResultSet) null, 2);
        pvt_schema = new MetaSchema();
        pvt_schema.addResultSetSchema(null, 3, 2);
        pvt_ctx = runProcedure("rtbGetUsers.p", pvt_Params, pvt_schema);
        fpDataSchema.setValue(pvt_Params.getOutputParameter(1));
        oProducts.setValue(pvt_Params.getOutputParameter(3));

        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet webRS = (com.galletro.open4gl.dynamicapi.ResultSet) oProducts
                        .getResultSetValue();
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }
    }

    /**
     * Four positions: data schema as input-output at 1, the integer at 2, the fpIn boolean at 3,
     * and the output workspaces table at 4.
     */
    public void rtbGetWorkspaces(StringHolder fpDataSchema, int fpIncludeWorkspaces, boolean fpIn,
            ResultSetHolder oWorkspaces) throws Open4GLException, RunTime4GLException, SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        pvt_Params = new ParameterSet(4);
        pvt_Params.setIntegerParameter((int) 2, fpIncludeWorkspaces, 1);
        pvt_Params.setBooleanParameter((int) 3, fpIn, 1);
        pvt_Params.setStringParameter((int) 1, (String) fpDataSchema.getValue(), 3);
        pvt_Params.setDynResultSetParameter((int) 4, (ResultSet) null, 2);
        pvt_schema = new MetaSchema();
        pvt_schema.addResultSetSchema(null, 4, 2);
        pvt_ctx = runProcedure("rtbGetWorkspaces.p", pvt_Params, pvt_schema);
        fpDataSchema.setValue(pvt_Params.getOutputParameter(1));
        oWorkspaces.setValue(pvt_Params.getOutputParameter(4));

        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet webRS = (com.galletro.open4gl.dynamicapi.ResultSet) oWorkspaces
                        .getResultSetValue();
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }
    }

    /**
     * Sends a table name at 1 and the caller's table in ioNewValues as input-output at 2. It
     * receives back the table at 2 and an error-fields string at 3. Failures reported by the
     * procedure arrive in oErrorFields, not as exceptions.
     */
    public void rtbSetRowValues(String fpTableName, ResultSetHolder ioNewValues, StringHolder oErrorFields)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        RqContext pvt_ctx = null;
        ParameterSet pvt_Params = null;
        MetaSchema pvt_schema = null;

        if (isSessionAvailable() == false) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        pvt_Params = new ParameterSet(3);
        pvt_Params.setStringParameter((int) 1, fpTableName, 1);
        // The holder's current value is cast to java.sql.ResultSet. Its schema entry below repeats
        // position 2 and mode 3.
        pvt_Params.setDynResultSetParameter((int) 2, (ResultSet) ioNewValues.getValue(), 3);
        pvt_Params.setStringParameter((int) 3, (String) null, 2);
        pvt_schema = new MetaSchema();
        pvt_schema.addResultSetSchema(null, 2, 3);
        pvt_ctx = runProcedure("rtbSetRowValues.p", pvt_Params, pvt_schema);
        // The caller's original result set reference in ioNewValues is replaced by the returned
        // table. Callers that kept their own reference still hold the old table.
        ioNewValues.setValue(pvt_Params.getOutputParameter(2));
        oErrorFields.setValue(pvt_Params.getOutputParameter(3));

        if (pvt_ctx != null) {
            if (!pvt_ctx._isStreaming()) {
                pvt_ctx._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet webRS = (com.galletro.open4gl.dynamicapi.ResultSet) ioNewValues
                        .getResultSetValue();
                if (webRS != null)
                    webRS.setRqContext(pvt_ctx);
            }
        }
    }
}
