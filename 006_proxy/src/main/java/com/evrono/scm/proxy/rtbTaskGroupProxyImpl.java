/*
 * Calls remote 4GL procedures that read and write task groups, over the session of the ProObject
 * given to the constructor. Every public method takes the same path. It refuses to run when no
 * session is available, fills a ParameterSet whose slot numbers follow the procedure's parameter
 * order, and describes any result-set slots in a MetaSchema. It then runs the named .p procedure
 * and copies output slots back into the caller's holders. Afterwards the request context is either
 * released at once or, when streaming, attached to the returned result set.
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
import com.galletro.open4gl.javaproxy.SubAppObject;

/**
 * Gets isSessionAvailable and runProcedure from SubAppObject and declares no fields, so all
 * per-call state lives in each method's locals.
 */
public final class rtbTaskGroupProxyImpl extends SubAppObject {

    /*
     * Constructors
     */
    public rtbTaskGroupProxyImpl(com.galletro.open4gl.javaproxy.ProObject proObject) throws Open4GLException {
        super(proObject);
    }

    /**
     * Sends piKey and piName in slots 1 and 2 and returns the matching rows through ttTaskGroup
     * from slot 3.
     */
    public void rtbGetTaskGroup(String piKey, String piName, ResultSetHolder ttTaskGroup) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        // The check comes before anything is built, so without a session the method throws and no
        // procedure runs.
        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(3);
        params.setStringParameter(1, piKey, 1);
        params.setStringParameter(2, piName, 1);
        // Slot 3 starts as null and is filled by the procedure; its MetaSchema entry below uses
        // the same index 3 and the same mode 2.
        params.setDynResultSetParameter(3, null, 2);
        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 3, 2);
        rqContext = runProcedure("rtbGetTaskGroup.p", params, schema);
        // The holder is written only after runProcedure returns, so a null ttTaskGroup fails with
        // a NullPointerException after the remote procedure has already run.
        ttTaskGroup.setValue(params.getOutputParameter(3));
        // A null context leaves nothing to handle; a non-streaming one is released now, while a
        // streaming one is handed to the result set just read back from the holder instead of
        // being released here.
        if (rqContext != null) {
            if (!rqContext._isStreaming()) {
                rqContext._release();
            } else {
                ResultSet _rs;
                _rs = (ResultSet) ttTaskGroup.getResultSetValue();
                if (_rs != null) {
                    _rs.setRqContext(rqContext);
                }
            }
        }
    }

    /**
     * piWhere is both sent and overwritten with the procedure's slot-1 value, so the caller's
     * holder can change; piLimit and pdStartDate fill slots 2 and 3, and rows come back in slot 4.
     */
    public void rtbGetTaskGroups(StringHolder piWhere, int piLimit, String pdStartDate, ResultSetHolder ttTaskGroup)
            throws Open4GLException, RunTime4GLException, SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(4);
        params.setIntegerParameter(2, piLimit, 1);
        params.setStringParameter(3, pdStartDate, 1);
        // The cast needs the holder to contain a String or null; any other value throws
        // ClassCastException before the remote call.
        params.setStringParameter(1, (String) piWhere.getValue(), 3);
        params.setDynResultSetParameter(4, null, 2);
        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 4, 2);
        rqContext = runProcedure("rtbGetTaskGroups.p", params, schema);
        // Read back in slot order: slot 1 into piWhere, then slot 4 into ttTaskGroup.
        piWhere.setValue(params.getOutputParameter(1));
        ttTaskGroup.setValue(params.getOutputParameter(4));
        if (rqContext != null) {
            if (!rqContext._isStreaming()) {
                rqContext._release();
            } else {
                ResultSet _rs;
                _rs = (ResultSet) ttTaskGroup.getResultSetValue();
                if (_rs != null) {
                    _rs.setRqContext(rqContext);
                }
            }
        }
    }

    /**
     * Same shape as rtbGetTaskGroups: piWhere travels both ways in slot 1, the group ID and the
     * two type filters fill slots 2 to 4, and task rows return in slot 5.
     */
    public void rtbGetTaskGroupTasks(StringHolder piWhere, int piTaskGroupID, String pcKindType, String pcStatusType,
            ResultSetHolder ttTaskGroupTask) throws Open4GLException, RunTime4GLException, SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(5);
        params.setIntegerParameter(2, piTaskGroupID, 1);
        params.setStringParameter(3, pcKindType, 1);
        params.setStringParameter(4, pcStatusType, 1);
        params.setStringParameter(1, (String) piWhere.getValue(), 3);
        params.setDynResultSetParameter(5, null, 2);
        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 5, 2);
        rqContext = runProcedure("rtbGetTaskGroupTasks.p", params, schema);
        piWhere.setValue(params.getOutputParameter(1));
        ttTaskGroupTask.setValue(params.getOutputParameter(5));
        if (rqContext != null) {
            if (!rqContext._isStreaming()) {
                rqContext._release();
            } else {
                ResultSet _rs;
                _rs = (ResultSet) ttTaskGroupTask.getResultSetValue();
                if (_rs != null) {
                    _rs.setRqContext(rqContext);
                }
            }
        }
    }

    /**
     * Sends the caller's ttTaskGroupTask rows in slot 3 next to the key and name, and gets back
     * only the text in slot 4; no rows are returned.
     */
    public void rtbSetTaskGroupTasks(String pcKey, String pcName, java.sql.ResultSet ttTaskGroupTask,
            StringHolder pcErrorString) throws Open4GLException, RunTime4GLException, SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(4);
        params.setStringParameter(1, pcKey, 1);
        params.setStringParameter(2, pcName, 1);
        // Unlike the read methods, slot 3 carries the caller's result set, and both it and its
        // schema entry use mode 1.
        params.setDynResultSetParameter(3, ttTaskGroupTask, 1);
        params.setStringParameter(4, null, 2);
        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 3, 1);
        rqContext = runProcedure("rtbSetTaskGroupTasks.p", params, schema);
        // pcErrorString is overwritten with slot 4's value on every call that returns normally; if
        // runProcedure throws, the holder keeps its old value.
        pcErrorString.setValue(params.getOutputParameter(4));
        if (rqContext != null) {
            if (!rqContext._isStreaming()) {
                rqContext._release();
            } else {
                ResultSet _rs;
                _rs = null;
                if (_rs != null) {
                    _rs.setRqContext(rqContext);
                }
            }
        }
    }

    /**
     * Sends ttTaskGroup as slot 1 and returns the slot-2 text in pcErrorString; the caller's
     * result set is passed in but never replaced.
     */
    public void rtbSetTaskGroupValues(java.sql.ResultSet ttTaskGroup, StringHolder pcErrorString)
            throws Open4GLException, RunTime4GLException, SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(2);
        params.setDynResultSetParameter(1, ttTaskGroup, 1);
        params.setStringParameter(2, null, 2);
        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 1, 1);
        rqContext = runProcedure("rtbSetTaskGroupValues.p", params, schema);
        pcErrorString.setValue(params.getOutputParameter(2));
        if (rqContext != null) {
            if (!rqContext._isStreaming()) {
                rqContext._release();
            } else {
                ResultSet _rs;
                _rs = null;
                if (_rs != null) {
                    _rs.setRqContext(rqContext);
                }
            }
        }
    }
}
