/*
 * Exposes version-related remote procedures as Java methods on a session object. Each method maps
 * its arguments onto numbered slots of a ParameterSet and runs a named .p procedure through
 * runProcedure. Every method follows the same path: refuse to run when the session is unavailable,
 * fill the slots by index, register a MetaSchema for the result-set slots, run the procedure, and
 * copy the output slots into the caller's holders. Afterwards it either releases the request
 * context or, in streaming mode, may hand it to the returned result set. Two static column layouts
 * serve the db-files and file-fields results; every other table slot uses the dynamic form.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.dynamicapi.MetaSchema;
import com.galletro.open4gl.dynamicapi.ParameterSet;
import com.galletro.open4gl.dynamicapi.ResultSetMetaData;
import com.galletro.open4gl.dynamicapi.RqContext;
import com.galletro.open4gl.javaproxy.ProObject;
import com.galletro.open4gl.javaproxy.SubAppObject;

import java.sql.ResultSet;

/**
 * Subclass of SubAppObject. Every call here goes through the inherited isSessionAvailable and
 * runProcedure, so a method can run only while the session given to the constructor is available.
 */
public final class rtbVersionProxyImpl extends SubAppObject {

    /**
     * Column layout for slot 6 of rtbGetVersionDbFiles. It is built once in the static initializer
     * and shared by every call, so any change to it affects all later calls in the JVM.
     */
    static ResultSetMetaData rtbGetVersionDbFiles_MetaData1 = null;
    /**
     * Column layout for slot 6 of rtbGetVersionFileFields, built and shared the same way as the
     * db-files layout.
     */
    static ResultSetMetaData rtbGetVersionFileFields_MetaData1 = null;

