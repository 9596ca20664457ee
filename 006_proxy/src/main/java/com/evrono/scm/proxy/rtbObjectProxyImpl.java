/*
 * Exposes a set of remote procedures as typed Java methods, one method per procedure, on top of
 * the SubAppObject base built from a ProObject. Each method follows the same path: it refuses to
 * run without a session, packs its arguments into a ParameterSet by 1-based position and mode, and
 * adds a MetaSchema entry for each dynamic result set or data graph. It then runs the named .p
 * procedure through runProcedure and copies each returned slot into the caller's holder. In this
 * code, mode 1 slots carry plain arguments and are never read back, mode 2 slots start as null and
 * are read back, and mode 3 slots send the holder's current value and are read back. The class
 * declares no fields, so any state between calls lives in the base object.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.BooleanHolder;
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

/**
 * Being final, the class cannot be subclassed. isSessionAvailable and runProcedure are not
 * declared here, so every remote call depends on what SubAppObject provides.
 */
public final class rtbObjectProxyImpl extends SubAppObject {

    /**
     * Passes the ProObject straight to SubAppObject and does nothing else, so every method below
     * works through whatever session that base object holds.
     */
    public rtbObjectProxyImpl(ProObject pro) throws Open4GLException {
        super(pro);
    }

    /**
     * Runs rtbAssignObject.p with seven values in positions 1 to 7 and returns one string through
     * psNewObjectName. That holder must be non-null, because setValue is called on it after the
     * run and a null holder would throw NullPointerException. The later methods repeat the same
     * check, pack, run, copy and release steps described here.
     */
    public void rtbAssignObject(String psgboname, String psparent, String pstype, String psfile, int piversion,
            String psdesc, int picontmode, StringHolder psNewObjectName) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        // The check comes before any ParameterSet is built, so a call without a session throws an
        // Open4GLException with a fixed code and runProcedure is never reached.
        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        // The ParameterSet is sized to eight slots, and the setters below fill positions 1 through
        // 8 exactly once each.
        ParameterSet parms = new ParameterSet(8);
        // Slots 1 to 7 are mode 1: they take the caller's arguments as given, and nothing reads
        // them back. The two ints go through setIntegerParameter at positions 5 and 7.
        parms.setStringParameter(1, psgboname, 1);
        parms.setStringParameter(2, psparent, 1);
        parms.setStringParameter(3, pstype, 1);
        parms.setStringParameter(4, psfile, 1);
        parms.setIntegerParameter(5, piversion, 1);
        parms.setStringParameter(6, psdesc, 1);
        parms.setIntegerParameter(7, picontmode, 1);
        // Slot 8 is the single mode 2 slot. It is seeded with null and its reply is fetched after
        // the run.
        parms.setStringParameter(8, null, 2);

        // This two-argument runProcedure carries no MetaSchema because no slot here holds a result
        // set. If the run throws, the next line never executes and psNewObjectName keeps whatever
        // it held before the call.
        rqContext = this.runProcedure("rtbAssignObject.p", parms);
        // getOutputParameter reads by the same position used when the slot was declared, here 8.
        psNewObjectName.setValue(parms.getOutputParameter(8));

        // The outputs are copied out before this block, and a context that is not streaming is
        // then released.
        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends the object name and a boolean to rtbCheckInObject.p and puts the slot 3 string into
     * msgs. The layout is three slots: string in, boolean in, string out.
     */
    public void rtbCheckInObject(String gboname, boolean isParent, StringHolder msgs) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(3);
        parms.setStringParameter(1, gboname, 1);
        // The primitive isParent is autoboxed for setBooleanParameter. The same setter takes null
        // for output slots, as in rtbObjectHasPrevVersion.
        parms.setBooleanParameter(2, isParent, 1);
        parms.setStringParameter(3, null, 2);

