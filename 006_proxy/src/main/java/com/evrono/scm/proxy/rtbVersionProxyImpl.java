/*
 * Client-side proxy that turns each public method into a remote call of the same-named .p
 * procedure, run through the session inherited from SubAppObject. Each method checks the session,
 * fills a ParameterSet by position and mode, and, when a result set is involved, records its
 * schema in a MetaSchema under the same position. It then calls runProcedure, copies each output
 * position back into the caller's holder, and either releases the request context or hands it to
 * the returned result set. Getter methods return rows through ResultSetHolder outputs, while the
 * add and set methods send caller result sets as inputs and get back a status string. Two column
 * layouts, built once at class load, describe the static result sets of rtbGetVersionDbFiles and
 * rtbGetVersionFileFields; every other result set is registered with null metadata.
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

// Parameter mode codes: 1 = input, 2 = output, 3 = input-output.
public final class rtbVersionProxyImpl extends SubAppObject {

	/**
	 * Column layout for the output result set at position 6 of rtbGetVersionDbFiles; assigned once
	 * in the static initializer and reused by every call of that method.
	 */
	static ResultSetMetaData rtbGetVersionDbFiles_MetaData1;

	/**
	 * Column layout for the output result set at position 6 of rtbGetVersionFileFields; assigned
	 * once in the static initializer and reused by every call of that method.
	 */
	static ResultSetMetaData rtbGetVersionFileFields_MetaData1;

	static {
		// The second argument matches the number of columns described below: 16 here, numbered 1
		// through 16 from pmod to RowUserProp, so adding a column means raising this count as
		// well.
		rtbGetVersionDbFiles_MetaData1 = new ResultSetMetaData(0, 16);

		rtbGetVersionDbFiles_MetaData1.setFieldDesc(1, "pmod", 0, 1);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(2, "obj-type", 0, 1);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(3, "object", 0, 1);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(4, "version", 0, 4);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(5, "dbfile-id", 0, 4);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(6, "file-obj-type", 0, 1);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(7, "file-object", 0, 1);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(8, "local-dump-name", 0, 1);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(9, "local-file-name", 0, 1);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(10, "update-status", 0, 1);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(11, "area-name", 0, 1);
		// The five trailing Row columns, RowNum through RowUserProp, close both layouts; here they
		// sit at 12 to 16, and in the file-fields layout at 18 to 22.
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(12, "RowNum", 0, 4);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(13, "RowIdent", 0, 1);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(14, "RowMod", 0, 1);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(15, "RowIdentIdx", 0, 1);
		rtbGetVersionDbFiles_MetaData1.setFieldDesc(16, "RowUserProp", 0, 1);

		// 22 columns: the same four leading key columns as the db-file layout (pmod, obj-type,
		// object, version), then the field-specific columns, then the shared Row tail.
		rtbGetVersionFileFields_MetaData1 = new ResultSetMetaData(0, 22);

		rtbGetVersionFileFields_MetaData1.setFieldDesc(1, "pmod", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(2, "obj-type", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(3, "object", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(4, "version", 0, 4);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(5, "field-id", 0, 4);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(6, "flddef-obj-type", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(7, "flddef-object", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(8, "local-field-name", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(9, "rtb_Mandatory", 0, 3);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(10, "rtb_Order", 0, 4);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(11, "rtb_Charset", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(12, "rtb_Collation", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(13, "rtb_Fld-stlen", 0, 4);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(14, "fieldDataType", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(15, "area-name", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(16, "fieldNew", 0, 3);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(17, "hasTrigger", 0, 3);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(18, "RowNum", 0, 4);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(19, "RowIdent", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(20, "RowMod", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(21, "RowIdentIdx", 0, 1);
		rtbGetVersionFileFields_MetaData1.setFieldDesc(22, "RowUserProp", 0, 1);
	}

	/**
	 * Binds this proxy to the given ProObject; every method below uses isSessionAvailable and
	 * runProcedure from the SubAppObject base set up here.
	 */
	public rtbVersionProxyImpl(ProObject po) 
					throws Open4GLException {
		super(po);
	}

	/**
	 * Sends pmod plus two caller-built result sets as inputs and gets back only a status string,
	 * which is written into p_pcStatus once the procedure returns.
	 */
	public void rtbAddVersionFileIndex(String p_pmod, ResultSet p_dsVersionFileIndex, ResultSet p_dsVersionFileIndexField, StringHolder p_pcStatus) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData2 = null, metaData3 = null;

		// Checked before anything is built, so a missing session fails without touching any
		// parameter or holder; every method in this class starts with the same check.
		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		// The count covers the highest position used, 4 here; positions 1 to 4 are then filled by
		// the calls below.
		ParameterSet p = new ParameterSet(4);

		p.setStringParameter(1, p_pmod, 1);
		p.setDynResultSetParameter(2, p_dsVersionFileIndex, 1);
		p.setDynResultSetParameter(3, p_dsVersionFileIndexField, 1);
		// The output slot starts as null; its value exists only after runProcedure and is read
		// back by the same position 4.
		p.setStringParameter(4, null, 2);

		MetaSchema schema = new MetaSchema();

		// Schema entries are keyed by the parameter's position and mode and must match the
		// setDynResultSetParameter calls above; the string positions 1 and 4 need no entry.
		schema.addResultSetSchema(metaData2, 2, 1);
		schema.addResultSetSchema(metaData3, 3, 1);

		// If runProcedure throws, the holder write below is never reached, so p_pcStatus keeps
		// whatever value the caller put in it.
		context = this.runProcedure("rtbAddVersionFileIndex.p", p, schema);

		p_pcStatus.setValue(p.getOutputParameter(4));

		// A non-streaming context is released at once; only when it is still streaming does the
		// else branch run.
		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsVersionFileIndex = null;
				if (r_dsVersionFileIndex != null) r_dsVersionFileIndex.setRqContext(context);
			}
		}
	}

	/**
	 * Mixes strings and result sets by position: pmod at 1, schema assignments at 2, object type
	 * at 3, table list at 4, with the status string returned at 5.
	 */
	public void rtbAddVersionSchemaAssignment(String p_pmod, ResultSet p_dsSchemaAssignment, String p_objType, ResultSet p_dsTableList, StringHolder p_pcStatus) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData2 = null, metaData4 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(5);

		p.setStringParameter(1, p_pmod, 1);
		p.setDynResultSetParameter(2, p_dsSchemaAssignment, 1);
		p.setStringParameter(3, p_objType, 1);
		p.setDynResultSetParameter(4, p_dsTableList, 1);
		p.setStringParameter(5, null, 2);

		MetaSchema schema = new MetaSchema();

		// Only the two result-set positions, 2 and 4, get schema entries; both are inputs, so mode
		// 1 is used.
		schema.addResultSetSchema(metaData2, 2, 1);
		schema.addResultSetSchema(metaData4, 4, 1);

		context = this.runProcedure("rtbAddVersionSchemaAssignment.p", p, schema);

		p_pcStatus.setValue(p.getOutputParameter(5));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsSchemaAssignment = null;
				if (r_dsSchemaAssignment != null) r_dsSchemaAssignment.setRqContext(context);
			}
		}
	}

	/**
	 * Identifies one version by pmod, object type, object name and version number, all inputs, and
	 * receives the matching rows as a dynamic result set at position 5.
	 */
	public void rtbGetVersion(String p_pmod, String p_objType, String p_object, int p_version, ResultSetHolder p_dsVersion) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData5 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(5);

		p.setStringParameter(1, p_pmod, 1);
		p.setStringParameter(2, p_objType, 1);
		p.setStringParameter(3, p_object, 1);
		p.setIntegerParameter(4, p_version, 1);
		// The output result set starts as null; the mode 2 here must agree with the mode on the
		// schema entry below.
		p.setDynResultSetParameter(5, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData5, 5, 2);

		context = this.runProcedure("rtbGetVersion.p", p, schema);

		// The holder is filled before the streaming check because the else branch reads the result
		// set back out of this holder.
		p_dsVersion.setValue(p.getOutputParameter(5));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				// The cast reaches the library's own ResultSet type, where setRqContext lives, so
				// a streaming context stays attached to the rows the caller reads; a null value
				// skips the attach.
				com.galletro.open4gl.dynamicapi.ResultSet r_dsVersion = (com.galletro.open4gl.dynamicapi.ResultSet)p_dsVersion.getResultSetValue();
				if (r_dsVersion != null) r_dsVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Same inputs and output position as rtbGetVersion, but runs rtbGetVersionAncestry.p, so only
	 * the server procedure decides which rows come back.
	 */
	public void rtbGetVersionAncestry(String p_pmod, String p_objType, String p_object, int p_version, ResultSetHolder p_dsVersion) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData5 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(5);

		p.setStringParameter(1, p_pmod, 1);
		p.setStringParameter(2, p_objType, 1);
		p.setStringParameter(3, p_object, 1);
		p.setIntegerParameter(4, p_version, 1);
		p.setDynResultSetParameter(5, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData5, 5, 2);

		context = this.runProcedure("rtbGetVersionAncestry.p", p, schema);

		p_dsVersion.setValue(p.getOutputParameter(5));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsVersion = (com.galletro.open4gl.dynamicapi.ResultSet)p_dsVersion.getResultSetValue();
				if (r_dsVersion != null) r_dsVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Looks a version up by a row identifier string alone; the result set comes back at position
	 * 2, which is why the ParameterSet holds just two slots.
	 */
	public void rtbGetVersionByRowid(String p_rowid, ResultSetHolder p_dsVersion) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData2 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(2);

		p.setStringParameter(1, p_rowid, 1);
		p.setDynResultSetParameter(2, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData2, 2, 2);

		context = this.runProcedure("rtbGetVersionByRowid.p", p, schema);

		p_dsVersion.setValue(p.getOutputParameter(2));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsVersion = (com.galletro.open4gl.dynamicapi.ResultSet)p_dsVersion.getResultSetValue();
				if (r_dsVersion != null) r_dsVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Three outputs from one call: a parts string at 3 and two dynamic result sets at 4 and 5,
	 * while object name and version number are the only inputs.
	 */
	public void rtbGetVersionContents(String p_object, int p_version, StringHolder p_parts, ResultSetHolder p_dsVersionDbFiles, ResultSetHolder p_dsVersionFileFields) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData4 = null, metaData5 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(5);

		p.setStringParameter(1, p_object, 1);
		p.setIntegerParameter(2, p_version, 1);
		p.setStringParameter(3, null, 2);
		p.setDynResultSetParameter(4, null, 2);
		p.setDynResultSetParameter(5, null, 2);

		MetaSchema schema = new MetaSchema();

		// One output schema entry per result-set position, 4 and 5; position 3 is a plain string
		// and gets none.
		schema.addResultSetSchema(metaData4, 4, 2);
		schema.addResultSetSchema(metaData5, 5, 2);

		context = this.runProcedure("rtbGetVersionContents.p", p, schema);

		// Each holder is filled from its own position; all three are written before the context is
		// handled.
		p_parts.setValue(p.getOutputParameter(3));
		p_dsVersionDbFiles.setValue(p.getOutputParameter(4));
		p_dsVersionFileFields.setValue(p.getOutputParameter(5));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				// In streaming mode the context is attached to the result set taken from position
				// 5, read back from p_dsVersionFileFields.
				com.galletro.open4gl.dynamicapi.ResultSet r_dsVersionFileFields = (com.galletro.open4gl.dynamicapi.ResultSet)p_dsVersionFileFields.getResultSetValue();
				if (r_dsVersionFileFields != null) r_dsVersionFileFields.setRqContext(context);
			}
		}
	}

	/**
	 * pmod travels both ways through a StringHolder at position 1, while object type is passed as
	 * an int here, unlike the string object type of rtbGetVersion.
	 */
	public void rtbGetVersionDbAliases(StringHolder p_pmod, int p_objType, String p_object, String p_ident, int p_userProp, ResultSetHolder p_dsDbAliasVersion) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData6 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(6);

		p.setIntegerParameter(2, p_objType, 1);
		p.setStringParameter(3, p_object, 1);
		p.setStringParameter(4, p_ident, 1);
		p.setIntegerParameter(5, p_userProp, 1);
		// Position 1 is set last, yet it lands in slot 1 because every setter names its position;
		// a null p_pmod holder throws here, after the session check.
		p.setStringParameter(1, (String)p_pmod.getValue(), 3);
		p.setDynResultSetParameter(6, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData6, 6, 2);

		context = this.runProcedure("rtbGetVersionDbAliases.p", p, schema);

		// Overwrites the caller's pmod with the value the procedure returned at position 1, so the
		// holder carries the server's value after the call.
		p_pmod.setValue(p.getOutputParameter(1));
		p_dsDbAliasVersion.setValue(p.getOutputParameter(6));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsDbAliasVersion = (com.galletro.open4gl.dynamicapi.ResultSet)p_dsDbAliasVersion.getResultSetValue();
				if (r_dsDbAliasVersion != null) r_dsDbAliasVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Same parameters as rtbGetVersionDbAliases, but its result set is static and described by the
	 * prebuilt 16-column rtbGetVersionDbFiles_MetaData1.
	 */
	public void rtbGetVersionDbFiles(StringHolder p_pmod, int p_objType, String p_object, String p_ident, int p_userProp, ResultSetHolder p_dsVersionDbFiles) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(6);

		p.setIntegerParameter(2, p_objType, 1);
		p.setStringParameter(3, p_object, 1);
		p.setStringParameter(4, p_ident, 1);
		p.setIntegerParameter(5, p_userProp, 1);
		p.setStringParameter(1, (String)p_pmod.getValue(), 3);
		// setResultSetParameter rather than the dynamic variant; its column layout comes from the
		// static metadata registered below at the same position 6.
		p.setResultSetParameter(6, null, 2);

		MetaSchema schema = new MetaSchema();

		// Unlike the dynamic methods, a real layout is passed here, so the rows returned at
		// position 6 are read with the 16 columns built in the static initializer.
		schema.addResultSetSchema(rtbGetVersionDbFiles_MetaData1, 6, 2);

		context = this.runProcedure("rtbGetVersionDbFiles.p", p, schema);

		p_pmod.setValue(p.getOutputParameter(1));
		p_dsVersionDbFiles.setValue(p.getOutputParameter(6));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsVersionDbFiles = (com.galletro.open4gl.dynamicapi.ResultSet)p_dsVersionDbFiles.getResultSetValue();
				if (r_dsVersionDbFiles != null) r_dsVersionDbFiles.setRqContext(context);
			}
		}
	}

	/**
	 * Same six-parameter shape as rtbGetVersionDbAliases: pmod as input-output at 1, four inputs,
	 * and a dynamic result set returned at 6.
	 */
	public void rtbGetVersionDbSequences(StringHolder p_pmod, int p_objType, String p_object, String p_ident, int p_userProp, ResultSetHolder p_dsDbSequenceVersion) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData6 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(6);

		p.setIntegerParameter(2, p_objType, 1);
		p.setStringParameter(3, p_object, 1);
		p.setStringParameter(4, p_ident, 1);
		p.setIntegerParameter(5, p_userProp, 1);
		// The current holder value goes out with mode 3, and the same holder is overwritten from
		// position 1 after the call.
		p.setStringParameter(1, (String)p_pmod.getValue(), 3);
		p.setDynResultSetParameter(6, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData6, 6, 2);

		context = this.runProcedure("rtbGetVersionDbSequences.p", p, schema);

		p_pmod.setValue(p.getOutputParameter(1));
		p_dsDbSequenceVersion.setValue(p.getOutputParameter(6));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsDbSequenceVersion = (com.galletro.open4gl.dynamicapi.ResultSet)p_dsDbSequenceVersion.getResultSetValue();
				if (r_dsDbSequenceVersion != null) r_dsDbSequenceVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Takes pmod, object type and version but no object name; the field definition rows come back
	 * as a dynamic result set at position 4.
	 */
	public void rtbGetVersionFieldDef(String p_pmod, String p_objType, int p_version, ResultSetHolder p_dsFieldDefVersion) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData4 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(4);

		p.setStringParameter(1, p_pmod, 1);
		p.setStringParameter(2, p_objType, 1);
		p.setIntegerParameter(3, p_version, 1);
		p.setDynResultSetParameter(4, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData4, 4, 2);

		context = this.runProcedure("rtbGetVersionFieldDef.p", p, schema);

		p_dsFieldDefVersion.setValue(p.getOutputParameter(4));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsFieldDefVersion = (com.galletro.open4gl.dynamicapi.ResultSet)p_dsFieldDefVersion.getResultSetValue();
				if (r_dsFieldDefVersion != null) r_dsFieldDefVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Same shape as rtbGetVersionFieldDef, with a three-input key and a result set at 4, but runs
	 * rtbGetVersionFileDef.p and fills p_dsFileDefVersion.
	 */
	public void rtbGetVersionFileDef(String p_pmod, String p_objType, int p_version, ResultSetHolder p_dsFileDefVersion) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData4 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(4);

		p.setStringParameter(1, p_pmod, 1);
		p.setStringParameter(2, p_objType, 1);
		p.setIntegerParameter(3, p_version, 1);
		p.setDynResultSetParameter(4, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData4, 4, 2);

		context = this.runProcedure("rtbGetVersionFileDef.p", p, schema);

		p_dsFileDefVersion.setValue(p.getOutputParameter(4));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsFileDefVersion = (com.galletro.open4gl.dynamicapi.ResultSet)p_dsFileDefVersion.getResultSetValue();
				if (r_dsFileDefVersion != null) r_dsFileDefVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Static result set like rtbGetVersionDbFiles, but described by the 22-column
	 * rtbGetVersionFileFields_MetaData1; pmod is again sent and returned at position 1.
	 */
	public void rtbGetVersionFileFields(StringHolder p_pmod, int p_objType, String p_object, String p_ident, int p_userProp, ResultSetHolder p_dsFileFieldVersion) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(6);

		p.setIntegerParameter(2, p_objType, 1);
		p.setStringParameter(3, p_object, 1);
		p.setStringParameter(4, p_ident, 1);
		p.setIntegerParameter(5, p_userProp, 1);
		p.setStringParameter(1, (String)p_pmod.getValue(), 3);
		// A static result set parameter whose layout is the one registered at position 6 just
		// below.
		p.setResultSetParameter(6, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(rtbGetVersionFileFields_MetaData1, 6, 2);

		context = this.runProcedure("rtbGetVersionFileFields.p", p, schema);

		p_pmod.setValue(p.getOutputParameter(1));
		p_dsFileFieldVersion.setValue(p.getOutputParameter(6));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsFileFieldVersion = (com.galletro.open4gl.dynamicapi.ResultSet)p_dsFileFieldVersion.getResultSetValue();
				if (r_dsFileFieldVersion != null) r_dsFileFieldVersion.setRqContext(context);
			}
		}
	}

	/**
	 * Same six-parameter shape as rtbGetVersionDbAliases, returning trigger rows as a dynamic
	 * result set at position 6 and updating pmod from position 1.
	 */
	public void rtbGetVersionFileTriggers(StringHolder p_pmod, int p_objType, String p_object, String p_ident, int p_userProp, ResultSetHolder p_dsFileTriggerVersion) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData6 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(6);

		p.setIntegerParameter(2, p_objType, 1);
		p.setStringParameter(3, p_object, 1);
		p.setStringParameter(4, p_ident, 1);
		p.setIntegerParameter(5, p_userProp, 1);
		p.setStringParameter(1, (String)p_pmod.getValue(), 3);
		p.setDynResultSetParameter(6, null, 2);

		MetaSchema schema = new MetaSchema();

		schema.addResultSetSchema(metaData6, 6, 2);

		context = this.runProcedure("rtbGetVersionFileTriggers.p", p, schema);

		p_pmod.setValue(p.getOutputParameter(1));
		p_dsFileTriggerVersion.setValue(p.getOutputParameter(6));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_dsFileTriggerVersion = (com.galletro.open4gl.dynamicapi.ResultSet)p_dsFileTriggerVersion.getResultSetValue();
				if (r_dsFileTriggerVersion != null) r_dsFileTriggerVersion.setRqContext(context);
			}
		}
	}

	/**
	 * The only method without a result set: pmod goes in at 1 and a parts string comes back at 2.
	 */
	public void rtbGetVersionParts(String p_pmod, StringHolder p_parts) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(2);

		p.setStringParameter(1, p_pmod, 1);
		p.setStringParameter(2, null, 2);

		// The two-argument runProcedure is used because no position holds a result set, so no
		// MetaSchema is built.
		context = this.runProcedure("rtbGetVersionParts.p", p);

		// The parts string is copied only after a successful call; if the call throws, p_parts is
		// left as it was.
		p_parts.setValue(p.getOutputParameter(2));

		if (context != null) {
			if (!context._isStreaming()) {
				context._release();
			}
			else {
				com.galletro.open4gl.dynamicapi.ResultSet r_parts = null;
				if (r_parts != null) r_parts.setRqContext(context);
			}
		}
	}

	/**
	 * Sends caller-edited alias rows as the only input at position 1 and returns a status string
	 * at 2; the remaining set methods share this exact shape.
	 */
	public void rtbSetVersionDbAliasValues(ResultSet p_dsDbAliasVersion, StringHolder p_pcStatus) 
					throws Open4GLException, RunTime4GLException, SystemErrorException {
		RqContext context = null;
		ResultSetMetaData metaData1 = null;

		if (!isSessionAvailable()) throw new Open4GLException(7665970990714723420L, null);

		ParameterSet p = new ParameterSet(2);

		p.setDynResultSetParameter(1, p_dsDbAliasVersion, 1);
		p.setStringParameter(2, null, 2);

		MetaSchema schema = new MetaSchema();

		// One input schema entry at position 1 with mode 1 and null metadata, matching the dynamic
		// parameter above.
		schema.addResultSetSchema(metaData1, 1, 1);

		context = this.runProcedure("rtbSetVersionDbAliasValues.p", p, schema);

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
	 * Same input-rows and status shape as rtbSetVersionDbAliasValues, run against
	 * rtbSetVersionDbSequenceValues.p with sequence rows.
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

		// Status is read back from position 2 once the procedure returns normally.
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
	 * Sends field definition rows at position 1 and returns the procedure's status string at 2
	 * through p_pcStatus.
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
	 * Sends file definition rows at position 1 and returns the procedure's status string at 2
	 * through p_pcStatus.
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
	 * Sends file trigger rows at position 1 and returns the procedure's status string at 2 through
	 * p_pcStatus.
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
	 * Sends version rows of the kind rtbGetVersion returns as the only input at position 1; the
	 * procedure's status string comes back at 2.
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

		// As in every method, a thrown runtime or system error skips this write, so status is set
		// only on a normal return.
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
