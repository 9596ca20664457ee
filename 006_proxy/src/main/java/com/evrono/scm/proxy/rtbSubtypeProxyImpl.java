/*
 * Runs the two subtype procedures. rtbGetSubtype sends a type name and returns a table, while
 * rtbSetSubtypeValues sends a caller table and returns a string. Both check session availability
 * first, build a positional ParameterSet with a matching MetaSchema entry for the table, call
 * runProcedure and copy the outputs into holders. A non-streaming request context is released at
 * once. In rtbGetSubtype, a streaming context is attached to the returned result set instead.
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
import com.galletro.open4gl.javaproxy.ProObject;
import com.galletro.open4gl.javaproxy.SubAppObject;

/**
 * This class contains the implementation of the calls supported by this AppObject.
 * Do not use this class directly - it is a support class for rtbSubtypeProxy.
 */
public final class rtbSubtypeProxyImpl extends SubAppObject
{
    public rtbSubtypeProxyImpl(ProObject hProObject) 
        throws Open4GLException
    {
        super(hProObject);
    }

    public void rtbGetSubtype(String _sTypeName, ResultSetHolder _hRSH)
        throws
            Open4GLException,
            RunTime4GLException,
            SystemErrorException
    {
        RqContext _RqContext = null;
        RqContext _RqCtx = null;

        // Throws before any parameter is built when the session is unavailable, so no procedure
        // runs.
        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        ParameterSet _PS = new ParameterSet(2);
        _PS.setStringParameter(1, _sTypeName, 1);
        _PS.setDynResultSetParameter(2, null, 2);
        MetaSchema _MS = new MetaSchema();
        // Table position 2 with mode 2 mirrors the setDynResultSetParameter call above; the two
        // must change together.
        _MS.addResultSetSchema(null, 2, 2);
        _RqCtx = runProcedure("rtbGetSubtype.p", _PS, _MS);
        // Filling the holder first lets the streaming branch below read the result set back out of
        // _hRSH.
        _hRSH.setValue(_PS.getOutputParameter(2));
        if (_RqCtx != null)
           if (! _RqCtx._isStreaming()) 
                _RqCtx._release();
           else {
                ResultSet _RqRS;
                // Reads the table just placed in _hRSH; if it is null, no result set receives the
                // context.
                _RqRS = (ResultSet)_hRSH.getResultSetValue();
                if (_RqRS != null)
                    _RqRS.setRqContext(_RqCtx);
           }
    }



    public void rtbSetSubtypeValues(java.sql.ResultSet _hSubtypes, StringHolder _hError)
        throws
            Open4GLException,
            RunTime4GLException,
            SystemErrorException
    {
        RqContext _RqContext = null;
        RqContext _RqCtx = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        ParameterSet _PS = new ParameterSet(2);
        // The caller's table goes in at position 1 with mode 1, and the schema entry below uses
        // the same position and mode.
        _PS.setDynResultSetParameter(1, _hSubtypes, 1);
        _PS.setStringParameter(2, null, 2);
        MetaSchema _MS = new MetaSchema();
        _MS.addResultSetSchema(null, 1, 1);
        _RqCtx = runProcedure("rtbSetSubtypeValues.p", _PS, _MS);
        // Only position 2 was given mode 2, so it is the single value read back after the call.
        _hError.setValue(_PS.getOutputParameter(2));
        if (_RqCtx != null)
           if (! _RqCtx._isStreaming()) 
                _RqCtx._release();
           else {
                ResultSet _RqRS = null;
                if (_RqRS != null)
                    _RqRS.setRqContext(_RqCtx);
           }
    }


}