        rqContext = this.runProcedure("rtbCheckInObject.p", parms);
        msgs.setValue(parms.getOutputParameter(3));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends four strings in slots 1 to 4 to rtbCheckObjectName.p and writes the slot 5 string into
     * psmsg. Every slot is a string, so no schema is built and the two-argument runProcedure is
     * used.
     */
    public void rtbCheckObjectName(String pggbo, String pgparent, String pgtype, String pgfile, StringHolder psmsg)
            throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(5);
        parms.setStringParameter(1, pggbo, 1);
        parms.setStringParameter(2, pgparent, 1);
        parms.setStringParameter(3, pgtype, 1);
        parms.setStringParameter(4, pgfile, 1);
        parms.setStringParameter(5, null, 2);

        rqContext = this.runProcedure("rtbCheckObjectName.p", parms);
        psmsg.setValue(parms.getOutputParameter(5));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * The smallest shape in the class: one input string in slot 1 and one returned string in slot
     * 2, which is copied into psMsg.
     */
    public void rtbCheckObjectOrphans(String GBOName, StringHolder psMsg) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(2);
        parms.setStringParameter(1, GBOName, 1);
        parms.setStringParameter(2, null, 2);

        rqContext = this.runProcedure("rtbCheckObjectOrphans.p", parms);
        psMsg.setValue(parms.getOutputParameter(2));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Runs rtbCheckOutObject.p with six inputs and fills four holders from slots 7 to 10: a
     * boolean, a message string and two result sets. For example, the reply in slot 9 goes to
     * pghcurresults and the reply in slot 10 goes to pghpreresults. All four holders must be
     * non-null.
     */
    public void rtbCheckOutObject(String psgboname, String psparent, int piversion, String pstype, String psfile,
            String psdesc, BooleanHolder plmainobject, StringHolder psmessages, ResultSetHolder pghcurresults,
            ResultSetHolder pghpreresults) throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(10);
        parms.setStringParameter(1, psgboname, 1);
        parms.setStringParameter(2, psparent, 1);
        // The int version sits at position 3 here, between the parent string and the type string,
        // unlike rtbAssignObject where it is at position 5.
        parms.setIntegerParameter(3, piversion, 1);
        parms.setStringParameter(4, pstype, 1);
        parms.setStringParameter(5, psfile, 1);
        parms.setStringParameter(6, psdesc, 1);
        // This is an output boolean slot, so null is passed as its placeholder, and plmainobject
        // later receives whatever slot 7 returns.
        parms.setBooleanParameter(7, null, 2);
        parms.setStringParameter(8, null, 2);
        // Slots 9 and 10 are dynamic result sets with no starting value. Each one gets a
        // MetaSchema entry below with the same position and mode 2.
        parms.setDynResultSetParameter(9, null, 2);
        parms.setDynResultSetParameter(10, null, 2);

