/*
 * Runs the remote 4GL procedures for single tasks over the session of the ProObject given to the
 * constructor. Each method checks that a session is available, packs its arguments into numbered
 * ParameterSet slots and calls runProcedure with the procedure's file name. It then copies output
 * slots into the caller's holders. Methods with result-set slots also pass a MetaSchema describing
 * them, while the check, complete and reopen calls pass only the parameters. The request context
 * is released at once unless it is streaming, in which case it is attached to a returned result
 * set.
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

public final class rtbTaskProxyImpl extends SubAppObject {

    /*
     * Constructors
     */
    public rtbTaskProxyImpl(com.galletro.open4gl.javaproxy.ProObject proObject) throws Open4GLException {
        super(proObject);
    }

    /**
     * Sends piTaskID in slot 1 and returns the procedure's slot-2 text through pcErrorString; with
     * no result-set slot, runProcedure is called without a MetaSchema.
     */
    public void rtbCheckTaskDependencies(int piTaskID, StringHolder pcErrorString) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        // A missing session throws before any parameters are built, so pcErrorString is left
        // untouched.
        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(2);
        params.setIntegerParameter(1, piTaskID, 1);
        // Slot 2 starts as null and is filled by the procedure; the caller sees the value read
        // back after the call.
        params.setStringParameter(2, null, 2);
        rqContext = runProcedure("rtbCheckTaskDependencies.p", params);
        // Written only after runProcedure returns normally; if the procedure throws, the holder
        // keeps its previous value.
        pcErrorString.setValue(params.getOutputParameter(2));
        if (rqContext != null) {
            // A non-streaming context is released before the method returns.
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
     * Same two slots as rtbCheckTaskDependencies, task ID in and text out, run against
     * rtbCheckTaskObjectsShareStatus.p.
     */
    public void rtbCheckTaskObjectsShareStatus(int piTaskID, StringHolder pcErrorString) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(2);
        params.setIntegerParameter(1, piTaskID, 1);
        params.setStringParameter(2, null, 2);
        rqContext = runProcedure("rtbCheckTaskObjectsShareStatus.p", params);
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

    /**
     * Runs rtbCheckTaskOrphans.p with the same two-slot layout; any message from the procedure
     * arrives in pcErrorString.
     */
    public void rtbCheckTaskOrphans(int piTaskID, StringHolder pcErrorString) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(2);
        params.setIntegerParameter(1, piTaskID, 1);
        params.setStringParameter(2, null, 2);
        rqContext = runProcedure("rtbCheckTaskOrphans.p", params);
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

    /**
     * Two-slot layout again; since the method returns nothing, the caller learns the outcome only
     * from the text placed in pcErrorString.
     */
    public void rtbCompleteTask(int piTaskID, StringHolder pcErrorString) throws Open4GLException, RunTime4GLException,
            SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(2);
        params.setIntegerParameter(1, piTaskID, 1);
        params.setStringParameter(2, null, 2);
        rqContext = runProcedure("rtbCompleteTask.p", params);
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

    /**
     * Returns the rows for piTaskID through ttTask; slot 2 is the output result set, and its
     * schema entry uses index 2 and the same mode.
     */
    public void rtbGetTask(int piTaskID, ResultSetHolder ttTask) throws Open4GLException, RunTime4GLException,
            SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(2);
        params.setIntegerParameter(1, piTaskID, 1);
        params.setDynResultSetParameter(2, null, 2);
        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 2, 2);
        rqContext = runProcedure("rtbGetTask.p", params, schema);
        // The holder is filled before the context is examined, because the streaming branch below
        // reads the result set back out of ttTask.
        ttTask.setValue(params.getOutputParameter(2));
        if (rqContext != null) {
            if (!rqContext._isStreaming()) {
                rqContext._release();
            } else {
                ResultSet _rs;
                _rs = (ResultSet) ttTask.getResultSetValue();
                if (_rs != null) {
                    _rs.setRqContext(rqContext);
                }
            }
        }
    }

    /**
     * Slot 1 carries piWhere both ways, slots 2 and 3 carry the limit and the task ID, and slot 4
     * returns the notation rows; e.g. piNotationLimit 10 and piTaskID 42 go to slots 2 and 3.
     */
    public void rtbGetTaskNotations(StringHolder piWhere, int piNotationLimit, int piTaskID,
            ResultSetHolder ttTaskNotation) throws Open4GLException, RunTime4GLException,
            SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(4);
        params.setIntegerParameter(2, piNotationLimit, 1);
        params.setIntegerParameter(3, piTaskID, 1);
        // The holder's current value is sent as is; a value that is neither a String nor null
        // throws ClassCastException before any remote call.
        params.setStringParameter(1, (String) piWhere.getValue(), 3);
        params.setDynResultSetParameter(4, null, 2);
        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 4, 2);
        rqContext = runProcedure("rtbGetTaskNotations.p", params, schema);
        // Overwrites the caller's piWhere with whatever the procedure returns in slot 1.
        piWhere.setValue(params.getOutputParameter(1));
        ttTaskNotation.setValue(params.getOutputParameter(4));
        if (rqContext != null) {
            if (!rqContext._isStreaming()) {
                rqContext._release();
            } else {
                ResultSet _rs;
                _rs = (ResultSet) ttTaskNotation.getResultSetValue();
                if (_rs != null) {
                    _rs.setRqContext(rqContext);
                }
            }
        }
    }

    /**
     * Uses six slots: piWhere both ways in 1, the two limits in 2 and 3, plFullTable in 4, and two
     * output result sets in 5 and 6.
     */
    public void rtbGetTaskObjects(StringHolder piWhere, int piSubTaskLimit, int piObjectLimit, boolean plFullTable,
            ResultSetHolder ttTask, ResultSetHolder ttTaskObject) throws Open4GLException, RunTime4GLException,
            SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(6);
        params.setIntegerParameter(2, piSubTaskLimit, 1);
        params.setIntegerParameter(3, piObjectLimit, 1);
        params.setBooleanParameter(4, plFullTable, 1);
        params.setStringParameter(1, (String) piWhere.getValue(), 3);
        params.setDynResultSetParameter(5, null, 2);
        params.setDynResultSetParameter(6, null, 2);
        // Each output result set gets its own schema entry, matched by index 5 and 6.
        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 5, 2);
        schema.addResultSetSchema(null, 6, 2);
        rqContext = runProcedure("rtbGetTaskObjects.p", params, schema);
        piWhere.setValue(params.getOutputParameter(1));
        // Slot 5 goes to ttTask and slot 6 to ttTaskObject; swapping the indexes would put slot-6
        // rows in ttTask.
        ttTask.setValue(params.getOutputParameter(5));
        ttTaskObject.setValue(params.getOutputParameter(6));
        if (rqContext != null) {
            if (!rqContext._isStreaming()) {
                rqContext._release();
            } else {
                ResultSet _rs;
                // When streaming, only the result set held in ttTaskObject is given the context;
                // the one in ttTask is not.
                _rs = (ResultSet) ttTaskObject.getResultSetValue();
                if (_rs != null) {
                    _rs.setRqContext(rqContext);
                }
            }
        }
    }

    /**
     * Same two-slot call as rtbCompleteTask, run against rtbReopenTask.p.
     */
    public void rtbReopenTask(int piTaskID, StringHolder pcErrorString) throws Open4GLException, RunTime4GLException,
            SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(2);
        params.setIntegerParameter(1, piTaskID, 1);
        params.setStringParameter(2, null, 2);
        rqContext = runProcedure("rtbReopenTask.p", params);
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

    /**
     * Sends the caller's ttTask rows in slot 1, described by a schema entry with the same mode 1,
     * and returns the slot-2 text in pcErrorString.
     */
    public void rtbSetTaskValues(java.sql.ResultSet ttTask, StringHolder pcErrorString) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(2);
        params.setDynResultSetParameter(1, ttTask, 1);
        params.setStringParameter(2, null, 2);
        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 1, 1);
        rqContext = runProcedure("rtbSetTaskValues.p", params, schema);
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

    /**
     * Matches rtbGetTask slot for slot but runs rtbGetTaskDependencies.p, so ttTask receives
     * whatever rows that procedure returns.
     */
    public void rtbGetTaskDependencies(int piTaskID, ResultSetHolder ttTask) throws Open4GLException, RunTime4GLException,
            SystemErrorException {

        ParameterSet params = null;
        RqContext rqContext = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        params = new ParameterSet(2);
        params.setIntegerParameter(1, piTaskID, 1);
        params.setDynResultSetParameter(2, null, 2);
        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 2, 2);
        rqContext = runProcedure("rtbGetTaskDependencies.p", params, schema);
        ttTask.setValue(params.getOutputParameter(2));
        if (rqContext != null) {
            if (!rqContext._isStreaming()) {
                rqContext._release();
            } else {
                ResultSet _rs;
                // As in rtbGetTask, a streaming context is attached to the result set just stored
                // in ttTask.
                _rs = (ResultSet) ttTask.getResultSetValue();
                if (_rs != null) {
                    _rs.setRqContext(rqContext);
                }
            }
        }
    }
}