    static {
        // The second argument is the column count: 22 here, matching the descriptors at indexes 1
        // through 22. Adding a column means raising this count and appending a descriptor with the
        // next index.
        rtbGetVersionDbFiles_MetaData1 = new ResultSetMetaData(0, 22);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(1, "dbfile-guid", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(2, "pmod", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(3, "obj-type", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(4, "object", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(5, "version", 0, 4);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(6, "dbfile-id", 0, 4);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(7, "file-obj-type", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(8, "file-object", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(9, "local-dump-name", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(10, "local-file-name", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(11, "update-status", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(12, "area-name", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(13, "rtb_file-attributes1", 0, 3);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(14, "rtb_file-attributes2", 0, 3);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(15, "rtb_file-attributes3", 0, 3);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(16, "dbMultiTenant", 0, 3);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(17, "dbTablePartitioning", 0, 3);
        // The last five columns, RowNum through RowUserProp, keep the same order and the same type
        // codes in both layouts. They sit at 18–22 here and at 19–23 in the file-fields layout.
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(18, "RowNum", 0, 4);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(19, "RowIdent", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(20, "RowMod", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(21, "RowIdentIdx", 0, 1);
        rtbGetVersionDbFiles_MetaData1.setFieldDesc(22, "RowUserProp", 0, 1);

        // 23 columns, filled by the descriptors at indexes 1 through 23 below. Keep the count and
        // the highest index in step when editing.
        rtbGetVersionFileFields_MetaData1 = new ResultSetMetaData(0, 23);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(1, "field-guid", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(2, "pmod", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(3, "obj-type", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(4, "object", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(5, "version", 0, 4);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(6, "field-id", 0, 4);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(7, "flddef-obj-type", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(8, "flddef-object", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(9, "local-field-name", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(10, "rtb_Mandatory", 0, 3);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(11, "rtb_Order", 0, 4);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(12, "rtb_Charset", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(13, "rtb_Collation", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(14, "rtb_Fld-stlen", 0, 4);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(15, "fieldDataType", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(16, "area-name", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(17, "fieldNew", 0, 3);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(18, "hasTrigger", 0, 3);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(19, "RowNum", 0, 4);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(20, "RowIdent", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(21, "RowMod", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(22, "RowIdentIdx", 0, 1);
        rtbGetVersionFileFields_MetaData1.setFieldDesc(23, "RowUserProp", 0, 1);
    }

    /**
     * Passes the session object to SubAppObject. The class declares no instance fields, so each
     * method depends only on that inherited session and the two static layouts.
     */
    public rtbVersionProxyImpl(ProObject sessionVar) throws Open4GLException {
        super(sessionVar);
    }

    /**
     * Sends a GUID and two caller-supplied tables to rtbAddVersionFileIndex.p and returns one
     * string through outPropath. Both tables travel in only, so nothing comes back as a table.
     * outPropath must not be null, because its setValue is called unconditionally once the
     * procedure returns.
     */
    public void rtbAddVersionFileIndex(String inCurrentGUID, ResultSet inDbFile, ResultSet inFldDef,
            StringHolder outPropath) throws Open4GLException, RunTime4GLException, SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        // This check runs before any parameter is built, so an unavailable session fails at once
        // with an Open4GLException and nothing is sent. Every method in this class starts the same
        // way.
        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        // A capacity of 4 matches slot indexes 1–4 below. The procedure receives values by
        // position, so slot numbers, not call order, decide what it sees.
        pset = new ParameterSet(4);

        // Mode 1 slots carry the caller's values in. The mode 2 slot at index 4 starts as null and
        // is read back after the call, and that is how outPropath gets its value.
        pset.setStringParameter(1, inCurrentGUID, 1);
        pset.setDynResultSetParameter(2, inDbFile, 1);
        pset.setDynResultSetParameter(3, inFldDef, 1);
        pset.setStringParameter(4, null, 2);

        // The schema lists only the table slots. The string slots need no entry here.
        schema = new MetaSchema();

        // Input tables in slots 2 and 3 are registered with null metadata, so no column layout for
        // them is declared in this class.
        schema.addResultSetSchema(null, 2, 1);
        schema.addResultSetSchema(null, 3, 1);

        // Any exception thrown by the procedure propagates from here before the output is read, so
        // outPropath keeps its previous value in that case.
        RqContext setContext = this.runProcedure("rtbAddVersionFileIndex.p", pset, schema);

        // The output is copied before the context is handled, so the holder is filled in both the
        // releasing and the streaming branch.
        outPropath.setValue(pset.getOutputParameter(4));

        // Cleanup runs only when runProcedure returned a context. Outside streaming mode the
        // context is released at once, the same way in every method of this class.
        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                rs = null;

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Same flow as rtbAddVersionFileIndex but with five slots. A GUID, a schema-assignment table,
     * the schemaNames string and a db-file table go in, and slot 5 returns outPropath.
     */
    public void rtbAddVersionSchemaAssignment(String inGUID, ResultSet inDbSchemaAssign, String schemaNames,
            ResultSet inDbfile, StringHolder outPropath) throws Open4GLException, RunTime4GLException,
                    SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        // Five slots, alternating string and table inputs. Slot 5 is the only output.
        pset = new ParameterSet(5);

        pset.setStringParameter(1, inGUID, 1);
        pset.setDynResultSetParameter(2, inDbSchemaAssign, 1);
        pset.setStringParameter(3, schemaNames, 1);
        pset.setDynResultSetParameter(4, inDbfile, 1);
        pset.setStringParameter(5, null, 2);

        schema = new MetaSchema();

        // Only the two table slots, 2 and 4, get schema entries. String slots 1, 3 and 5 are not
        // listed.
        schema.addResultSetSchema(null, 2, 1);
        schema.addResultSetSchema(null, 4, 1);

        RqContext setContext = this.runProcedure("rtbAddVersionSchemaAssignment.p", pset, schema);

        outPropath.setValue(pset.getOutputParameter(5));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                rs = null;

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Looks a version up by GUID, object type, object name and version number, and returns the
     * table from rtbGetVersion.p in outDataset.
     */
    public void rtbGetVersion(String inGUID, String inObjType, String inObjName, int inVersion,
            ResultSetHolder outDataset) throws Open4GLException, RunTime4GLException, SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(5);

        pset.setStringParameter(1, inGUID, 1);
        pset.setStringParameter(2, inObjType, 1);
        pset.setStringParameter(3, inObjName, 1);
        pset.setIntegerParameter(4, inVersion, 1);
        // The output table slot starts as null. The table exists only after runProcedure fills
        // slot 5.
        pset.setDynResultSetParameter(5, null, 2);

        schema = new MetaSchema();

        // Mode 2 on a table slot marks data flowing back to the caller, unlike the mode 1 input
        // tables of the add methods.
        schema.addResultSetSchema(null, 5, 2);

        RqContext setContext = this.runProcedure("rtbGetVersion.p", pset, schema);

        // outDataset is filled before the context is handled, so the holder receives the table in
        // either branch.
        outDataset.setValue(pset.getOutputParameter(5));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                // In streaming mode the context is not released here. It is handed to the table
                // the caller reads from outDataset, so the context's lifetime follows that table.
                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) outDataset.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Takes the same four inputs as rtbGetVersion but runs rtbGetVersionAncestry.p and returns its
     * table in outAncestry. The slot layout is identical: 1–4 in, 5 out.
     */
    public void rtbGetVersionAncestry(String inGUID, String inObjType, String inObjName, int inVersion,
            ResultSetHolder outAncestry) throws Open4GLException, RunTime4GLException, SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(5);

        pset.setStringParameter(1, inGUID, 1);
        pset.setStringParameter(2, inObjType, 1);
        pset.setStringParameter(3, inObjName, 1);
        pset.setIntegerParameter(4, inVersion, 1);
        pset.setDynResultSetParameter(5, null, 2);

        schema = new MetaSchema();

        schema.addResultSetSchema(null, 5, 2);

        RqContext setContext = this.runProcedure("rtbGetVersionAncestry.p", pset, schema);

        outAncestry.setValue(pset.getOutputParameter(5));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) outAncestry.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Takes a file name and an integer session id. Returns both a string (outVersions, slot 3) and
     * a table (outBlame, slot 4).
     */
    public void rtbGetVersionBlame(String inFileName, int inSessionId, StringHolder outVersions,
            ResultSetHolder outBlame) throws Open4GLException, RunTime4GLException, SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(4);

        pset.setStringParameter(1, inFileName, 1);
        pset.setIntegerParameter(2, inSessionId, 1);
        // Two output slots start as null. Only slot 4 gets a schema entry, because slot 3 is a
        // string.
        pset.setStringParameter(3, null, 2);
        pset.setDynResultSetParameter(4, null, 2);

        schema = new MetaSchema();

        schema.addResultSetSchema(null, 4, 2);

        RqContext setContext = this.runProcedure("rtbGetVersionBlame.p", pset, schema);

        // Both holders are set in slot order before cleanup. If runProcedure throws, both keep
        // their previous values.
        outVersions.setValue(pset.getOutputParameter(3));
        outBlame.setValue(pset.getOutputParameter(4));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                // Only outBlame can receive the streaming context, since the string output holds
                // no result set.
                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) outBlame.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * One string input and one table output: the table from rtbGetVersionByRowid.p goes to
     * dsVersion through slot 2.
     */
    public void rtbGetVersionByRowid(String inRowid, ResultSetHolder dsVersion) throws Open4GLException,
            RunTime4GLException, SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(2);

        pset.setStringParameter(1, inRowid, 1);
        pset.setDynResultSetParameter(2, null, 2);

        schema = new MetaSchema();

        schema.addResultSetSchema(null, 2, 2);

        RqContext setContext = this.runProcedure("rtbGetVersionByRowid.p", pset, schema);

        dsVersion.setValue(pset.getOutputParameter(2));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) dsVersion.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Returns three outputs from rtbGetVersionContents.p: an error-message string in slot 3 and
     * two tables, outVersion in slot 4 and outContents in slot 5.
     */
    public void rtbGetVersionContents(String inObjName, int inSessionId, StringHolder outErrorMsg,
            ResultSetHolder outVersion, ResultSetHolder outContents) throws Open4GLException, RunTime4GLException,
                    SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(5);

        pset.setStringParameter(1, inObjName, 1);
        pset.setIntegerParameter(2, inSessionId, 1);
        pset.setStringParameter(3, null, 2);
        pset.setDynResultSetParameter(4, null, 2);
        pset.setDynResultSetParameter(5, null, 2);

        schema = new MetaSchema();

        // Each output table gets its own schema entry, one per slot. Slot 3 is a string and is not
        // listed.
        schema.addResultSetSchema(null, 4, 2);
        schema.addResultSetSchema(null, 5, 2);

        RqContext setContext = this.runProcedure("rtbGetVersionContents.p", pset, schema);

        outErrorMsg.setValue(pset.getOutputParameter(3));
        outVersion.setValue(pset.getOutputParameter(4));
        outContents.setValue(pset.getOutputParameter(5));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                // In streaming mode the context goes to outContents only. outVersion receives its
                // table but no context from this method.
                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) outContents.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Slot 1 is both sent and returned: outCurrentGUID's current value goes in, and the
     * procedure's value comes back into the same holder. The other inputs are session id, GUID,
     * object type and version, and the table returns in outDataset through slot 6.
     */
    public void rtbGetVersionDbAliases(StringHolder outCurrentGUID, int inSessionId, String inGUID, String inObjType,
            int inVersion, ResultSetHolder outDataset) throws Open4GLException, RunTime4GLException,
                    SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(6);

        // Slots 2–5 are filled first. Their indexes, not this order, decide the positions the
        // procedure sees.
        pset.setIntegerParameter(2, inSessionId, 1);
        pset.setStringParameter(3, inGUID, 1);
        pset.setStringParameter(4, inObjType, 1);
        pset.setIntegerParameter(5, inVersion, 1);
        // Slot 1 is filled last but keeps index 1. It is the only mode 3 slot: the holder's value
        // is sent and later replaced by getOutputParameter(1). The value is cast to String, so a
        // holder holding another type throws ClassCastException before anything is sent. A null
        // value is passed as null.
        pset.setStringParameter(1, (String) outCurrentGUID.getValue(), 3);
        pset.setDynResultSetParameter(6, null, 2);

        schema = new MetaSchema();

        schema.addResultSetSchema(null, 6, 2);

        RqContext setContext = this.runProcedure("rtbGetVersionDbAliases.p", pset, schema);

        // Overwrites the caller's GUID holder with whatever the procedure placed in slot 1.
        outCurrentGUID.setValue(pset.getOutputParameter(1));
        outDataset.setValue(pset.getOutputParameter(6));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) outDataset.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Same argument shape and in-out GUID handling as rtbGetVersionDbAliases, but the output table
     * in slot 6 has the fixed 22-column layout.
     */
    public void rtbGetVersionDbFiles(StringHolder outCurrentGUID, int inSessionId, String inGUID, String inObjType,
            int inVersion, ResultSetHolder outDataset) throws Open4GLException, RunTime4GLException,
                    SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(6);

        pset.setIntegerParameter(2, inSessionId, 1);
        pset.setStringParameter(3, inGUID, 1);
        pset.setStringParameter(4, inObjType, 1);
        pset.setIntegerParameter(5, inVersion, 1);
        pset.setStringParameter(1, (String) outCurrentGUID.getValue(), 3);
        // Uses setResultSetParameter instead of the dynamic form. Only this method and
        // rtbGetVersionFileFields do so, and each pairs it with a static layout.
        pset.setResultSetParameter(6, null, 2);

        schema = new MetaSchema();

        // The static layout describes slot 6, so the columns the caller reads from outDataset
        // follow the initializer's order. For example, column 5 is "version", column 6 is
        // "dbfile-id" and column 18 is "RowNum".
        schema.addResultSetSchema(rtbGetVersionDbFiles_MetaData1, 6, 2);

        RqContext setContext = this.runProcedure("rtbGetVersionDbFiles.p", pset, schema);

        outCurrentGUID.setValue(pset.getOutputParameter(1));
        outDataset.setValue(pset.getOutputParameter(6));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) outDataset.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Same pattern as rtbGetVersionDbAliases with a dynamic table in slot 6, running
     * rtbGetVersionDbSequences.p.
     */
    public void rtbGetVersionDbSequences(StringHolder outCurrentGUID, int inSessionId, String inGUID, String inObjType,
            int inVersion, ResultSetHolder outDataset) throws Open4GLException, RunTime4GLException,
                    SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(6);

        pset.setIntegerParameter(2, inSessionId, 1);
        pset.setStringParameter(3, inGUID, 1);
        pset.setStringParameter(4, inObjType, 1);
        pset.setIntegerParameter(5, inVersion, 1);
        // As in the other in-out methods, the holder's value is cast to String and sent in slot 1
        // before the call.
        pset.setStringParameter(1, (String) outCurrentGUID.getValue(), 3);
        pset.setDynResultSetParameter(6, null, 2);

        schema = new MetaSchema();

        schema.addResultSetSchema(null, 6, 2);

        RqContext setContext = this.runProcedure("rtbGetVersionDbSequences.p", pset, schema);

        outCurrentGUID.setValue(pset.getOutputParameter(1));
        outDataset.setValue(pset.getOutputParameter(6));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) outDataset.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Takes only GUID, object type and version, with no object name or session id. Returns a
     * dynamic table in slot 4 through outDataset.
     */
    public void rtbGetVersionFieldDef(String inGUID, String inObjType, int inVersion, ResultSetHolder outDataset)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(4);

        pset.setStringParameter(1, inGUID, 1);
        pset.setStringParameter(2, inObjType, 1);
        pset.setIntegerParameter(3, inVersion, 1);
        pset.setDynResultSetParameter(4, null, 2);

        schema = new MetaSchema();

        schema.addResultSetSchema(null, 4, 2);

        RqContext setContext = this.runProcedure("rtbGetVersionFieldDef.p", pset, schema);

        outDataset.setValue(pset.getOutputParameter(4));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) outDataset.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Same four-slot shape as rtbGetVersionFieldDef: three inputs and a dynamic table in slot 4,
     * running rtbGetVersionFileDef.p.
     */
    public void rtbGetVersionFileDef(String inGUID, String inObjType, int inVersion, ResultSetHolder outDataset)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(4);

        pset.setStringParameter(1, inGUID, 1);
        pset.setStringParameter(2, inObjType, 1);
        pset.setIntegerParameter(3, inVersion, 1);
        pset.setDynResultSetParameter(4, null, 2);

        schema = new MetaSchema();

        schema.addResultSetSchema(null, 4, 2);

        RqContext setContext = this.runProcedure("rtbGetVersionFileDef.p", pset, schema);

        outDataset.setValue(pset.getOutputParameter(4));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) outDataset.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Same in-out GUID shape as rtbGetVersionDbFiles, with the 23-column file-fields layout
     * describing slot 6.
     */
    public void rtbGetVersionFileFields(StringHolder outCurrentGUID, int inSessionId, String inGUID, String inObjType,
            int inVersion, ResultSetHolder outDataset) throws Open4GLException, RunTime4GLException,
                    SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(6);

        pset.setIntegerParameter(2, inSessionId, 1);
        pset.setStringParameter(3, inGUID, 1);
        pset.setStringParameter(4, inObjType, 1);
        pset.setIntegerParameter(5, inVersion, 1);
        pset.setStringParameter(1, (String) outCurrentGUID.getValue(), 3);
        // The fixed-layout form, paired with the static file-fields layout at the schema entry
        // below.
        pset.setResultSetParameter(6, null, 2);

        schema = new MetaSchema();

        // In this layout column 19 is "RowNum", against 18 in the db-files layout. Code that reads
        // columns by index must use the layout of the method it called.
        schema.addResultSetSchema(rtbGetVersionFileFields_MetaData1, 6, 2);

        RqContext setContext = this.runProcedure("rtbGetVersionFileFields.p", pset, schema);

        outCurrentGUID.setValue(pset.getOutputParameter(1));
        outDataset.setValue(pset.getOutputParameter(6));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) outDataset.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Same in-out GUID pattern with a dynamic table in slot 6, running
     * rtbGetVersionFileTriggers.p.
     */
    public void rtbGetVersionFileTriggers(StringHolder outCurrentGUID, int inSessionId, String inGUID,
            String inObjType, int inVersion, ResultSetHolder outDataset) throws Open4GLException, RunTime4GLException,
                    SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(6);

        pset.setIntegerParameter(2, inSessionId, 1);
        pset.setStringParameter(3, inGUID, 1);
        pset.setStringParameter(4, inObjType, 1);
        pset.setIntegerParameter(5, inVersion, 1);
        // Seeds slot 1 from the holder. The same slot is read back into outCurrentGUID after the
        // call.
        pset.setStringParameter(1, (String) outCurrentGUID.getValue(), 3);
        pset.setDynResultSetParameter(6, null, 2);

        schema = new MetaSchema();

        schema.addResultSetSchema(null, 6, 2);

        RqContext setContext = this.runProcedure("rtbGetVersionFileTriggers.p", pset, schema);

        outCurrentGUID.setValue(pset.getOutputParameter(1));
        outDataset.setValue(pset.getOutputParameter(6));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) outDataset.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Uses string parameters only: a version id goes in and the result comes back in
     * outAttachedParts through slot 2.
     */
    public void rtbGetVersionParts(String inVersionId, StringHolder outAttachedParts) throws Open4GLException,
            RunTime4GLException, SystemErrorException {
        ParameterSet pset = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(2);

        pset.setStringParameter(1, inVersionId, 1);
        pset.setStringParameter(2, null, 2);

        // No slot holds a table, so runProcedure is called without a MetaSchema.
        RqContext setContext = this.runProcedure("rtbGetVersionParts.p", pset);

        outAttachedParts.setValue(pset.getOutputParameter(2));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                rs = null;

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

    /**
     * Sends a file name. Returns an error string in slot 2 and a contents table in slot 3, through
     * outErrors and outContents.
     */
    public void rtbGetVersionPeek(String inFileName, StringHolder outErrors, ResultSetHolder outContents)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        ParameterSet pset = null;
        MetaSchema schema = null;

        if (!this.isSessionAvailable()) {
            throw new Open4GLException(7665970990714723420L, null);
        }

        pset = new ParameterSet(3);

        pset.setStringParameter(1, inFileName, 1);
        pset.setStringParameter(2, null, 2);
        pset.setDynResultSetParameter(3, null, 2);

        schema = new MetaSchema();

        schema.addResultSetSchema(null, 3, 2);

        RqContext setContext = this.runProcedure("rtbGetVersionPeek.p", pset, schema);

        outErrors.setValue(pset.getOutputParameter(2));
        outContents.setValue(pset.getOutputParameter(3));

        if (setContext != null) {
            if (!setContext._isStreaming()) {
                setContext._release();
            } else {
                com.galletro.open4gl.dynamicapi.ResultSet rs;

                // In streaming mode the context goes to outContents, the only table output.
                rs = ((com.galletro.open4gl.dynamicapi.ResultSet) outContents.getResultSetValue());

                if (rs != null) {
                    rs.setRqContext(setContext);
                }

            }
        }
    }

	/**
	 * Sends one caller-built table to rtbSetVersionDbAliasValues.p and returns a status string in
	 * p_pcStatus. This and the five rtbSet methods after it share the same two-slot shape and
	 * differ only in the procedure they run.
	 */
	public void rtbSetVersionDbAliasValues(ResultSet p_dsDbAliasVersion, StringHolder p_pcStatus) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData1 = null;

		// Same fail-fast check as the other methods. Nothing is built or sent when the session is
		// unavailable.
		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(2);

		p.setDynResultSetParameter(1, p_dsDbAliasVersion, 1);
		p.setStringParameter(2, null, 2);

		MetaSchema schema = new MetaSchema();

		// metaData1 is still null here, so the input table is registered with no declared layout,
		// like the other dynamic slots.
		schema.addResultSetSchema(metaData1, 1, 1);

		context = this.runProcedure("rtbSetVersionDbAliasValues.p", p, schema);

		// p_pcStatus is set from slot 2 whenever runProcedure returns normally. If it throws, the
		// holder keeps its previous value.
		p_pcStatus.setValue(p.getOutputParameter(2));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsDbAliasVersion = null;
				if (r_dsDbAliasVersion != null) r_dsDbAliasVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Same two-slot flow as rtbSetVersionDbAliasValues: the sequence table goes in through slot 1
	 * and the status comes back in slot 2, running rtbSetVersionDbSequenceValues.p.
	 */
	public void rtbSetVersionDbSequenceValues(ResultSet p_dsDbSequenceVersion, StringHolder p_pcStatus) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData1 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(2);

		p.setDynResultSetParameter(1, p_dsDbSequenceVersion, 1);
		p.setStringParameter(2, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData1, 1, 1);

		context = this.runProcedure("rtbSetVersionDbSequenceValues.p", p, schema);

		p_pcStatus.setValue(p.getOutputParameter(2));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsDbSequenceVersion = null;
				if (r_dsDbSequenceVersion != null) r_dsDbSequenceVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Same two-slot flow for field-definition rows, running rtbSetVersionFieldDefValues.p. The
	 * status string returns in p_pcStatus.
	 */
	public void rtbSetVersionFieldDefValues(ResultSet p_dsFieldDefVersion, StringHolder p_pcStatus) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData1 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(2);

		p.setDynResultSetParameter(1, p_dsFieldDefVersion, 1);
		p.setStringParameter(2, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData1, 1, 1);

		context = this.runProcedure("rtbSetVersionFieldDefValues.p", p, schema);

		p_pcStatus.setValue(p.getOutputParameter(2));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsFieldDefVersion = null;
				if (r_dsFieldDefVersion != null) r_dsFieldDefVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Same two-slot flow for file-definition rows, running rtbSetVersionFileDefValues.p. The
	 * status string returns in p_pcStatus.
	 */
	public void rtbSetVersionFileDefValues(ResultSet p_dsFileDefVersion, StringHolder p_pcStatus) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData1 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(2);

		p.setDynResultSetParameter(1, p_dsFileDefVersion, 1);
		p.setStringParameter(2, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData1, 1, 1);

		context = this.runProcedure("rtbSetVersionFileDefValues.p", p, schema);

		p_pcStatus.setValue(p.getOutputParameter(2));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsFileDefVersion = null;
				if (r_dsFileDefVersion != null) r_dsFileDefVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Same two-slot flow for file-trigger rows, running rtbSetVersionFileTriggerValues.p. The
	 * status string returns in p_pcStatus.
	 */
	public void rtbSetVersionFileTriggerValues(ResultSet p_dsFileTriggerVersion, StringHolder p_pcStatus) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData1 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(2);

		p.setDynResultSetParameter(1, p_dsFileTriggerVersion, 1);
		p.setStringParameter(2, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData1, 1, 1);

		context = this.runProcedure("rtbSetVersionFileTriggerValues.p", p, schema);

		p_pcStatus.setValue(p.getOutputParameter(2));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsFileTriggerVersion = null;
				if (r_dsFileTriggerVersion != null) r_dsFileTriggerVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Same two-slot flow for the version table itself, running rtbSetVersionValues.p. The status
	 * is copied to p_pcStatus before the context is released.
	 */
	public void rtbSetVersionValues(ResultSet p_dsVersion, StringHolder p_pcStatus) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData1 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(2);

		p.setDynResultSetParameter(1, p_dsVersion, 1);
		p.setStringParameter(2, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData1, 1, 1);

		context = this.runProcedure("rtbSetVersionValues.p", p, schema);

		p_pcStatus.setValue(p.getOutputParameter(2));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsVersion = null;
				if (r_dsVersion != null) r_dsVersion.setRqContext(context);
			}
		}
	}
}
