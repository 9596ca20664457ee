/*
 * Exposes a set of remote procedures as Java methods that return nothing and report results
 * through holder arguments. Each method checks that a session is available, packs its arguments
 * into a ParameterSet by position and direction, runs one named .p procedure through the inherited
 * runProcedure, and copies the output positions back into the caller's holders. Table and dataset
 * parameters also need a MetaSchema entry with the same position and direction before the call.
 * Afterwards the RqContext is released at once unless it is streaming; in that case it is handed
 * to the returned result set where the method has one. The class keeps no fields of its own, so
 * calls share only what the base object holds.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.IntHolder;
import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProDataGraphHolder;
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

import java.util.GregorianCalendar;

/**
 * Final, so these wrappers cannot be overridden. All remote work goes through the inherited
 * isSessionAvailable and runProcedure. Each method builds its own ParameterSet and MetaSchema
 * locally, so nothing from one call carries over to the next.
 */
public final class rtbWorkspaceProxyImpl extends SubAppObject
{
    /**
     * Passes the given ProObject to SubAppObject. Every method below later checks
     * isSessionAvailable on the resulting object before it builds or runs anything.
     */
    public rtbWorkspaceProxyImpl(ProObject aProObjectObj) throws Open4GLException
    {
        super(aProObjectObj);
    }