        // The schema repeats each result-set slot's position and mode and passes null metadata. It
        // is handed to the three-argument runProcedure together with the parameters.
        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 9, 2);
        schema.addResultSetSchema(null, 10, 2);

        rqContext = this.runProcedure("rtbCheckOutObject.p", parms, schema);
        plmainobject.setValue(parms.getOutputParameter(7));
        psmessages.setValue(parms.getOutputParameter(8));
        // The result sets arrive in ResultSetHolder objects, so the caller reads rows from each
        // holder's value after the call returns.
        pghcurresults.setValue(parms.getOutputParameter(9));
        pghpreresults.setValue(parms.getOutputParameter(10));

        // On a streaming run the context is not released here. It is attached to the result set
        // read from slot 10, so it stays reachable through pghpreresults.
        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                // The cast to the dynamic-API ResultSet exposes setRqContext. getResultSetValue
                // may give null, and the check below skips the attach in that case.
                res = (ResultSet) pghpreresults.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends an int version followed by four strings to rtbCreateObjectVariant.p and writes the
     * slot 6 string into pcMessages. The version goes first here, so its position differs from the
     * other calls that take a version.
     */
    public void rtbCreateObjectVariant(int piVersion, String pcgboname, String pcpath, String pctype, String pcfile,
            StringHolder pcMessages) throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(6);
        parms.setIntegerParameter(1, piVersion, 1);
        parms.setStringParameter(2, pcgboname, 1);
        parms.setStringParameter(3, pcpath, 1);
        parms.setStringParameter(4, pctype, 1);
        parms.setStringParameter(5, pcfile, 1);
        parms.setStringParameter(6, null, 2);

        rqContext = this.runProcedure("rtbCreateObjectVariant.p", parms);
        pcMessages.setValue(parms.getOutputParameter(6));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Passes the object name and a boolean, and gets two strings back: slot 3 goes to pcparents
     * and slot 4 goes to pcmessages. Both holders are written only after runProcedure returns
     * without throwing.
     */
    public void rtbDeleteObject(String pcgboname, boolean plmultihierarchy, StringHolder pcparents,
            StringHolder pcmessages) throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(4);
        parms.setStringParameter(1, pcgboname, 1);
        parms.setBooleanParameter(2, plmultihierarchy, 1);
        parms.setStringParameter(3, null, 2);
        parms.setStringParameter(4, null, 2);

        rqContext = this.runProcedure("rtbDeleteObject.p", parms);
        pcparents.setValue(parms.getOutputParameter(3));
        pcmessages.setValue(parms.getOutputParameter(4));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Exchanges a where-clause string in both directions with rtbGetInformalObjectWhere.p.
     * WhereClause's current value goes out in slot 1 with mode 3 and the returned value replaces
     * it, while slot 6 returns a result set into hcResult. The full layout is six slots: where
     * clause, int command type, type, path, file, result set.
     */
    public void rtbGetInformalObjectWhere(StringHolder WhereClause, int iCmdType, String pctype, String pcpath,
            String pcfile, ResultSetHolder hcResult) throws Open4GLException, RunTime4GLException,
            SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(6);
        parms.setIntegerParameter(2, iCmdType, 1);
        parms.setStringParameter(3, pctype, 1);
        parms.setStringParameter(4, pcpath, 1);
        parms.setStringParameter(5, pcfile, 1);
        // Slot 1 is filled after slots 2 to 5, but each setter names its own position, so the
        // order of the calls does not change the layout. The holder's value is cast to String, so
        // WhereClause must hold a String or null; any other type throws ClassCastException before
        // the run.
        parms.setStringParameter(1, (String) WhereClause.getValue(), 3);
        // Only slot 6 is a result set, and it has the one MetaSchema entry below, with position 6
        // and mode 2.
        parms.setDynResultSetParameter(6, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 6, 2);

        rqContext = this.runProcedure("rtbGetInformalObjectWhere.p", parms, schema);
        // The value the caller put into WhereClause is replaced by the procedure's returned string
        // for slot 1.
        WhereClause.setValue(parms.getOutputParameter(1));
        hcResult.setValue(parms.getOutputParameter(6));

        // On a streaming run the context goes to the result set in hcResult, which holds the slot
        // 6 reply.
        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                res = (ResultSet) hcResult.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Round-trips a result set. hcResult's current value is sent in slot 2 with mode 3 and then
     * replaced by the result set the procedure returns in the same slot. Only the string psgbo
     * goes in alone.
     */
    public void rtbGetNewObjectProperties(String psgbo, ResultSetHolder hcResult) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(2);
        parms.setStringParameter(1, psgbo, 1);
        // The holder's value is cast to java.sql.ResultSet, so it must hold a ResultSet or null.
        // The MetaSchema entry below uses the same position 2 and mode 3 as this slot.
        parms.setDynResultSetParameter(2, (java.sql.ResultSet) hcResult.getValue(), 3);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 2, 3);

        rqContext = this.runProcedure("rtbGetNewObjectProperties.p", parms, schema);
        hcResult.setValue(parms.getOutputParameter(2));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                res = (ResultSet) hcResult.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends four strings to rtbGetObject.p and returns one result set from slot 5 through
     * hcResult. The context is attached to that result set when the run streams.
     */
    public void rtbGetObject(String pcgboname, String pcpath, String pctype, String pcfile, ResultSetHolder hcResult)
            throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(5);
        parms.setStringParameter(1, pcgboname, 1);
        parms.setStringParameter(2, pcpath, 1);
        parms.setStringParameter(3, pctype, 1);
        parms.setStringParameter(4, pcfile, 1);
        parms.setDynResultSetParameter(5, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 5, 2);

        rqContext = this.runProcedure("rtbGetObject.p", parms, schema);
        hcResult.setValue(parms.getOutputParameter(5));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                res = (ResultSet) hcResult.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Takes a single string key and returns a result set from slot 2 into hcResult. Its layout
     * matches rtbGetObjectByRowid and differs only in the procedure it runs.
     */
    public void rtbGetObjectByGuid(String pcguid, ResultSetHolder hcResult) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(2);
        parms.setStringParameter(1, pcguid, 1);
        parms.setDynResultSetParameter(2, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 2, 2);

        rqContext = this.runProcedure("rtbGetObjectByGuid.p", parms, schema);
        hcResult.setValue(parms.getOutputParameter(2));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                res = (ResultSet) hcResult.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * The same two-slot call as rtbGetObjectByGuid, with the string key sent to
     * rtbGetObjectByRowid.p instead.
     */
    public void rtbGetObjectByRowid(String pcrowid, ResultSetHolder hcResult) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(2);
        parms.setStringParameter(1, pcrowid, 1);
        parms.setDynResultSetParameter(2, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 2, 2);

        rqContext = this.runProcedure("rtbGetObjectByRowid.p", parms, schema);
        hcResult.setValue(parms.getOutputParameter(2));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                res = (ResultSet) hcResult.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends a name and an int version and gets back an error string in slot 3 plus two result sets
     * in slots 4 and 5. These are copied into pcerrmsg, pchobjresults and pchdivresults, in that
     * order.
     */
    public void rtbGetObjectContents(String pcgbo, int piversion, StringHolder pcerrmsg,
            ResultSetHolder pchobjresults, ResultSetHolder pchdivresults) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(5);
        parms.setStringParameter(1, pcgbo, 1);
        parms.setIntegerParameter(2, piversion, 1);
        parms.setStringParameter(3, null, 2);
        parms.setDynResultSetParameter(4, null, 2);
        parms.setDynResultSetParameter(5, null, 2);

        // There is one schema entry for each result-set slot, 4 and 5, both mode 2. The string
        // slot 3 needs none.
        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 4, 2);
        schema.addResultSetSchema(null, 5, 2);

        rqContext = this.runProcedure("rtbGetObjectContents.p", parms, schema);
        pcerrmsg.setValue(parms.getOutputParameter(3));
        pchobjresults.setValue(parms.getOutputParameter(4));
        pchdivresults.setValue(parms.getOutputParameter(5));

        // When the run streams, the context is attached to the slot 5 result set in pchdivresults.
        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                res = (ResultSet) pchdivresults.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends two strings, the object and the database, and returns one result set from slot 3
     * through hcsresults.
     */
    public void rtbGetObjectDbparam(String pcgbo, String pcdatabase, ResultSetHolder hcsresults)
            throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(3);
        parms.setStringParameter(1, pcgbo, 1);
        parms.setStringParameter(2, pcdatabase, 1);
        parms.setDynResultSetParameter(3, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 3, 2);

        rqContext = this.runProcedure("rtbGetObjectDbparam.p", parms, schema);
        hcsresults.setValue(parms.getOutputParameter(3));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                res = (ResultSet) hcsresults.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Takes the same two inputs as rtbGetObjectDbparam, but the reply is a single string in slot
     * 3, so no MetaSchema is built and the two-argument runProcedure is used.
     */
    public void rtbGetObjectDbStorageAreas(String pcgbo, String pcdatabase, StringHolder pcstoragelist)
            throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(3);
        parms.setStringParameter(1, pcgbo, 1);
        parms.setStringParameter(2, pcdatabase, 1);
        parms.setStringParameter(3, null, 2);

        rqContext = this.runProcedure("rtbGetObjectDbStorageAreas.p", parms);
        pcstoragelist.setValue(parms.getOutputParameter(3));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Returns both a result set and a string: slot 3 goes into hcResult and slot 4 goes into
     * pcerrmsg. Only slot 3 gets a schema entry, because slot 4 is a plain string.
     */
    public void rtbGetObjectListFile(String pcgbo, String pclistfile, ResultSetHolder hcResult,
            StringHolder pcerrmsg) throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(4);
        parms.setStringParameter(1, pcgbo, 1);
        parms.setStringParameter(2, pclistfile, 1);
        parms.setDynResultSetParameter(3, null, 2);
        parms.setStringParameter(4, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 3, 2);

        rqContext = this.runProcedure("rtbGetObjectListFile.p", parms, schema);
        hcResult.setValue(parms.getOutputParameter(3));
        pcerrmsg.setValue(parms.getOutputParameter(4));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                // On a streaming run the context goes to the slot 3 result set held in hcResult.
                res = (ResultSet) hcResult.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends one string and returns one string in slot 2, which is written to pcObjectList.
     * rtbGetObjectRcodeFilenames uses the same layout.
     */
    public void rtbGetObjectParts(String GBOName, StringHolder pcObjectList) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(2);
        parms.setStringParameter(1, GBOName, 1);
        parms.setStringParameter(2, null, 2);

        rqContext = this.runProcedure("rtbGetObjectParts.p", parms);
        pcObjectList.setValue(parms.getOutputParameter(2));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Passes the name and an int status in slots 1 and 2; the string returned in slot 3 goes to
     * pcpath. istatus is sent as given, with no range check here.
     */
    public void rtbGetObjectPath(String gboname, int istatus, StringHolder pcpath) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(3);
        parms.setStringParameter(1, gboname, 1);
        parms.setIntegerParameter(2, istatus, 1);
        parms.setStringParameter(3, null, 2);

        rqContext = this.runProcedure("rtbGetObjectPath.p", parms);
        pcpath.setValue(parms.getOutputParameter(3));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Takes the same four string inputs as rtbGetObject and returns a result set from slot 5 into
     * hcresults; only the procedure name differs.
     */
    public void rtbGetObjectPreviousVersion(String pcgboname, String pcpath, String pctype, String pcfile,
            ResultSetHolder hcresults) throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(5);
        parms.setStringParameter(1, pcgboname, 1);
        parms.setStringParameter(2, pcpath, 1);
        parms.setStringParameter(3, pctype, 1);
        parms.setStringParameter(4, pcfile, 1);
        parms.setDynResultSetParameter(5, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 5, 2);

        rqContext = this.runProcedure("rtbGetObjectPreviousVersion.p", parms, schema);
        hcresults.setValue(parms.getOutputParameter(5));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                res = (ResultSet) hcresults.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends five strings, two int versions and a boolean in slots 1 to 8, and returns a data graph
     * rather than a result set in slot 9, which is stored in dgdiffs. No check here compares
     * pilowversion with pihighversion.
     */
    public void rtbGetObjectSchemaCompare(String psgboname, String psppath, String pstype, String psfile,
            String pstargetroot, int pilowversion, int pihighversion, boolean pldatabinds, ProDataGraphHolder dgdiffs)
            throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(9);
        parms.setStringParameter(1, psgboname, 1);
        parms.setStringParameter(2, psppath, 1);
        parms.setStringParameter(3, pstype, 1);
        parms.setStringParameter(4, psfile, 1);
        parms.setStringParameter(5, pstargetroot, 1);
        parms.setIntegerParameter(6, pilowversion, 1);
        parms.setIntegerParameter(7, pihighversion, 1);
        parms.setBooleanParameter(8, pldatabinds, 1);
        // The data-graph slot uses setDynDataGraphParameter with a trailing false. The MetaSchema
        // entry below repeats that same false together with position 9 and mode 2.
        parms.setDynDataGraphParameter(9, null, 2, false);

        MetaSchema schema = new MetaSchema();
        schema.addProDataGraphSchema(null, 9, 2, false);

        rqContext = this.runProcedure("rtbGetObjectSchemaCompare.p", parms, schema);
        // ProDataGraphHolder receives the slot 9 reply the same way the result-set holders do
        // elsewhere.
        dgdiffs.setValue(parms.getOutputParameter(9));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Works like rtbGetInformalObjectWhere without the file argument. WhereClause travels both
     * ways in slot 1, the int command type and two strings fill slots 2 to 4, and the result set
     * comes back in slot 5.
     */
    public void rtbGetObjectWhere(StringHolder WhereClause, int iCmdType, String pctype, String pcpath,
            ResultSetHolder hcResult) throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(5);
        parms.setIntegerParameter(2, iCmdType, 1);
        parms.setStringParameter(3, pctype, 1);
        parms.setStringParameter(4, pcpath, 1);
        // As in the other where-clause calls, WhereClause must hold a String or null for this cast
        // to succeed.
        parms.setStringParameter(1, (String) WhereClause.getValue(), 3);
        parms.setDynResultSetParameter(5, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 5, 2);

        rqContext = this.runProcedure("rtbGetObjectWhere.p", parms, schema);
        WhereClause.setValue(parms.getOutputParameter(1));
        hcResult.setValue(parms.getOutputParameter(5));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                res = (ResultSet) hcResult.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * The narrowest where-clause call: the where clause goes both ways in slot 1, the command type
     * and type string fill slots 2 and 3, and the result set returns in slot 4 into hcResult.
     */
    public void rtbGetObjectXref(StringHolder WhereClause, int iCmdType, String pctype, ResultSetHolder hcResult)
            throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(4);
        parms.setIntegerParameter(2, iCmdType, 1);
        parms.setStringParameter(3, pctype, 1);
        parms.setStringParameter(1, (String) WhereClause.getValue(), 3);
        parms.setDynResultSetParameter(4, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 4, 2);

        rqContext = this.runProcedure("rtbGetObjectXref.p", parms, schema);
        // WhereClause is overwritten first and hcResult second. An exception from runProcedure
        // leaves both holders untouched.
        WhereClause.setValue(parms.getOutputParameter(1));
        hcResult.setValue(parms.getOutputParameter(4));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                res = (ResultSet) hcResult.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Passes the name and two ints, locktype in slot 2 and indlevel in slot 3, and returns the
     * slot 4 string in msg. Both ints are sent as given, with no range check in this method.
     */
    public void rtbLockObject(String gboname, int locktype, int indlevel, StringHolder msg) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(4);
        parms.setStringParameter(1, gboname, 1);
        parms.setIntegerParameter(2, locktype, 1);
        parms.setIntegerParameter(3, indlevel, 1);
        parms.setStringParameter(4, null, 2);

        rqContext = this.runProcedure("rtbLockObject.p", parms);
        msg.setValue(parms.getOutputParameter(4));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Returns a boolean: slot 2 is an output boolean seeded with null, and the value read back
     * from it is set into pPrevVer.
     */
    public void rtbObjectHasPrevVersion(String pggboname, BooleanHolder pPrevVer) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(2);
        parms.setStringParameter(1, pggboname, 1);
        parms.setBooleanParameter(2, null, 2);

        rqContext = this.runProcedure("rtbObjectHasPrevVersion.p", parms);
        pPrevVer.setValue(parms.getOutputParameter(2));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends the object name and a program file string in slots 1 and 2; the string from slot 3
     * goes into psmsg.
     */
    public void rtbRegisterWrx(String pcgboname, String pcprogfile, StringHolder psmsg) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(3);
        parms.setStringParameter(1, pcgboname, 1);
        parms.setStringParameter(2, pcprogfile, 1);
        parms.setStringParameter(3, null, 2);

        rqContext = this.runProcedure("rtbRegisterWrx.p", parms);
        psmsg.setValue(parms.getOutputParameter(3));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends the old and new path strings. Slot 3 returns a string into plms and slot 4 returns a
     * result set into pcdsresults.
     */
    public void rtbRenameObject(String pcOldPath, String pcNewPath, StringHolder plms, ResultSetHolder pcdsresults)
            throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(4);
        parms.setStringParameter(1, pcOldPath, 1);
        parms.setStringParameter(2, pcNewPath, 1);
        parms.setStringParameter(3, null, 2);
        parms.setDynResultSetParameter(4, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 4, 2);

        rqContext = this.runProcedure("rtbRenameObject.p", parms, schema);
        plms.setValue(parms.getOutputParameter(3));
        pcdsresults.setValue(parms.getOutputParameter(4));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                // On a streaming run the context is attached to the slot 4 result set in
                // pcdsresults.
                res = (ResultSet) pcdsresults.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends data instead of fetching it. The two java.sql.ResultSet arguments go out in slots 2
     * and 3 with mode 1 and are not read back, and only the slot 4 string comes back, in pcError.
     */
    public void rtbSendWorkspaceObject(String pcWorkspacePath, java.sql.ResultSet cgbo, java.sql.ResultSet cobject,
            StringHolder pcError) throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(4);
        parms.setStringParameter(1, pcWorkspacePath, 1);
        parms.setDynResultSetParameter(2, cgbo, 1);
        parms.setDynResultSetParameter(3, cobject, 1);
        parms.setStringParameter(4, null, 2);

        MetaSchema schema = new MetaSchema();
        // The schema entries for result sets that are only sent use mode 1, matching their
        // ParameterSet slots.
        schema.addResultSetSchema(null, 2, 1);
        schema.addResultSetSchema(null, 3, 1);

        rqContext = this.runProcedure("rtbSendWorkspaceObject.p", parms, schema);
        pcError.setValue(parms.getOutputParameter(4));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * The widest call here: four input strings in slots 1 to 4, two result sets sent and returned
     * in slots 6 and 7 with mode 3, and two strings back in slots 5 and 8. The holders cgbo and
     * object supply the rows that are sent and are then overwritten with the returned result sets.
     */
    public void rtbSetObjectShareStatus(String psactiongroup, String psuser, String pscgbo, String psnoparent,
            StringHolder psmsgs, ResultSetHolder cgbo, ResultSetHolder object, StringHolder pserrmsg)
            throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(8);
        parms.setStringParameter(1, psactiongroup, 1);
        parms.setStringParameter(2, psuser, 1);
        parms.setStringParameter(3, pscgbo, 1);
        parms.setStringParameter(4, psnoparent, 1);
        // Slots 6 and 7 are filled before the output slots 5 and 8, but positions come from the
        // index argument, so slot 5 still sits before slot 6. Each holder value is cast to
        // java.sql.ResultSet and must be one or null.
        parms.setDynResultSetParameter(6, (java.sql.ResultSet) cgbo.getValue(), 3);
        parms.setDynResultSetParameter(7, (java.sql.ResultSet) object.getValue(), 3);
        parms.setStringParameter(5, null, 2);
        parms.setStringParameter(8, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 6, 3);
        schema.addResultSetSchema(null, 7, 3);

        rqContext = this.runProcedure("rtbSetObjectShareStatus.p", parms, schema);
        // The outputs are copied in slot order from 5 to 8. If runProcedure throws, all four
        // holders keep their earlier values.
        psmsgs.setValue(parms.getOutputParameter(5));
        cgbo.setValue(parms.getOutputParameter(6));
        object.setValue(parms.getOutputParameter(7));
        pserrmsg.setValue(parms.getOutputParameter(8));

        // On a streaming run the context goes to the slot 7 result set held in object.
        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                res = (ResultSet) object.getResultSetValue();
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends the object name and one int, piRecurse, in slot 2, and writes the slot 3 string into
     * pcerrmsg. piRecurse is passed on as given.
     */
    public void rtbUnlockObject(String pcgboname, int piRecurse, StringHolder pcerrmsg) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(3);
        parms.setStringParameter(1, pcgboname, 1);
        parms.setIntegerParameter(2, piRecurse, 1);
        parms.setStringParameter(3, null, 2);

        rqContext = this.runProcedure("rtbUnlockObject.p", parms);
        pcerrmsg.setValue(parms.getOutputParameter(3));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Takes only the object name; the string returned in slot 2 goes to psmsg.
     */
    public void rtbUnregisterWrx(String pcgboname, StringHolder psmsg) throws Open4GLException, RunTime4GLException,
            SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(2);
        parms.setStringParameter(1, pcgboname, 1);
        parms.setStringParameter(2, null, 2);

        rqContext = this.runProcedure("rtbUnregisterWrx.p", parms);
        psmsg.setValue(parms.getOutputParameter(2));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends one string and returns one string: the name goes in slot 1 and the slot 2 reply goes
     * to msg.
     */
    public void rtbVerifyObjectIntegrity(String GBOName, StringHolder msg) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(2);
        parms.setStringParameter(1, GBOName, 1);
        parms.setStringParameter(2, null, 2);

        rqContext = this.runProcedure("rtbVerifyObjectIntegrity.p", parms);
        msg.setValue(parms.getOutputParameter(2));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Uses the same two-slot string layout as rtbGetObjectParts, running
     * rtbGetObjectRcodeFilenames.p and writing slot 2 into pcObjectList.
     */
    public void rtbGetObjectRcodeFilenames(String GBOName, StringHolder pcObjectList) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(2);
        parms.setStringParameter(1, GBOName, 1);
        parms.setStringParameter(2, null, 2);

        rqContext = this.runProcedure("rtbGetObjectRcodeFilenames.p", parms);
        pcObjectList.setValue(parms.getOutputParameter(2));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Takes a string key and returns a boolean from slot 2 through plSuccess, in the same shape as
     * rtbObjectHasPrevVersion.
     */
    public void rtbCheckObjectWIPDependencies(String pcguid, BooleanHolder plSuccess) throws Open4GLException,
            RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(2);
        parms.setStringParameter(1, pcguid, 1);
        parms.setBooleanParameter(2, null, 2);

        rqContext = this.runProcedure("rtbCheckObjectWIPDependencies.p", parms);
        plSuccess.setValue(parms.getOutputParameter(2));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Sends a whole table as a mode 1 result set in slot 1, with its own schema entry, and reads
     * back only the slot 2 string into pcErrorMsg. hTable is passed as given, and this method
     * assigns nothing back to it.
     */
    public void rtbSetObjectDbparamValues(java.sql.ResultSet hTable, StringHolder pcErrorMsg)
            throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(2);
        parms.setDynResultSetParameter(1, hTable, 1);
        parms.setStringParameter(2, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 1, 1);

        rqContext = this.runProcedure("rtbSetObjectDbparamValues.p", parms, schema);
        pcErrorMsg.setValue(parms.getOutputParameter(2));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }

    /**
     * Same layout as rtbSetObjectDbparamValues: the table goes out in slot 1 and the error string
     * comes back in slot 2, with rtbSetObjectValues.p run instead.
     */
    public void rtbSetObjectValues(java.sql.ResultSet hTable, StringHolder pcErrorMsg)
            throws Open4GLException, RunTime4GLException, SystemErrorException {

        RqContext rqContext = null;
        ResultSet res = null;

        if (!isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet parms = new ParameterSet(2);
        parms.setDynResultSetParameter(1, hTable, 1);
        parms.setStringParameter(2, null, 2);

        MetaSchema schema = new MetaSchema();
        schema.addResultSetSchema(null, 1, 1);

        rqContext = this.runProcedure("rtbSetObjectValues.p", parms, schema);
        pcErrorMsg.setValue(parms.getOutputParameter(2));

        if (rqContext != null) {
            if (rqContext._isStreaming() == false) {
                rqContext._release();
            } else {
                if (res != null)
                    res.setRqContext(rqContext);
            }
        }
    }
}
