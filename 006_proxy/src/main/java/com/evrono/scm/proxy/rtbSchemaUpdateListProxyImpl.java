/*
 * Runs three remote procedures over an Open4GL session. Each method packs its Java arguments into
 * a numbered ParameterSet, calls runProcedure with the procedure's file name, and copies the
 * output slots back into caller-supplied holders. Every method first checks isSessionAvailable and
 * throws before building parameters if there is no session. After the call the request context is
 * released at once unless it is streaming. In rtbGetSchemaUpdates, a streaming context is instead
 * attached to the returned result set.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.dynamicapi.MetaSchema;
import com.galletro.open4gl.dynamicapi.ParameterSet;
import com.galletro.open4gl.dynamicapi.RqContext;
import com.galletro.open4gl.javaproxy.ProObject;
import com.galletro.open4gl.javaproxy.SubAppObject;

/**
 * isSessionAvailable and runProcedure are not defined here and come from SubAppObject, which
 * receives the ProObject through the constructor.
 */
public final class rtbSchemaUpdateListProxyImpl extends SubAppObject {

	/** Constructor for Proxy implementation */
	public rtbSchemaUpdateListProxyImpl(ProObject foObject) throws Open4GLException {
		super(foObject);
	}

	public void rtbApplySchemaUpdateList(String pForeignSchemaDB, StringHolder pMessages) throws Open4GLException,
			RunTime4GLException, SystemErrorException {
		com.galletro.open4gl.dynamicapi.ResultSet dynDummy = null;
		if (!isSessionAvailable())
			throw new Open4GLException(7665970990714723420L, null);
		// Two slots: slot 1 carries the database name in, and slot 2 is seeded with null and read
		// back after the call as the message text.
		ParameterSet loParameterSet = new ParameterSet(2);
		loParameterSet.setStringParameter(1, pForeignSchemaDB, 1);
		loParameterSet.setStringParameter(2, null, 2);
		RqContext loContext = runProcedure("rtbApplySchemaUpdateList.p", loParameterSet);
		pMessages.setValue(loParameterSet.getOutputParameter(2));
		// A null context skips cleanup; otherwise the context is released immediately unless the
		// request is streaming.
		if (!(loContext == null)) {
			if (!loContext._isStreaming())
				loContext._release();
			else {
				if (dynDummy != null)
					dynDummy.setRqContext(loContext);
			}
		}
	}

	public void rtbDeleteSchemaUpdateList(String pForeignSchemaDB, String pLabel, boolean pDelETask,
			StringHolder pMessages) throws Open4GLException, RunTime4GLException, SystemErrorException {
		com.galletro.open4gl.dynamicapi.ResultSet dynDummy = null;
		if (!isSessionAvailable())
			throw new Open4GLException(7665970990714723420L, null);
		// Slots follow the procedure's argument order: database, label, the boolean flag, and
		// finally slot 4, seeded with null and read back below as the messages.
		ParameterSet loParameterSet = new ParameterSet(4);
		loParameterSet.setStringParameter(1, pForeignSchemaDB, 1);
		loParameterSet.setStringParameter(2, pLabel, 1);
		loParameterSet.setBooleanParameter(3, pDelETask, 1);
		loParameterSet.setStringParameter(4, null, 2);
		RqContext loContext = runProcedure("rtbDeleteSchemaUpdateList.p", loParameterSet);
		pMessages.setValue(loParameterSet.getOutputParameter(4));
		if (!(loContext == null)) {
			if (!loContext._isStreaming())
				loContext._release();
			else {
				if (dynDummy != null)
					dynDummy.setRqContext(loContext);
			}
		}
	}

	public void rtbGetSchemaUpdates(StringHolder pMessages, int pChangeId, String pExcludeTypes, String phMetaDB,
			ResultSetHolder pNewSchema) throws Open4GLException, RunTime4GLException, SystemErrorException {
		com.galletro.open4gl.dynamicapi.ResultSet dynpNewSchema = null;
		if (!isSessionAvailable())
			throw new Open4GLException(7665970990714723420L, null);
		// Five slots, filled out of order. Slots 2 to 4 are plain inputs. Slot 1 is sent with the
		// holder's current text and read back. Slot 5 starts null and comes back as a dynamic
		// result set.
		ParameterSet loParameterSet = new ParameterSet(5);
		loParameterSet.setIntegerParameter(2, pChangeId, 1);
		loParameterSet.setStringParameter(3, pExcludeTypes, 1);
		loParameterSet.setStringParameter(4, phMetaDB, 1);
		loParameterSet.setStringParameter(1, (String) pMessages.getValue(), 3);
		loParameterSet.setDynResultSetParameter(5, null, 2);
		// Registers slot 5 in a MetaSchema with a null schema to match the dynamic result-set
		// parameter; this is the only method here that passes a MetaSchema to runProcedure.
		MetaSchema loMetaSchema = new MetaSchema();
		loMetaSchema.addResultSetSchema(null, 5, 2);
		RqContext loContext = runProcedure("rtbGetSchemaUpdates.p", loParameterSet, loMetaSchema);
		pMessages.setValue(loParameterSet.getOutputParameter(1));
		pNewSchema.setValue(loParameterSet.getOutputParameter(5));
		if (!(loContext == null)) {
			// When streaming, the context is not released but attached to the result set placed in
			// pNewSchema. If that holder came back with no result set, the context is left
			// unattached.
			if (!loContext._isStreaming())
				loContext._release();
			else {
				dynpNewSchema = (com.galletro.open4gl.dynamicapi.ResultSet) pNewSchema.getResultSetValue();
				if (dynpNewSchema != null)
					dynpNewSchema.setRqContext(loContext);
			}
		}
	}
}