    /**
     * Sends one input string and returns the procedure's error text through errorMessage. The
     * holder is written only if runProcedure returns normally.
     */
    public void rtbApplyWorkspaceImportList(String arguments, StringHolder errorMessage) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        // The session check comes first, so a missing session throws before any parameter is built
        // or any holder is touched. _procName is still null at this point and is passed as such
        // into the exception.
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        // The size is the procedure's parameter count, and positions are 1-based. The third
        // argument is the direction: 1 for values only sent, 2 for values the procedure fills in,
        // and 3 for values sent and read back, as the later getOutputParameter calls show.
        ParameterSet _ctrlParset = new ParameterSet(2);
        _ctrlParset.setStringParameter(1, (String) arguments, 1);
        // An output slot is declared with null because there is no value to send. Its position
        // must match the getOutputParameter index used after the call.
        _ctrlParset.setStringParameter(2, null, 2);
        // No MetaSchema is passed because every parameter here is a scalar. Only the table and
        // dataset calls below need one.
        _rqCtx = this.runProcedure("rtbApplyWorkspaceImportList.p", _ctrlParset);
        // Output values can be read only after runProcedure returns. If the procedure raises an
        // error, this line is never reached and errorMessage keeps the caller's old value.
        errorMessage.setValue(_ctrlParset.getOutputParameter(2));
        if (_rqCtx != null)
        {
            // A non-streaming context has delivered everything, so it is released immediately. A
            // streaming one is left for a result set to own, but this method returns no result
            // set.
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = null;
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Passes seven inputs and reads one string output. The order of the Java arguments is the
     * order of positions 1 through 7, and errorMessage takes position 8, so ParameterSet is sized
     * 8.
     */
    public void rtbBuildWorkspaceImportList(String objectTypes, String objectNames, String sessionId, String type,
            int dbComponent, boolean skipAction, boolean isFileoperation, StringHolder errorMessage)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(8);
        _ctrlParset.setStringParameter(1, (String) objectTypes, 1);
        _ctrlParset.setStringParameter(2, (String) objectNames, 1);
        _ctrlParset.setStringParameter(3, (String) sessionId, 1);
        _ctrlParset.setStringParameter(4, (String) type, 1);
        // The typed setters must match the procedure's parameter types at each position: an int
        // goes at 5 and booleans at 6 and 7. Moving an argument means changing both its position
        // number and its setter.
        _ctrlParset.setIntegerParameter(5, dbComponent, 1);
        _ctrlParset.setBooleanParameter(6, skipAction, 1);
        _ctrlParset.setBooleanParameter(7, isFileoperation, 1);
        _ctrlParset.setStringParameter(8, null, 2);
        _rqCtx = this.runProcedure("rtbBuildWorkspaceImportList.p", _ctrlParset);
        // Position 8 is the only output, so it is the only value copied back.
        errorMessage.setValue(_ctrlParset.getOutputParameter(8));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = null;
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Sends a string at 1 and a boolean at 2, and returns error text from position 3. It has the
     * same shape as the other scalar-only calls, so it also needs no MetaSchema.
     */
    public void rtbBuildWorkspaceNamesTable(String inType, boolean inPrivateWS, StringHolder errorMessage)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(3);
        _ctrlParset.setStringParameter(1, (String) inType, 1);
        _ctrlParset.setBooleanParameter(2, inPrivateWS, 1);
        _ctrlParset.setStringParameter(3, null, 2);
        _rqCtx = this.runProcedure("rtbBuildWorkspaceNamesTable.p", _ctrlParset);
        errorMessage.setValue(_ctrlParset.getOutputParameter(3));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = null;
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Sends a parent id plus a task table and receives both the updated table and error text. The
     * table is input-output, so whatever the holder contains before the call is sent, and
     * afterwards the holder is replaced by the table the procedure returns.
     */
    public void rtbCompileObjects(String parentId, ResultSetHolder ttCompileTask, StringHolder errorMessage)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(3);
        _ctrlParset.setStringParameter(1, (String) parentId, 1);
        // The holder's current value is cast to java.sql.ResultSet. A holder containing some other
        // type throws ClassCastException here, before anything is sent. Direction 3 makes the
        // table travel both ways.
        _ctrlParset.setDynResultSetParameter(2, (java.sql.ResultSet) ttCompileTask.getValue(), 3);
        _ctrlParset.setStringParameter(3, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        // Each table parameter needs a schema entry with the same position and direction as in the
        // ParameterSet, here position 2 and direction 3. A null schema is passed, so the table
        // layout is not fixed on the Java side.
        _metaSch.addResultSetSchema(null, 2, 3);
        _rqCtx = this.runProcedure("rtbCompileObjects.p", _ctrlParset, _metaSch);
        // This overwrites the caller's table with the returned one. Any reference the caller kept
        // to the old ResultSet no longer matches the holder.
        ttCompileTask.setValue(_ctrlParset.getOutputParameter(2));
        errorMessage.setValue(_ctrlParset.getOutputParameter(3));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                // For a streaming call, the returned table is cast to the library ResultSet and
                // takes over the context instead of it being released here. If the returned value
                // is null, the context is neither attached nor released by this method.
                ResultSet _rs = (ResultSet) ttCompileTask.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Sends the task table and reads it back in the single input-output slot 1. The ParameterSet
     * size 1 and the schema entry (position 1, direction 3) must stay in step.
     */
    public void rtbCompilePost(ResultSetHolder ttCompileTask) throws Open4GLException, RunTime4GLException,
            SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(1);
        _ctrlParset.setDynResultSetParameter(1, (java.sql.ResultSet) ttCompileTask.getValue(), 3);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 1, 3);
        _rqCtx = this.runProcedure("rtbCompilePost.p", _ctrlParset, _metaSch);
        // The holder is replaced by the procedure's version of the table, even if the procedure
        // left the rows unchanged.
        ttCompileTask.setValue(_ctrlParset.getOutputParameter(1));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttCompileTask.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Runs the largest call in this class: sixteen scalar inputs, one input table, and three
     * outputs (a count, a table of names, and a handle string). The Java argument order is the
     * position order, so adding or moving an argument shifts every later position.
     */
    public void rtbCompilePre(String taskId, String workspaceId, int dbComponent, String type, String namedProgress,
            String exec, String options, String startProgram, boolean debugListing, boolean noUnderscore,
            boolean analyzing, boolean xref, boolean preprocess, boolean langinc, boolean StreamIO, boolean r9,
            java.sql.ResultSet ttCompilable, IntHolder compileCount, ResultSetHolder ttCompilableName,
            StringHolder compHandle) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        // The size 20 is 8 strings and ints at 1 to 8, plus 8 booleans at 9 to 16, plus the input
        // table at 17, plus outputs at 18, 19 and 20.
        ParameterSet _ctrlParset = new ParameterSet(20);
        _ctrlParset.setStringParameter(1, (String) taskId, 1);
        _ctrlParset.setStringParameter(2, (String) workspaceId, 1);
        _ctrlParset.setIntegerParameter(3, dbComponent, 1);
        _ctrlParset.setStringParameter(4, (String) type, 1);
        _ctrlParset.setStringParameter(5, (String) namedProgress, 1);
        _ctrlParset.setStringParameter(6, (String) exec, 1);
        _ctrlParset.setStringParameter(7, (String) options, 1);
        _ctrlParset.setStringParameter(8, (String) startProgram, 1);
        _ctrlParset.setBooleanParameter(9, debugListing, 1);
        _ctrlParset.setBooleanParameter(10, noUnderscore, 1);
        _ctrlParset.setBooleanParameter(11, analyzing, 1);
        _ctrlParset.setBooleanParameter(12, xref, 1);
        _ctrlParset.setBooleanParameter(13, preprocess, 1);
        _ctrlParset.setBooleanParameter(14, langinc, 1);
        _ctrlParset.setBooleanParameter(15, StreamIO, 1);
        _ctrlParset.setBooleanParameter(16, r9, 1);
        // ttCompilable is a plain ResultSet rather than a holder because it is only sent, with
        // direction 1. The procedure's changes to it are never read back.
        _ctrlParset.setDynResultSetParameter(17, ttCompilable, 1);
        // An integer output is declared with a null Integer. After the call, its value goes into
        // the IntHolder compileCount.
        _ctrlParset.setIntegerParameter(18, null, 2);
        _ctrlParset.setDynResultSetParameter(19, null, 2);
        _ctrlParset.setStringParameter(20, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        // Two schema entries are needed because there are two table positions: 17 as input and 19
        // as output. Each one repeats the direction used in the ParameterSet.
        _metaSch.addResultSetSchema(null, 17, 1);
        _metaSch.addResultSetSchema(null, 19, 2);
        _rqCtx = this.runProcedure("rtbCompilePre.p", _ctrlParset, _metaSch);
        // The three outputs are copied into their holders in position order: 18 to compileCount,
        // 19 to ttCompilableName, and 20 to compHandle.
        compileCount.setValue(_ctrlParset.getOutputParameter(18));
        ttCompilableName.setValue(_ctrlParset.getOutputParameter(19));
        compHandle.setValue(_ctrlParset.getOutputParameter(20));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                // When streaming, the context goes to the output table at 19, because that is the
                // only table coming back. The input table at 17 does not receive it.
                ResultSet _rs = (ResultSet) ttCompilableName.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Sends a name and receives an integer id at position 2 and error text at position 3. taskId
     * holds whatever the procedure returns at 2, including null if that slot was left unset.
     */
    public void rtbCreateTask(String name, IntHolder taskId, StringHolder errorMessage) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(3);
        _ctrlParset.setStringParameter(1, (String) name, 1);
        // The integer output is declared with null in the same way as the string outputs. Its
        // direction 2 means nothing is read from taskId before the call.
        _ctrlParset.setIntegerParameter(2, null, 2);
        _ctrlParset.setStringParameter(3, null, 2);
        _rqCtx = this.runProcedure("rtbCreateTask.p", _ctrlParset);
        taskId.setValue(_ctrlParset.getOutputParameter(2));
        errorMessage.setValue(_ctrlParset.getOutputParameter(3));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = null;
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Takes pcWhere as input-output at position 1, so the holder's current string is sent and then
     * replaced. pcBlockSize and pcWorkspaces are sent unchanged at positions 2 and 3, and the
     * module table comes back at 4.
     */
    public void rtbGetWorkspaceModules(StringHolder pcWhere, int pcBlockSize, String pcWorkspaces,
            ResultSetHolder ttWorkspaceModule) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(4);
        _ctrlParset.setIntegerParameter(2, pcBlockSize, 1);
        _ctrlParset.setStringParameter(3, (String) pcWorkspaces, 1);
        // Position 1 is set after positions 2 and 3. The order of the setter calls does not matter
        // because each call names its position explicitly.
        _ctrlParset.setStringParameter(1, (String) pcWhere.getValue(), 3);
        _ctrlParset.setDynResultSetParameter(4, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 4, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceModules.p", _ctrlParset, _metaSch);
        // The where string returned at position 1 overwrites the caller's value. A caller that
        // reuses the holder on its next call therefore sends the procedure's version.
        pcWhere.setValue(_ctrlParset.getOutputParameter(1));
        ttWorkspaceModule.setValue(_ctrlParset.getOutputParameter(4));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttWorkspaceModule.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Unlike the paged lookups, pcWhere here is a plain String with direction 1. It is sent but
     * never returned, and only the workspace table at position 2 comes back.
     */
    public void rtbGetWorkspace(String pcWhere, ResultSetHolder ttWorkspace) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(2);
        _ctrlParset.setStringParameter(1, (String) pcWhere, 1);
        _ctrlParset.setDynResultSetParameter(2, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 2, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspace.p", _ctrlParset, _metaSch);
        ttWorkspace.setValue(_ctrlParset.getOutputParameter(2));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttWorkspace.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Has the same two-slot layout as rtbGetWorkspace: a filter string in, and a table out at
     * position 2 with a matching direction-2 schema entry. Only the procedure name differs.
     */
    public void rtbGetWorkspaceDbConnections(String pcWhere, ResultSetHolder ttWorkspaceDbConnection)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(2);
        _ctrlParset.setStringParameter(1, (String) pcWhere, 1);
        _ctrlParset.setDynResultSetParameter(2, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 2, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceDbConnections.p", _ctrlParset, _metaSch);
        ttWorkspaceDbConnection.setValue(_ctrlParset.getOutputParameter(2));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttWorkspaceDbConnection.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Sends eight filter values and reads back the where string at position 1 and the history
     * table at position 9. ParameterSet size 9 covers positions 1 through 9.
     */
    public void rtbGetWorkspaceHistory(StringHolder pcWhere, int pcBlockSize, String pcWorkspaceList,
            GregorianCalendar fromDate, GregorianCalendar toDate, String fromUser, String toUser, String detailTaskId,
            ResultSetHolder ttWorkspaceHistory) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(9);
        _ctrlParset.setIntegerParameter(2, pcBlockSize, 1);
        _ctrlParset.setStringParameter(3, (String) pcWorkspaceList, 1);
        // The two GregorianCalendar arguments are passed to setDateParameter at positions 4 and 5.
        // These slots are typed as dates, so changing their Java type means changing the setter
        // too.
        _ctrlParset.setDateParameter(4, fromDate, 1);
        _ctrlParset.setDateParameter(5, toDate, 1);
        _ctrlParset.setStringParameter(6, (String) fromUser, 1);
        _ctrlParset.setStringParameter(7, (String) toUser, 1);
        _ctrlParset.setStringParameter(8, (String) detailTaskId, 1);
        // The where string is input-output at position 1, like the other paged lookups. It is set
        // after the inputs, which is valid because positions are explicit.
        _ctrlParset.setStringParameter(1, (String) pcWhere.getValue(), 3);
        _ctrlParset.setDynResultSetParameter(9, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 9, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceHistory.p", _ctrlParset, _metaSch);
        pcWhere.setValue(_ctrlParset.getOutputParameter(1));
        ttWorkspaceHistory.setValue(_ctrlParset.getOutputParameter(9));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttWorkspaceHistory.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Follows the paged pattern: the where string goes both ways at 1, block size is sent at 2,
     * the component at 3, and the import table comes back at 4.
     */
    public void rtbGetWorkspaceImports(StringHolder pcWhere, int pcBlockSize, String pcComponent,
            ResultSetHolder ttWorkspaceImport) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(4);
        _ctrlParset.setIntegerParameter(2, pcBlockSize, 1);
        _ctrlParset.setStringParameter(3, (String) pcComponent, 1);
        _ctrlParset.setStringParameter(1, (String) pcWhere.getValue(), 3);
        _ctrlParset.setDynResultSetParameter(4, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 4, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceImports.p", _ctrlParset, _metaSch);
        pcWhere.setValue(_ctrlParset.getOutputParameter(1));
        ttWorkspaceImport.setValue(_ctrlParset.getOutputParameter(4));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttWorkspaceImport.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * The size 6 is the where string at 1, block size at 2, three filter strings at 3 to 5, and
     * the object table at 6. The schema entry uses position 6 to match.
     */
    public void rtbGetWorkspaceObjects(StringHolder pcWhere, int pcBlockSize, String pcObjectType, String pcRelease,
            String pcModules, ResultSetHolder ttWorkspaceObjects) throws Open4GLException, RunTime4GLException,
            SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(6);
        _ctrlParset.setIntegerParameter(2, pcBlockSize, 1);
        _ctrlParset.setStringParameter(3, (String) pcObjectType, 1);
        _ctrlParset.setStringParameter(4, (String) pcRelease, 1);
        _ctrlParset.setStringParameter(5, (String) pcModules, 1);
        _ctrlParset.setStringParameter(1, (String) pcWhere.getValue(), 3);
        _ctrlParset.setDynResultSetParameter(6, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 6, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceObjects.p", _ctrlParset, _metaSch);
        // Both outputs are copied only after a normal return. The where string and the table
        // always come from the same call.
        pcWhere.setValue(_ctrlParset.getOutputParameter(1));
        ttWorkspaceObjects.setValue(_ctrlParset.getOutputParameter(6));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttWorkspaceObjects.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Has the same layout as rtbGetWorkspaceImports, with four positions. Only the procedure name
     * and the meaning of the returned table differ, so changes to one are likely needed in the
     * other.
     */
    public void rtbGetWorkspaceReleases(StringHolder pcWhere, int pcBlockSize, String pcComponent,
            ResultSetHolder ttWorkspaceReleases) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(4);
        _ctrlParset.setIntegerParameter(2, pcBlockSize, 1);
        _ctrlParset.setStringParameter(3, (String) pcComponent, 1);
        _ctrlParset.setStringParameter(1, (String) pcWhere.getValue(), 3);
        _ctrlParset.setDynResultSetParameter(4, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 4, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceReleases.p", _ctrlParset, _metaSch);
        pcWhere.setValue(_ctrlParset.getOutputParameter(1));
        ttWorkspaceReleases.setValue(_ctrlParset.getOutputParameter(4));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttWorkspaceReleases.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Returns a dataset rather than a table. Eight inputs occupy positions 1 to 8, and the dataset
     * comes back at 9 into a ProDataGraphHolder.
     */
    public void rtbGetWorkspaceSchema(String type, String project, String component, String schema, String table,
            int dbReplication, boolean reqDS, boolean courseSequence, ProDataGraphHolder dataset) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(9);
        _ctrlParset.setStringParameter(1, (String) type, 1);
        _ctrlParset.setStringParameter(2, (String) project, 1);
        _ctrlParset.setStringParameter(3, (String) component, 1);
        _ctrlParset.setStringParameter(4, (String) schema, 1);
        _ctrlParset.setStringParameter(5, (String) table, 1);
        _ctrlParset.setIntegerParameter(6, dbReplication, 1);
        _ctrlParset.setBooleanParameter(7, reqDS, 1);
        _ctrlParset.setBooleanParameter(8, courseSequence, 1);
        // The dataset output uses setDynDataGraphParameter with null and direction 2. The trailing
        // false is repeated in the schema entry below, so both calls describe the same slot in the
        // same way.
        _ctrlParset.setDynDataGraphParameter(9, null, 2, false);
        MetaSchema _metaSch = new MetaSchema();
        // A dataset needs addProDataGraphSchema instead of addResultSetSchema. Position 9 and
        // direction 2 must match the ParameterSet entry.
        _metaSch.addProDataGraphSchema(null, 9, 2, false);
        _rqCtx = this.runProcedure("rtbGetWorkspaceSchema.p", _ctrlParset, _metaSch);
        // The dataset is placed in the holder after the call returns. A streaming context is not
        // attached to any result set in this method.
        dataset.setValue(_ctrlParset.getOutputParameter(9));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = null;
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Sends a workspace string and an input table, and receives a table and a string. Here pcWhere
     * is output-only at position 4, so the caller's current value is not sent, unlike the lookups
     * that use position 1 with direction 3.
     */
    public void rtbGetWorkspaceSchemaObjects(String pcWorkspaces, java.sql.ResultSet ttWSTable,
            ResultSetHolder ttWorkspaceSchemaObjects, StringHolder pcWhere) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(4);
        _ctrlParset.setStringParameter(1, (String) pcWorkspaces, 1);
        // The input table at 2 and the output table at 3 each get their own schema entry, with
        // directions 1 and 2 respectively.
        _ctrlParset.setDynResultSetParameter(2, ttWSTable, 1);
        _ctrlParset.setDynResultSetParameter(3, null, 2);
        _ctrlParset.setStringParameter(4, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 2, 1);
        _metaSch.addResultSetSchema(null, 3, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceSchemaObjects.p", _ctrlParset, _metaSch);
        ttWorkspaceSchemaObjects.setValue(_ctrlParset.getOutputParameter(3));
        // pcWhere is written from position 4. Its old value is discarded whatever it was.
        pcWhere.setValue(_ctrlParset.getOutputParameter(4));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                // When streaming, only the output table from position 3 takes the context. The
                // input table at position 2 is not involved.
                ResultSet _rs = (ResultSet) ttWorkspaceSchemaObjects.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Sends three strings and receives one table at position 4 into ttObject. No where string or
     * block size is involved.
     */
    public void rtbGetWorkspaceSource(String project, String releaseCode, String pmod_name, ResultSetHolder ttObject)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(4);
        _ctrlParset.setStringParameter(1, (String) project, 1);
        _ctrlParset.setStringParameter(2, (String) releaseCode, 1);
        _ctrlParset.setStringParameter(3, (String) pmod_name, 1);
        _ctrlParset.setDynResultSetParameter(4, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 4, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceSource.p", _ctrlParset, _metaSch);
        ttObject.setValue(_ctrlParset.getOutputParameter(4));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttObject.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Sends four strings and receives the table at position 5. The ParameterSet size and the
     * schema position must both change if an input is added.
     */
    public void rtbGetWorkspaceSourcePmod(String workspace, String objectType, String pmodRole, String extention,
            ResultSetHolder ttPmod) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(5);
        _ctrlParset.setStringParameter(1, (String) workspace, 1);
        _ctrlParset.setStringParameter(2, (String) objectType, 1);
        _ctrlParset.setStringParameter(3, (String) pmodRole, 1);
        _ctrlParset.setStringParameter(4, (String) extention, 1);
        _ctrlParset.setDynResultSetParameter(5, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 5, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceSourcePmod.p", _ctrlParset, _metaSch);
        ttPmod.setValue(_ctrlParset.getOutputParameter(5));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttPmod.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * The size 8 is the where string at 1, block size at 2, four strings at 3 to 6, a boolean at
     * 7, and the table at 8. The boolean's position must stay 7 to match the procedure.
     */
    public void rtbGetWorkspaceSourcePmods(StringHolder pcWhere, int pcBlockSize, String pcWorkspaces,
            String pcObject, String project, String pmod, boolean defaultpmods, ResultSetHolder ttWorkspacePmod)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(8);
        _ctrlParset.setIntegerParameter(2, pcBlockSize, 1);
        _ctrlParset.setStringParameter(3, (String) pcWorkspaces, 1);
        _ctrlParset.setStringParameter(4, (String) pcObject, 1);
        _ctrlParset.setStringParameter(5, (String) project, 1);
        _ctrlParset.setStringParameter(6, (String) pmod, 1);
        _ctrlParset.setBooleanParameter(7, defaultpmods, 1);
        _ctrlParset.setStringParameter(1, (String) pcWhere.getValue(), 3);
        _ctrlParset.setDynResultSetParameter(8, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 8, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceSourcePmods.p", _ctrlParset, _metaSch);
        pcWhere.setValue(_ctrlParset.getOutputParameter(1));
        ttWorkspacePmod.setValue(_ctrlParset.getOutputParameter(8));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttWorkspacePmod.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Follows the paged pattern with five positions: the where string goes both ways at 1, then
     * block size, workspace and module as inputs, and the source table comes back at 5.
     */
    public void rtbGetWorkspaceSources(StringHolder pcWhere, int pcBlockSize, String pcWorkspace, String pcModule,
            ResultSetHolder ttWorkspaceSource) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(5);
        _ctrlParset.setIntegerParameter(2, pcBlockSize, 1);
        _ctrlParset.setStringParameter(3, (String) pcWorkspace, 1);
        _ctrlParset.setStringParameter(4, (String) pcModule, 1);
        _ctrlParset.setStringParameter(1, (String) pcWhere.getValue(), 3);
        _ctrlParset.setDynResultSetParameter(5, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 5, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceSources.p", _ctrlParset, _metaSch);
        pcWhere.setValue(_ctrlParset.getOutputParameter(1));
        ttWorkspaceSource.setValue(_ctrlParset.getOutputParameter(5));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttWorkspaceSource.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Has the same four-position layout as rtbGetWorkspaceModules, but runs a different procedure
     * and returns its table in ttWorkspaceTaskGroup.
     */
    public void rtbGetWorkspaceTaskGroups(StringHolder pcWhere, int pcBlockSize, String pcWorkspaces,
            ResultSetHolder ttWorkspaceTaskGroup) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(4);
        _ctrlParset.setIntegerParameter(2, pcBlockSize, 1);
        _ctrlParset.setStringParameter(3, (String) pcWorkspaces, 1);
        _ctrlParset.setStringParameter(1, (String) pcWhere.getValue(), 3);
        _ctrlParset.setDynResultSetParameter(4, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 4, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceTaskGroups.p", _ctrlParset, _metaSch);
        pcWhere.setValue(_ctrlParset.getOutputParameter(1));
        ttWorkspaceTaskGroup.setValue(_ctrlParset.getOutputParameter(4));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttWorkspaceTaskGroup.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Has the same four-position layout as rtbGetWorkspaceTaskGroups. The returned table and the
     * rewritten where string land in the caller's holders.
     */
    public void rtbGetWorkspaceUserGroups(StringHolder pcWhere, int pcBlockSize, String pcWorkspaces,
            ResultSetHolder ttWorkspaceUserGroup) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(4);
        _ctrlParset.setIntegerParameter(2, pcBlockSize, 1);
        _ctrlParset.setStringParameter(3, (String) pcWorkspaces, 1);
        _ctrlParset.setStringParameter(1, (String) pcWhere.getValue(), 3);
        _ctrlParset.setDynResultSetParameter(4, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 4, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceUserGroups.p", _ctrlParset, _metaSch);
        pcWhere.setValue(_ctrlParset.getOutputParameter(1));
        ttWorkspaceUserGroup.setValue(_ctrlParset.getOutputParameter(4));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttWorkspaceUserGroup.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Both where strings are input-only, at positions 1 and 2, so neither is returned. The
     * privilege table comes back at 3.
     */
    public void rtbGetWorkspaceUserPrivileges(String pcWhere1, String pcWhere2, ResultSetHolder ttWorkspaceUserPriv)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(3);
        _ctrlParset.setStringParameter(1, (String) pcWhere1, 1);
        _ctrlParset.setStringParameter(2, (String) pcWhere2, 1);
        _ctrlParset.setDynResultSetParameter(3, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 3, 2);
        _rqCtx = this.runProcedure("rtbGetWorkspaceUserPrivileges.p", _ctrlParset, _metaSch);
        ttWorkspaceUserPriv.setValue(_ctrlParset.getOutputParameter(3));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = (ResultSet) ttWorkspaceUserPriv.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Sends a table as input and receives only error text. The schema entry uses direction 1 at
     * position 1, and since no table is returned, a streaming context has nothing to attach to.
     */
    public void rtbSetWorkspaceImportValues(java.sql.ResultSet ttWorkspaceImport, StringHolder errorMessage)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(2);
        _ctrlParset.setDynResultSetParameter(1, ttWorkspaceImport, 1);
        _ctrlParset.setStringParameter(2, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        // An input table still needs a schema entry. Without it, runProcedure would receive a
        // table slot that the MetaSchema does not describe.
        _metaSch.addResultSetSchema(null, 1, 1);
        _rqCtx = this.runProcedure("rtbSetWorkspaceImportValues.p", _ctrlParset, _metaSch);
        errorMessage.setValue(_ctrlParset.getOutputParameter(2));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = null;
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Has the same shape as rtbSetWorkspaceImportValues: the table is sent at 1 and error text is
     * returned at 2. The caller's ResultSet is passed as given.
     */
    public void rtbSetWorkspaceSourceValues(java.sql.ResultSet ttWorkspaceSource, StringHolder errorMessage)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(2);
        _ctrlParset.setDynResultSetParameter(1, ttWorkspaceSource, 1);
        _ctrlParset.setStringParameter(2, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 1, 1);
        _rqCtx = this.runProcedure("rtbSetWorkspaceSourceValues.p", _ctrlParset, _metaSch);
        errorMessage.setValue(_ctrlParset.getOutputParameter(2));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = null;
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Sends the user-group table at position 1 and reads error text from position 2. The table
     * itself is never read back.
     */
    public void rtbSetWorkspaceUserGroupValues(java.sql.ResultSet ttWorkspaceUserGroup, StringHolder errorMessage)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(2);
        _ctrlParset.setDynResultSetParameter(1, ttWorkspaceUserGroup, 1);
        _ctrlParset.setStringParameter(2, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 1, 1);
        _rqCtx = this.runProcedure("rtbSetWorkspaceUserGroupValues.p", _ctrlParset, _metaSch);
        errorMessage.setValue(_ctrlParset.getOutputParameter(2));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = null;
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Sends the header table and returns error text. Any change the procedure makes to the table
     * is not copied back, because the table has direction 1.
     */
    public void rtbSetWorkspaceValues(java.sql.ResultSet ttHeaderWorkspace, StringHolder errorMessage)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(2);
        _ctrlParset.setDynResultSetParameter(1, ttHeaderWorkspace, 1);
        _ctrlParset.setStringParameter(2, null, 2);
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 1, 1);
        _rqCtx = this.runProcedure("rtbSetWorkspaceValues.p", _ctrlParset, _metaSch);
        errorMessage.setValue(_ctrlParset.getOutputParameter(2));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = null;
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

    /**
     * Sends a workspace string and reads the procedure's error text from position 2 into
     * cErrorMessage. There are no table parameters, so no MetaSchema is built.
     */
    public void rtbVerifyWorkspaceImportSchema(String pcWorkspaces, StringHolder cErrorMessage)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        ParameterSet _ctrlParset = new ParameterSet(2);
        _ctrlParset.setStringParameter(1, (String) pcWorkspaces, 1);
        _ctrlParset.setStringParameter(2, null, 2);
        _rqCtx = this.runProcedure("rtbVerifyWorkspaceImportSchema.p", _ctrlParset);
        cErrorMessage.setValue(_ctrlParset.getOutputParameter(2));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                ResultSet _rs = null;
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }
}
