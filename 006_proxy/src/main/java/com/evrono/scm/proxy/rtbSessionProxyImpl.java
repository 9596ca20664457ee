/*
 * Runs server-side session procedures. Each public method checks that the session is available,
 * packs its arguments into a ParameterSet by 1-based position, calls runProcedure with a fixed .p
 * name, and copies the output positions into the caller's holder objects. Methods that pass tables
 * also register one MetaSchema entry per table position, using the same position and mode as in
 * the ParameterSet. Every method ends the same way: a non-streaming request context is released at
 * once. In rtbGetSession, a streaming context is instead attached to the returned result set.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.IntHolder;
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
 * Do not use this class directly - it is a support class for rtbSessionProxy.
 */
public final class rtbSessionProxyImpl extends SubAppObject
{
    /**
     * Passes the shared ProObject up to SubAppObject, through which runProcedure and
     * isSessionAvailable are reached by every method below.
     */
    public rtbSessionProxyImpl(ProObject hProObject) 
        throws Open4GLException
    {
        super(hProObject);
    }

    /**
     * Fetches a table for one session object number. The number goes in at position 1, and the
     * table from position 2 ends up in _hRSH. For example, calling with 42 leaves _hRSH holding
     * whatever result set rtbGetSession.p returned for 42.
     */
    public void rtbGetSession(int _iSessionObjNum, ResultSetHolder _hRSH)
        throws
            Open4GLException,
            RunTime4GLException,
            SystemErrorException
    {
        RqContext _RqContext = null;
        RqContext _RqCtx = null;

        // Throws before any parameter is built, so no procedure runs when the session is
        // unavailable; the same guard and exception code open every method in this class.
        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }
        // The size is the number of parameter positions filled below; positions run from 1 up to
        // this size.
        ParameterSet _PS = new ParameterSet(2);
        _PS.setIntegerParameter(1, _iSessionObjNum, 1);
        // The output table starts as null. Position 2 gets mode 2, the mode given to every
        // position that this class later reads back with getOutputParameter.
        _PS.setDynResultSetParameter(2, null, 2);
        MetaSchema _MS = new MetaSchema();
        // Registers a schema entry for table position 2 with the same mode as the ParameterSet
        // entry; only the methods that pass tables build a MetaSchema.
        _MS.addResultSetSchema(null, 2, 2);
        // Returns the request context that the end of the method either releases or attaches to
        // the result set.
        _RqCtx = runProcedure("rtbGetSession.p", _PS, _MS);
        // Copies the table from output position 2 into the caller's holder; this must happen
        // before the streaming branch, which reads the result set back out of _hRSH.
        _hRSH.setValue(_PS.getOutputParameter(2));
        // A non-streaming context is released at once. A streaming one is not released here but
        // handed to the result set, so ownership passes to that result set.
        if (_RqCtx != null)
           if (! _RqCtx._isStreaming()) 
                _RqCtx._release();
           else {
                ResultSet _RqRS;
                // Reads back the value just stored in _hRSH; when it is null, no result set
                // receives the context.
                _RqRS = (ResultSet)_hRSH.getResultSetValue();
                if (_RqRS != null)
                    _RqRS.setRqContext(_RqCtx);
           }
    }



    /**
     * Looks up collations for one code page: _sCodePage goes in at position 1, and the string from
     * position 2 is stored in _hCollations.
     */
    public void rtbGetSessionCodepageCollations(String _sCodePage, StringHolder _hCollations)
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
        _PS.setStringParameter(1, _sCodePage, 1);
        _PS.setStringParameter(2, null, 2);
        // Uses the two-argument runProcedure because only scalar values are passed, so no
        // MetaSchema is built.
        _RqCtx = runProcedure("rtbGetSessionCodepageCollations.p", _PS);
        _hCollations.setValue(_PS.getOutputParameter(2));
        if (_RqCtx != null)
           if (! _RqCtx._isStreaming()) 
                _RqCtx._release();
           else {
                ResultSet _RqRS = null;
                if (_RqRS != null)
                    _RqRS.setRqContext(_RqCtx);
           }
    }



    /**
     * Takes no input; the single parameter is the output string at position 1, which is copied
     * into _hCodePages.
     */
    public void rtbGetSessionCodepages(StringHolder _hCodePages)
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
        ParameterSet _PS = new ParameterSet(1);
        _PS.setStringParameter(1, null, 2);
        _RqCtx = runProcedure("rtbGetSessionCodepages.p", _PS);
        _hCodePages.setValue(_PS.getOutputParameter(1));
        if (_RqCtx != null)
           if (! _RqCtx._isStreaming()) 
                _RqCtx._release();
           else {
                ResultSet _RqRS = null;
                if (_RqRS != null)
                    _RqRS.setRqContext(_RqCtx);
           }
    }



    /**
     * Sends the app server name and the user object number as inputs 1 and 2, and returns the
     * string from position 3 in _hPropath.
     */
    public void rtbGetSessionPropath(String _sAppServer, int _iUserObjNum, StringHolder _hPropath)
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
        ParameterSet _PS = new ParameterSet(3);
        _PS.setStringParameter(1, _sAppServer, 1);
        _PS.setIntegerParameter(2, _iUserObjNum, 1);
        _PS.setStringParameter(3, null, 2);
        _RqCtx = runProcedure("rtbGetSessionPropath.p", _PS);
        _hPropath.setValue(_PS.getOutputParameter(3));
        if (_RqCtx != null)
           if (! _RqCtx._isStreaming()) 
                _RqCtx._release();
           else {
                ResultSet _RqRS = null;
                if (_RqRS != null)
                    _RqRS.setRqContext(_RqCtx);
           }
    }



    /**
     * Reads one named property: the name goes in at position 1, and the value from position 2 is
     * stored in _hValue.
     */
    public void rtbGetSessionProperty(String _sName, StringHolder _hValue)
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
        _PS.setStringParameter(1, _sName, 1);
        _PS.setStringParameter(2, null, 2);
        _RqCtx = runProcedure("rtbGetSessionProperty.p", _PS);
        _hValue.setValue(_PS.getOutputParameter(2));
        if (_RqCtx != null)
           if (! _RqCtx._isStreaming()) 
                _RqCtx._release();
           else {
                ResultSet _RqRS = null;
                if (_RqRS != null)
                    _RqRS.setRqContext(_RqCtx);
           }
    }



    /**
     * Like rtbGetSessionCodepages, this is a single output-only call; the string from position 1
     * is stored in _hServerVersion.
     */
    public void rtbGetSessionServerVersion(StringHolder _hServerVersion)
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
        ParameterSet _PS = new ParameterSet(1);
        _PS.setStringParameter(1, null, 2);
        _RqCtx = runProcedure("rtbGetSessionServerVersion.p", _PS);
        _hServerVersion.setValue(_PS.getOutputParameter(1));
        if (_RqCtx != null)
           if (! _RqCtx._isStreaming()) 
                _RqCtx._release();
           else {
                ResultSet _RqRS = null;
                if (_RqRS != null)
                    _RqRS.setRqContext(_RqCtx);
           }
    }



    /**
     * Sends a file name and two caller tables as inputs and returns the string from position 4 in
     * _hOutputFile. Both tables use mode 1, so nothing is copied back into _hParms or _hBuffers.
     */
    public void rtbSendOSFile(String _sInputFile, java.sql.ResultSet _hParms, java.sql.ResultSet _hBuffers, StringHolder _hOutputFile)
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
        ParameterSet _PS = new ParameterSet(4);
        _PS.setStringParameter(1, _sInputFile, 1);
        _PS.setDynResultSetParameter(2, _hParms, 1);
        _PS.setDynResultSetParameter(3, _hBuffers, 1);
        _PS.setStringParameter(4, null, 2);
        // Each table position gets its own schema entry, so positions 2 and 3 here must stay in
        // step with the setDynResultSetParameter calls above.
        MetaSchema _MS = new MetaSchema();
        _MS.addResultSetSchema(null, 2, 1);
        _MS.addResultSetSchema(null, 3, 1);
        // Takes the three-argument form because this call carries tables; scalar-only calls above
        // use the two-argument form.
        _RqCtx = runProcedure("rtbSendOSFile.p", _PS, _MS);
        _hOutputFile.setValue(_PS.getOutputParameter(4));
        if (_RqCtx != null)
           if (! _RqCtx._isStreaming()) 
                _RqCtx._release();
           else {
                ResultSet _RqRS = null;
                if (_RqRS != null)
                    _RqRS.setRqContext(_RqCtx);
           }
    }



    /**
     * Sends the user id and password as inputs 1 and 2, and returns two outputs: an integer at
     * position 3 in _hLoginResult and a string at position 4 in _hError.
     */
    public void rtbSessionLogin(String _sUserId, String _sPassword, IntHolder _hLoginResult, StringHolder _hError)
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
        ParameterSet _PS = new ParameterSet(4);
        _PS.setStringParameter(1, _sUserId, 1);
        _PS.setStringParameter(2, _sPassword, 1);
        // The integer output is given null rather than a number, since only the value the
        // procedure writes is read back.
        _PS.setIntegerParameter(3, null, 2);
        _PS.setStringParameter(4, null, 2);
        _RqCtx = runProcedure("rtbSessionLogin.p", _PS);
        // Both outputs are copied unconditionally; this method does not interpret the login result
        // and leaves that to the caller.
        _hLoginResult.setValue(_PS.getOutputParameter(3));
        _hError.setValue(_PS.getOutputParameter(4));
        if (_RqCtx != null)
           if (! _RqCtx._isStreaming()) 
                _RqCtx._release();
           else {
                ResultSet _RqRS = null;
                if (_RqRS != null)
                    _RqRS.setRqContext(_RqCtx);
           }
    }



    /**
     * Ends the session with the given object number and returns the string from position 2 in
     * _hError.
     */
    public void rtbSessionLogout(int _iSessionObjNum, StringHolder _hError)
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
        _PS.setIntegerParameter(1, _iSessionObjNum, 1);
        _PS.setStringParameter(2, null, 2);
        _RqCtx = runProcedure("rtbSessionLogout.p", _PS);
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



    /**
     * Writes a named property. Both parameters are inputs, so nothing is read back, and the caller
     * learns of problems only through the declared exceptions.
     */
    public void rtbSetSessionProperty(String _sName, String _sValue)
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
        _PS.setStringParameter(1, _sName, 1);
        _PS.setStringParameter(2, _sValue, 1);
        // No getOutputParameter call follows, because no position here uses mode 2.
        _RqCtx = runProcedure("rtbSetSessionProperty.p", _PS);
        if (_RqCtx != null)
           if (! _RqCtx._isStreaming()) 
                _RqCtx._release();
           else {
                ResultSet _RqRS = null;
                if (_RqRS != null)
                    _RqRS.setRqContext(_RqCtx);
           }
    }



    /**
     * Sends a caller table of session rows as input position 1 with a matching schema entry, and
     * returns the string from position 2 in _hError.
     */
    public void rtbSetSessionValues(java.sql.ResultSet _hSessions, StringHolder _hError)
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
        _PS.setDynResultSetParameter(1, _hSessions, 1);
        _PS.setStringParameter(2, null, 2);
        MetaSchema _MS = new MetaSchema();
        _MS.addResultSetSchema(null, 1, 1);
        _RqCtx = runProcedure("rtbSetSessionValues.p", _PS, _MS);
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
