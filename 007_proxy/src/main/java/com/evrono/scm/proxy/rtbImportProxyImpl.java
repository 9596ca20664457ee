/*
 * Exposes remote 4GL procedures as Java methods on a sub-application proxy built on the open4gl
 * dynamic API. Each procedure method first checks isSessionAvailable() and throws Open4GLException
 * if it is false. Otherwise it packs its Java arguments by position into a ParameterSet and, when
 * tables are involved, describes them in a MetaSchema. It then runs the named .p procedure through
 * the inherited runProcedure and copies output slots back into caller-supplied holders. The
 * request context is then either released or handed to the returned result set. The class keeps no
 * fields, so methods share only the session state held by SubAppObject and may be called in any
 * order.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.BooleanHolder;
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
 * Holds no state of its own; every method relies on the session and procedure runner inherited
 * from SubAppObject, so all calls go through whatever connection the wrapped ProObject carries.
 */
public final class rtbImportProxyImpl extends SubAppObject {

    /**
     * Wraps an existing ProObject; any Open4GLException raised by the superclass constructor
     * reaches the caller unchanged.
     */
    public rtbImportProxyImpl(ProObject proObj) throws Open4GLException {
        super(proObj);
    }

    /**
     * Sends the import list string at position 1 and reads back a status string at 2 and a table
     * at 3; both holders must be non-null because setValue is called on them after the run.
     */
    public void rtbApplyWorkspaceImportList(
        String sImportList, 
        StringHolder sStatus, 
        ResultSetHolder tImports) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        // Stays null unless runProcedure returns a context; a null context skips the
        // release-or-attach step below.
        RqContext _rqHandle = null;
        ResultSet _tImports = null;
        // When no session is available nothing is sent and the else branch throws, so the caller's
        // holders are left exactly as they were passed in.
        if (isSessionAvailable())
        {
                String _fname = "rtbApplyWorkspaceImportList.p";
            // The ParameterSet size equals the highest position used, and positions start at 1. As
            // used throughout this class, the last setter argument is 1 for values only sent, 2
            // for slots created as null and read back after the run, and 3 for values sent and
            // then read back.
            ParameterSet _p = new ParameterSet(3);
            _p.setStringParameter(1, sImportList, 1);
            _p.setStringParameter(2, null, 2);
            _p.setDynResultSetParameter(3, null, 2);
            // Registers position 3 with a null schema and the same mode 2 as its
            // setDynResultSetParameter slot; the position given to addResultSetSchema has to match
            // the slot number or the table is described at the wrong place.
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 3, 2);
            // Output slots are read from _p only after this call, which is what fills them; moving
            // the setValue lines above it would copy the null placeholders instead.
            _rqHandle = runProcedure(_fname, _p, _ms);
            // getOutputParameter returns a plain Object, which the holder takes without
            // conversion.
            sStatus.setValue(_p.getOutputParameter(2));
            tImports.setValue(_p.getOutputParameter(3));
            if (_rqHandle != null) {
                // A streaming request is not released here; its context is attached to the
                // returned result set instead, while a non-streaming request is released at once
                // since its outputs are already copied into the holders.
                if (_rqHandle._isStreaming())
                {
                    _tImports = (ResultSet)tImports.getResultSetValue();
                    if (_tImports != null)
                        _tImports.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            // Thrown only when isSessionAvailable() is false; every method throws this same
            // exception with the same arguments, so callers can handle a missing session in one
            // place.
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Eleven positional values: four strings at 1-4, the int at 5 and four booleans at 6-9 are
     * input only, then the output table at 10 and the status string at 11, the reverse of the
     * table-then-status order used by rtbApplyWorkspaceImportList.
     */
    public void rtbBuildWorkspaceImportList(
        String sWorkspace, 
        String sSource, 
        String sTarget, 
        String sImportFilters, 
        int iExclude, 
        boolean yCapture, 
        boolean yDiffOnly, 
        boolean yReset, 
        boolean yDBObjSrcSync, 
        ResultSetHolder tModTables, 
        StringHolder sStatus) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tImportDetail = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbBuildWorkspaceImportList.p";
            // Size 11 matches the status slot, the highest position set below.
            ParameterSet _p = new ParameterSet(11);
            _p.setStringParameter(1, sWorkspace, 1);
            _p.setStringParameter(2, sSource, 1);
            _p.setStringParameter(3, sTarget, 1);
            _p.setStringParameter(4, sImportFilters, 1);
            // The int exclude value is sent as-is; no range check happens on this side, so any int
            // including zero or negatives reaches the procedure.
            _p.setIntegerParameter(5, iExclude, 1);
            _p.setBooleanParameter(6, yCapture, 1);
            _p.setBooleanParameter(7, yDiffOnly, 1);
            _p.setBooleanParameter(8, yReset, 1);
            _p.setBooleanParameter(9, yDBObjSrcSync, 1);
            // Slot 10 appears three times, here, in the schema entry and in
            // getOutputParameter(10); changing the parameter order means updating all three
            // together.
            _p.setDynResultSetParameter(10, null, 2);
            _p.setStringParameter(11, null, 2);
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 10, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            // The table is copied into the holder before the status string, but both are read from
            // the same completed ParameterSet so the order of these two lines does not matter.
            tModTables.setValue(_p.getOutputParameter(10));
            sStatus.setValue(_p.getOutputParameter(11));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    // _tImportDetail is only a typed view of the result set just stored in
                    // tModTables; attaching the context to it attaches it to the caller's table.
                    _tImportDetail = (ResultSet)tModTables.getResultSetValue();
                    if (_tImportDetail != null)
                        _tImportDetail.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Has no table parameter, so runProcedure is called without a MetaSchema; the only result is
     * the boolean copied into yExists.
     */
    public void rtbCheckWorkspaceImportExists(String sWorkspace, BooleanHolder yExists) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _r = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbCheckWorkspaceImportExists.p";
            ParameterSet _p = new ParameterSet(2);
            _p.setStringParameter(1, sWorkspace, 1);
            // The boolean output slot is created with a null value and filled by the run.
            _p.setBooleanParameter(2, null, 2);
            _rqHandle = runProcedure(_fname, _p);
            // yExists receives the Object found in slot 2 after the run, replacing whatever the
            // holder held before.
            yExists.setValue(_p.getOutputParameter(2));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    if (_r != null)
                        _r.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Same two-slot shape as rtbCheckWorkspaceImportExists but with a status string in place of
     * the boolean: the list name goes out at 1 and the status comes back at 2.
     */
    public void rtbDeleteWorkspaceImportList(String sImportList, StringHolder sStatus) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _r = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbDeleteWorkspaceImportList.p";
            ParameterSet _p = new ParameterSet(2);
            _p.setStringParameter(1, sImportList, 1);
            _p.setStringParameter(2, null, 2);
            // No MetaSchema is passed because neither slot is a table.
            _rqHandle = runProcedure(_fname, _p);
            sStatus.setValue(_p.getOutputParameter(2));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    if (_r != null)
                        _r.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * sTarget is both sent and returned: its current string goes out at position 1 in mode 3 and
     * is overwritten by the value read back from the same slot, with iMax at 2, sVersion at 3 and
     * the table at 4.
     */
    public void rtbGetImportableReleases(
        StringHolder sTarget, 
        int iMax, 
        String sVersion, 
        ResultSetHolder tReleases) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tReleases = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetImportableReleases.p";
            ParameterSet _p = new ParameterSet(4);
            // The holder must be non-null and hold a String or null, otherwise a
            // NullPointerException or ClassCastException is raised here, after the session check
            // but before anything is sent.
            _p.setStringParameter(1, (String)sTarget.getValue(), 3);
            _p.setIntegerParameter(2, iMax, 1);
            _p.setStringParameter(3, sVersion, 1);
            _p.setDynResultSetParameter(4, null, 2);
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 4, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            // Writes slot 1 back into the caller's holder, so a value the caller put in sTarget is
            // replaced even when only the table was of interest.
            sTarget.setValue(_p.getOutputParameter(1));
            tReleases.setValue(_p.getOutputParameter(4));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tReleases = (ResultSet)tReleases.getResultSetValue();
                    if (_tReleases != null)
                        _tReleases.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Same four-slot layout as rtbGetImportableReleases, with the task string at position 3 in
     * place of the version string.
     */
    public void rtbGetImportableTasks(
        StringHolder sTarget, 
        int iMax, 
        String sTask, 
        ResultSetHolder tTasks) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tTasks = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetImportableTasks.p";
            ParameterSet _p = new ParameterSet(4);
            // Reads the caller's current target value for the mode 3 slot; the holder therefore
            // has to be set, even to null, before calling.
            _p.setStringParameter(1, (String)sTarget.getValue(), 3);
            _p.setIntegerParameter(2, iMax, 1);
            _p.setStringParameter(3, sTask, 1);
            _p.setDynResultSetParameter(4, null, 2);
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 4, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            // Slot 1 is read back before the table so sTarget reflects the procedure's value when
            // the method returns.
            sTarget.setValue(_p.getOutputParameter(1));
            tTasks.setValue(_p.getOutputParameter(4));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tTasks = (ResultSet)tTasks.getResultSetValue();
                    if (_tTasks != null)
                        _tTasks.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * The smallest table-returning shape: one input string at 1 and one output table at 2, with
     * the schema entry also at 2.
     */
    public void rtbGetWorkspaceImportControl(String sWorkspace, ResultSetHolder tControls) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
     {
        RqContext _rqHandle = null;
        ResultSet _tControls = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImportControl.p";
            ParameterSet _p = new ParameterSet(2);
            _p.setStringParameter(1, sWorkspace, 1);
            _p.setDynResultSetParameter(2, null, 2);
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 2, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            // Only the table is returned; there is no status slot, so errors raised by the
            // procedure surface through the declared exceptions.
            tControls.setValue(_p.getOutputParameter(2));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tControls = (ResultSet)tControls.getResultSetValue();
                    if (_tControls != null)
                        _tControls.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Same two-slot shape as rtbGetWorkspaceImportControl; only the procedure name and the holder
     * differ.
     */
    public void rtbGetWorkspaceImportFilters(String sWorkspace, ResultSetHolder tFilters) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tFilters = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImportFilters.p";
            ParameterSet _p = new ParameterSet(2);
            _p.setStringParameter(1, sWorkspace, 1);
            _p.setDynResultSetParameter(2, null, 2);
            MetaSchema _ms = new MetaSchema();
            // The schema entry at 2 mirrors the dynamic result set slot set just above.
            _ms.addResultSetSchema(null, 2, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            tFilters.setValue(_p.getOutputParameter(2));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tFilters = (ResultSet)tFilters.getResultSetValue();
                    if (_tFilters != null)
                        _tFilters.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Five input strings fill positions 1-5 in the order workspace, product, module, group,
     * tablespace, with the table at 6; rtbGetWorkspaceImportGroups drops the group string, which
     * shifts the tablespace to 4 and the table to 5.
     */
    public void rtbGetWorkspaceImportGroup(
        String sWorkspace, 
        String sProduct, 
        String sModule, 
        String sGroup, 
        String sTablespace, 
        ResultSetHolder tGroup) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tGroup = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImportGroup.p";
            // Size 6 equals the table slot, the last position used.
            ParameterSet _p = new ParameterSet(6);
            _p.setStringParameter(1, sWorkspace, 1);
            _p.setStringParameter(2, sProduct, 1);
            _p.setStringParameter(3, sModule, 1);
            _p.setStringParameter(4, sGroup, 1);
            _p.setStringParameter(5, sTablespace, 1);
            _p.setDynResultSetParameter(6, null, 2);
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 6, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            tGroup.setValue(_p.getOutputParameter(6));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tGroup = (ResultSet)tGroup.getResultSetValue();
                    if (_tGroup != null)
                        _tGroup.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Without the group key the tablespace string sits at 4 and the table at 5, so the schema
     * entry and getOutputParameter both use 5.
     */
    public void rtbGetWorkspaceImportGroups(
        String sWorkspace, 
        String sProduct, 
        String sModule, 
        String sTablespace, 
        ResultSetHolder tGroups) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tGroups = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImportGroups.p";
            ParameterSet _p = new ParameterSet(5);
            _p.setStringParameter(1, sWorkspace, 1);
            _p.setStringParameter(2, sProduct, 1);
            _p.setStringParameter(3, sModule, 1);
            _p.setStringParameter(4, sTablespace, 1);
            _p.setDynResultSetParameter(5, null, 2);
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 5, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            // The holder receives the table from slot 5, the same number registered in the
            // MetaSchema.
            tGroups.setValue(_p.getOutputParameter(5));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tGroups = (ResultSet)tGroups.getResultSetValue();
                    if (_tGroups != null)
                        _tGroups.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

     /**
      * Eight slots: the target string is sent and returned at 1, iMax goes out at 2, five strings
      * fill 3-7, and the output table is at 8.
      */
     public void rtbGetWorkspaceImportObjects(
         StringHolder sTarget, 
         int iMax, 
         String sImportType, 
         String sImportKey, 
         String sParentImportType, 
         String sParentImportKey, 
         String sTablespace, 
         ResultSetHolder tImports) 
         throws 
             Open4GLException, 
             RunTime4GLException, 
             SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tImports = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImportObjects.p";
            ParameterSet _p = new ParameterSet(8);
            // As in the other in/out methods, the current holder value is cast to String before
            // sending, so a holder with another type fails here.
            _p.setStringParameter(1, (String)sTarget.getValue(), 3);
            _p.setIntegerParameter(2, iMax, 1);
            _p.setStringParameter(3, sImportType, 1);
            _p.setStringParameter(4, sImportKey, 1);
            _p.setStringParameter(5, sParentImportType, 1);
            _p.setStringParameter(6, sParentImportKey, 1);
            _p.setStringParameter(7, sTablespace, 1);
            _p.setDynResultSetParameter(8, null, 2);
            MetaSchema _ms = new MetaSchema();
            // Position 8 is the only table, so one schema entry is enough.
            _ms.addResultSetSchema(null, 8, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            // The returned target value replaces the caller's one before the table is stored.
            sTarget.setValue(_p.getOutputParameter(1));
            tImports.setValue(_p.getOutputParameter(8));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tImports = (ResultSet)tImports.getResultSetValue();
                    if (_tImports != null)
                        _tImports.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Workspace, product and tablespace go out at 1-3 and the table comes back at 4; the
     * module-level calls below insert the module string at 3, which pushes the tablespace to 4 and
     * the table to 5.
     */
    public void rtbGetWorkspaceImportProduct(
        String sWorkspace, 
        String sProduct, 
        String sTablespace, 
        ResultSetHolder tProduct) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tProduct = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImportProduct.p";
            ParameterSet _p = new ParameterSet(4);
            _p.setStringParameter(1, sWorkspace, 1);
            _p.setStringParameter(2, sProduct, 1);
            _p.setStringParameter(3, sTablespace, 1);
            _p.setDynResultSetParameter(4, null, 2);
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 4, 2);
            // Runs with the schema describing only the output table at 4; all three strings are
            // plain inputs.
            _rqHandle = runProcedure(_fname, _p, _ms);
            tProduct.setValue(_p.getOutputParameter(4));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tProduct = (ResultSet)tProduct.getResultSetValue();
                    if (_tProduct != null)
                        _tProduct.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Adds the module key at position 3 to the product-level layout, giving workspace, product,
     * module, tablespace at 1-4 and the table at 5.
     */
    public void rtbGetWorkspaceImportProductModule(
        String sWorkspace, 
        String sProduct, 
        String sModule, 
        String sTablespace, 
        ResultSetHolder tModule) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tModule = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImportProductModule.p";
            ParameterSet _p = new ParameterSet(5);
            _p.setStringParameter(1, sWorkspace, 1);
            _p.setStringParameter(2, sProduct, 1);
            _p.setStringParameter(3, sModule, 1);
            _p.setStringParameter(4, sTablespace, 1);
            _p.setDynResultSetParameter(5, null, 2);
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 5, 2);
            // Slot 5 is the table in the ParameterSet, the MetaSchema and the read-back below.
            _rqHandle = runProcedure(_fname, _p, _ms);
            tModule.setValue(_p.getOutputParameter(5));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tModule = (ResultSet)tModule.getResultSetValue();
                    if (_tModule != null)
                        _tModule.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Same four-slot layout as rtbGetWorkspaceImportProduct, with the module list returned instead
     * of a single product.
     */
    public void rtbGetWorkspaceImportProductModules(
        String sWorkspace, 
        String sProduct, 
        String sTablespace, 
        ResultSetHolder tModules)
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tModules = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImportProductModules.p";
            ParameterSet _p = new ParameterSet(4);
            _p.setStringParameter(1, sWorkspace, 1);
            _p.setStringParameter(2, sProduct, 1);
            _p.setStringParameter(3, sTablespace, 1);
            _p.setDynResultSetParameter(4, null, 2);
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 4, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            // The list of modules is whatever table comes back in slot 4, which may also carry the
            // request context if streaming.
            tModules.setValue(_p.getOutputParameter(4));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tModules = (ResultSet)tModules.getResultSetValue();
                    if (_tModules != null)
                        _tModules.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * The top of the product hierarchy: only workspace and tablespace go out at 1-2, and the table
     * returns at 3.
     */
    public void rtbGetWorkspaceImportProducts(
        String sWorkspace, 
        String sTablespace, 
        ResultSetHolder tProducts) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tProducts = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImportProducts.p";
            ParameterSet _p = new ParameterSet(3);
            _p.setStringParameter(1, sWorkspace, 1);
            _p.setStringParameter(2, sTablespace, 1);
            _p.setDynResultSetParameter(3, null, 2);
            MetaSchema _ms = new MetaSchema();
            // Position 3 is described here because the table slot moved down as the input keys
            // were removed.
            _ms.addResultSetSchema(null, 3, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            tProducts.setValue(_p.getOutputParameter(3));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tProducts = (ResultSet)tProducts.getResultSetValue();
                    if (_tProducts != null)
                        _tProducts.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Same in/out-target layout as rtbGetImportableReleases: target at 1 sent and returned, iMax
     * at 2, version string at 3, table at 4.
     */
    public void rtbGetWorkspaceImports(
        StringHolder sTarget, 
        int iMax, 
        String sVersion, 
        ResultSetHolder tImports) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tImports = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImports.p";
            ParameterSet _p = new ParameterSet(4);
            _p.setStringParameter(1, (String)sTarget.getValue(), 3);
            _p.setIntegerParameter(2, iMax, 1);
            _p.setStringParameter(3, sVersion, 1);
            _p.setDynResultSetParameter(4, null, 2);
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 4, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            // Overwrites the caller's target with slot 1 after the run.
            sTarget.setValue(_p.getOutputParameter(1));
            tImports.setValue(_p.getOutputParameter(4));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tImports = (ResultSet)tImports.getResultSetValue();
                    if (_tImports != null)
                        _tImports.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Sends two workspace strings at 1 and 2 and reads one table at 3.
     */
    public void rtbGetWorkspaceImportSourceWorkspace(
        String sWorkspace, 
        String sSourceWorkspace, 
        ResultSetHolder tSource) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tSource = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImportSourceWorkspace.p";
            ParameterSet _p = new ParameterSet(3);
            _p.setStringParameter(1, sWorkspace, 1);
            _p.setStringParameter(2, sSourceWorkspace, 1);
            _p.setDynResultSetParameter(3, null, 2);
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 3, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            // The table is taken from slot 3, the same position given to the MetaSchema.
            tSource.setValue(_p.getOutputParameter(3));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tSource = (ResultSet)tSource.getResultSetValue();
                    if (_tSource != null)
                        _tSource.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Same shape as rtbGetWorkspaceImportControl: one workspace string in, one table out at 2.
     */
    public void rtbGetWorkspaceImportSourceWorkspaces(String sWorkspace, ResultSetHolder tWorkspaces) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tWorkspaces = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImportSourceWorkspaces.p";
            ParameterSet _p = new ParameterSet(2);
            _p.setStringParameter(1, sWorkspace, 1);
            _p.setDynResultSetParameter(2, null, 2);
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 2, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            // The holder gets the table from slot 2; with no status slot, this table is the whole
            // result.
            tWorkspaces.setValue(_p.getOutputParameter(2));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tWorkspaces = (ResultSet)tWorkspaces.getResultSetValue();
                    if (_tWorkspaces != null)
                        _tWorkspaces.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * The only method here that takes a table as input: the caller's java.sql.ResultSet goes out
     * at position 1, and two tables come back at 2 and 3.
     */
    public void rtbGetWorkspaceImportVersions(
        java.sql.ResultSet tParams, 
        ResultSetHolder tWorkspaces, 
        ResultSetHolder tVersions) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tVersions = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbGetWorkspaceImportVersions.p";
            ParameterSet _p = new ParameterSet(3);
            // Mode 1 sends the caller's result set to the procedure; it is not read back, so
            // changes made by the procedure do not reach the caller's object.
            _p.setDynResultSetParameter(1, tParams, 1);
            _p.setDynResultSetParameter(2, null, 2);
            _p.setDynResultSetParameter(3, null, 2);
            // Each table slot needs its own schema entry with a matching position and mode: 1 for
            // the input table, 2 for each output table.
            MetaSchema _ms = new MetaSchema();
            _ms.addResultSetSchema(null, 1, 1);
            _ms.addResultSetSchema(null, 2, 2);
            _ms.addResultSetSchema(null, 3, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            // The two output tables are read back in slot order, workspaces from 2 and versions
            // from 3.
            tWorkspaces.setValue(_p.getOutputParameter(2));
            tVersions.setValue(_p.getOutputParameter(3));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tVersions = (ResultSet)tVersions.getResultSetValue();
                    if (_tVersions != null)
                        _tVersions.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * Sends one table and reads nothing back: there is no holder, so success is shown only by the
     * absence of an exception.
     */
    public void rtbSetWorkspaceImportStatus(java.sql.ResultSet tImports) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _r = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbSetWorkspaceImportStatus.p";
            ParameterSet _p = new ParameterSet(1);
            _p.setDynResultSetParameter(1, tImports, 1);
            MetaSchema _ms = new MetaSchema();
            // The input table still needs a schema entry at position 1 with mode 1, matching the
            // setDynResultSetParameter call above.
            _ms.addResultSetSchema(null, 1, 1);
            // After the run only the request context is handled; no output slot exists to copy.
            _rqHandle = runProcedure(_fname, _p, _ms);
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    if (_r != null)
                        _r.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

    /**
     * One workspace string goes out at 1 and one table comes back at 2, in the same shape as
     * rtbGetWorkspaceImportFilters.
     */
    public void rtbVerifyWorkspaceImportSchema(
        String sWorkspace, 
        ResultSetHolder tSequences) 
        throws 
            Open4GLException, 
            RunTime4GLException, 
            SystemErrorException
    {
        RqContext _rqHandle = null;
        ResultSet _tSequences = null;
        if (isSessionAvailable())
        {
                String _fname = "rtbVerifyWorkspaceImportSchema.p";
            ParameterSet _p = new ParameterSet(2);
            _p.setStringParameter(1, sWorkspace, 1);
            _p.setDynResultSetParameter(2, null, 2);
            MetaSchema _ms = new MetaSchema();
            // Describes the output table at position 2 with a null schema, as every dynamic output
            // table in this class is described.
            _ms.addResultSetSchema(null, 2, 2);
            _rqHandle = runProcedure(_fname, _p, _ms);
            // The returned table is stored before the streaming check so that the check can reach
            // it through the holder.
            tSequences.setValue(_p.getOutputParameter(2));
            if (_rqHandle != null) {
                if (_rqHandle._isStreaming())
                {
                    _tSequences = (ResultSet)tSequences.getResultSetValue();
                    if (_tSequences != null)
                        _tSequences.setRqContext(_rqHandle);
                }
                else
                    _rqHandle._release();
            }
        } else
        {
            // Same exception as every other method when no session is available; nothing is sent
            // and tSequences is left untouched.
            throw new Open4GLException(7665970990714723420L, null);
        }
    }

}
