/*
 * Runs three server procedures by name through the inherited runProcedure, one public method each.
 * Every method keeps the same order: fail when no session is available, fill a ParameterSet by
 * position with value and mode, add a MetaSchema entry for each result-set parameter, run the
 * procedure, copy the output positions into the caller's holders, then handle the request context.
 * The context is released at once unless it is streaming; in that case it is attached to a
 * returned result set instead of being released.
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

import java.sql.ResultSet;

/* Parameter modes used below: 1 = input, 2 = output, 3 = input-output. */
public final class rtbBackupProxyImpl
		extends SubAppObject {

	public rtbBackupProxyImpl(ProObject object) throws Open4GLException {

		super(object);

	}

	public void rtbAddBackup(String pcObjectGuid, ResultSet proText, ResultSet proBinary, StringHolder pcErrorHolder) throws Open4GLException,
			RunTime4GLException, SystemErrorException {
		MetaSchema metaSchema = null;
		RqContext requestContext = null;

		// Checked before any parameter is built, so nothing is sent when no session is available.
		if (!isSessionAvailable()) {

			throw new Open4GLException(7665970990714723420L, null);

		}

		// Sized to the procedure's four parameters; positions below run from 1 to 4.
		ParameterSet params = new ParameterSet(4);

		params.setStringParameter(1, pcObjectGuid, 1);

		params.setDynResultSetParameter(2, proText, 1);

		params.setDynResultSetParameter(3, proBinary, 1);

		// Output slot for the error string, so its starting value is null.
		params.setStringParameter(4, null, 2);

		metaSchema = new MetaSchema();

		// The result-set parameters at positions 2 and 3 each get a schema entry with the same
		// input mode they were set with.
		metaSchema.addResultSetSchema(null, 2, 1);

		metaSchema.addResultSetSchema(null, 3, 1);

		requestContext = runProcedure("rtbAddBackup.p", params, metaSchema);

		// Outputs are read only after runProcedure returns; position 4 carries the error string.
		pcErrorHolder.setValue(params.getOutputParameter(4));

		if (requestContext != null) {

			// A non-streaming context is released here, after every output has been copied.
			if (!requestContext._isStreaming()) {

				requestContext._release();

			} else {
				com.galletro.open4gl.dynamicapi.ResultSet resultset = null;

				resultset = null;

				if (resultset != null) {

					resultset.setRqContext(requestContext);

				}

			}

		}

	}

	public void rtbGetBackupContents(String pcBackupGuid, int piPartNumber, StringHolder pcErrorHolder, ResultSetHolder proTextHolder, ResultSetHolder proBinaryHolder) throws Open4GLException,
			RunTime4GLException, SystemErrorException {
		MetaSchema metaSchema = null;
		RqContext requestContext = null;

		if (!isSessionAvailable()) {

			throw new Open4GLException(7665970990714723420L, null);

		}

		// Five positions: backup id and part number in, then error, text and binary out.
		ParameterSet params = new ParameterSet(5);

		params.setStringParameter(1, pcBackupGuid, 1);

		params.setIntegerParameter(2, piPartNumber, 1);

		params.setStringParameter(3, null, 2);

		params.setDynResultSetParameter(4, null, 2);

		params.setDynResultSetParameter(5, null, 2);

		metaSchema = new MetaSchema();

		metaSchema.addResultSetSchema(null, 4, 2);

		metaSchema.addResultSetSchema(null, 5, 2);

		requestContext = runProcedure("rtbGetBackupContents.p", params, metaSchema);

		// Each output position lands in its matching holder: 3 error, 4 text, 5 binary.
		pcErrorHolder.setValue(params.getOutputParameter(3));

		proTextHolder.setValue(params.getOutputParameter(4));

		proBinaryHolder.setValue(params.getOutputParameter(5));

		if (requestContext != null) {

			if (!requestContext._isStreaming()) {

				requestContext._release();

			} else {
				com.galletro.open4gl.dynamicapi.ResultSet resultset = null;

				// While streaming, the context is not released but attached to the binary result
				// set from position 5; the null check covers a call that returned no such set.
				resultset = ((com.galletro.open4gl.dynamicapi.ResultSet) proBinaryHolder
						.getResultSetValue());

				if (resultset != null) {

					resultset.setRqContext(requestContext);

				}

			}

		}

	}

	public void rtbGetBackups(StringHolder pcBookmarkHolder, int piMaxRows, String pcObjectGuid, ResultSetHolder proBackupsHolder) throws Open4GLException,
			RunTime4GLException, SystemErrorException {
		MetaSchema metaSchema = null;
		RqContext requestContext = null;

		if (!isSessionAvailable()) {

			throw new Open4GLException(7665970990714723420L, null);

		}

		ParameterSet params = new ParameterSet(4);

		// Mode 3: the holder's current value is sent and, after the call, replaced by the returned
		// value. The cast requires that value to be a String or null.
		params.setStringParameter(1, (String) pcBookmarkHolder.getValue(), 3);

		params.setIntegerParameter(2, piMaxRows, 1);

		params.setStringParameter(3, pcObjectGuid, 1);

		params.setDynResultSetParameter(4, null, 2);

		metaSchema = new MetaSchema();

		// Only position 4 is a result set, so only it gets a schema entry.
		metaSchema.addResultSetSchema(null, 4, 2);

		requestContext = runProcedure("rtbGetBackups.p", params, metaSchema);

		pcBookmarkHolder.setValue(params.getOutputParameter(1));

		proBackupsHolder.setValue(params.getOutputParameter(4));

		if (requestContext != null) {

			if (!requestContext._isStreaming()) {

				requestContext._release();

			} else {
				com.galletro.open4gl.dynamicapi.ResultSet resultset = null;

				// While streaming, the backups result set holds the context instead of it being
				// released.
				resultset = ((com.galletro.open4gl.dynamicapi.ResultSet) proBackupsHolder
						.getResultSetValue());

				if (resultset != null) {

					resultset.setRqContext(requestContext);

				}

			}

		}

	}

}
