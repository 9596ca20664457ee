/*
 * Exposes five remote 4GL shelf procedures as typed Java methods on a sub-application object. Each
 * method follows the same sequence: stop if no session is available, fill a positional
 * ParameterSet, declare every result-set parameter in a MetaSchema, call runProcedure with the
 * procedure's file name, and copy output parameters into the caller's holders. Afterwards the
 * request context is released, or, when the call is streaming, it is handed to a returned result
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
import com.galletro.open4gl.dynamicapi.RqContext;
import com.galletro.open4gl.javaproxy.ProObject;
import com.galletro.open4gl.javaproxy.SubAppObject;

import java.sql.ResultSet;

/* Parameter modes used below: 1 = input, 2 = output, 3 = input-output. */
public final class rtbShelfProxyImpl
		extends SubAppObject {

	/**
	 * Passes the parent ProObject to SubAppObject; every proxy method later checks
	 * isSessionAvailable before it sends anything.
	 */
	public rtbShelfProxyImpl(ProObject object) throws Open4GLException {

		super(object);

	}

	public void rtbAddShelfItem(String pchShelfName, String pchShelfItemName,
			ResultSet proEntities, ResultSet proValues,
			StringHolder pcShelfItemIdListHolder) throws Open4GLException,
			RunTime4GLException, SystemErrorException {
		MetaSchema metaSchema = null;
		RqContext requestContext = null;

		// Without a session, nothing is built or sent and the caller gets an Open4GLException.
		if (!isSessionAvailable()) {

			throw new Open4GLException(7665970990714723420L, null);

		}

		// The size must equal the procedure's parameter count, and positions are 1-based in the
		// procedure's signature order.
		ParameterSet params = new ParameterSet(5);

		params.setStringParameter(1, pchShelfName, 1);

		params.setStringParameter(2, pchShelfItemName, 1);

		params.setDynResultSetParameter(3, proEntities, 1);

		params.setDynResultSetParameter(4, proValues, 1);

		// The output slot starts as null and is read back from position 5 once the call returns.
		params.setStringParameter(5, null, 2);

		metaSchema = new MetaSchema();

		// Each result-set parameter needs a MetaSchema entry with the same position and mode; here
		// positions 3 and 4 are both inputs.
		metaSchema.addResultSetSchema(null, 3, 1);

		metaSchema.addResultSetSchema(null, 4, 1);

		// The file name must match the remote procedure whose signature these positions follow.
		requestContext = runProcedure("rtbAddShelfItem.p", params, metaSchema);

		// Output values exist only after runProcedure returns, so this read must come after the
		// call.
		pcShelfItemIdListHolder.setValue(params.getOutputParameter(5));

		if (requestContext != null) {

			// A non-streaming request can be released at once; a streaming one must stay open
			// while rows are still read.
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

	public void rtbGetShelfItem(String pchShelfItemIdList,
			ResultSetHolder proShelfItemsHolder) throws Open4GLException,
			RunTime4GLException, SystemErrorException {
		MetaSchema metaSchema = null;
		RqContext requestContext = null;

		if (!isSessionAvailable()) {

			throw new Open4GLException(7665970990714723420L, null);

		}

		ParameterSet params = new ParameterSet(2);

		params.setStringParameter(1, pchShelfItemIdList, 1);

		params.setDynResultSetParameter(2, null, 2);

		metaSchema = new MetaSchema();

		metaSchema.addResultSetSchema(null, 2, 2);

		requestContext = runProcedure("rtbGetShelfItem.p", params, metaSchema);

		// The result set at position 2 is the method's only output.
		proShelfItemsHolder.setValue(params.getOutputParameter(2));

		if (requestContext != null) {

			if (!requestContext._isStreaming()) {

				requestContext._release();

			} else {
				com.galletro.open4gl.dynamicapi.ResultSet resultset = null;

				// Attaching the context to the returned result set keeps the request open while
				// the caller reads shelf items.
				resultset = ((com.galletro.open4gl.dynamicapi.ResultSet) proShelfItemsHolder
						.getResultSetValue());

				if (resultset != null) {

					resultset.setRqContext(requestContext);

				}

			}

		}

	}

	public void rtbGetShelfItemContents(String pchShelfItemIdList,
			StringHolder pcShelfItemNameListHolder,
			ResultSetHolder proEntitiesHolder, ResultSetHolder proValuesHolder)
			throws Open4GLException, RunTime4GLException,
			SystemErrorException {
		MetaSchema metaSchema = null;
		RqContext requestContext = null;

		if (!isSessionAvailable()) {

			throw new Open4GLException(7665970990714723420L, null);

		}

		ParameterSet params = new ParameterSet(4);

		params.setStringParameter(1, pchShelfItemIdList, 1);

		params.setStringParameter(2, null, 2);

		params.setDynResultSetParameter(3, null, 2);

		params.setDynResultSetParameter(4, null, 2);

		metaSchema = new MetaSchema();

		metaSchema.addResultSetSchema(null, 3, 2);

		metaSchema.addResultSetSchema(null, 4, 2);

		requestContext = runProcedure("rtbGetShelfItemContents.p", params,
				metaSchema);

		// All three outputs are copied before the context is either released or attached.
		pcShelfItemNameListHolder.setValue(params.getOutputParameter(2));

		proEntitiesHolder.setValue(params.getOutputParameter(3));

		proValuesHolder.setValue(params.getOutputParameter(4));

		if (requestContext != null) {

			if (!requestContext._isStreaming()) {

				requestContext._release();

			} else {
				com.galletro.open4gl.dynamicapi.ResultSet resultset = null;

				// Only the values result set receives the context; the entities result set is not
				// given it here.
				resultset = ((com.galletro.open4gl.dynamicapi.ResultSet) proValuesHolder
						.getResultSetValue());

				if (resultset != null) {

					resultset.setRqContext(requestContext);

				}

			}

		}

	}

	public void rtbGetShelfItems(StringHolder pcShelfNameListHolder,
			int piMaxRows, String pcBookmark,
			ResultSetHolder proShelfItemsHolder) throws Open4GLException,
			RunTime4GLException, SystemErrorException {
		MetaSchema metaSchema = null;
		RqContext requestContext = null;

		if (!isSessionAvailable()) {

			throw new Open4GLException(7665970990714723420L, null);

		}

		ParameterSet params = new ParameterSet(4);

		// Parameters are set by position, not by call order, so piMaxRows lands in slot 2 even
		// though it is set first.
		params.setIntegerParameter(2, piMaxRows, 1);

		params.setStringParameter(3, pcBookmark, 1);

		// Input-output: the holder's current value is sent, and the cast requires it to hold a
		// String.
		params.setStringParameter(1, (String) pcShelfNameListHolder.getValue(),
				3);

		params.setDynResultSetParameter(4, null, 2);

		metaSchema = new MetaSchema();

		metaSchema.addResultSetSchema(null, 4, 2);

		requestContext = runProcedure("rtbGetShelfItems.p", params, metaSchema);

		// The caller's shelf name list is overwritten with whatever the procedure returned in slot
		// 1.
		pcShelfNameListHolder.setValue(params.getOutputParameter(1));

		proShelfItemsHolder.setValue(params.getOutputParameter(4));

		if (requestContext != null) {

			if (!requestContext._isStreaming()) {

				requestContext._release();

			} else {
				com.galletro.open4gl.dynamicapi.ResultSet resultset = null;

				// The context is attached to the returned shelf items result set so that streamed
				// rows remain readable.
				resultset = ((com.galletro.open4gl.dynamicapi.ResultSet) proShelfItemsHolder
						.getResultSetValue());

				if (resultset != null) {

					resultset.setRqContext(requestContext);

				}

			}

		}

	}

	/**
	 * Sends the id list and two input result sets, and returns an id list through the holder from
	 * output position 4.
	 */
	public void rtbUpdateShelfItem(String pcShelfItemIdList,
			ResultSet proEntity, ResultSet proValues,
			StringHolder pcShelfItemIdListHolder) throws Open4GLException,
			RunTime4GLException, SystemErrorException {
		MetaSchema metaSchema = null;
		RqContext requestContext = null;

		if (!isSessionAvailable()) {

			throw new Open4GLException(7665970990714723420L, null);

		}

		ParameterSet params = new ParameterSet(4);

		params.setStringParameter(1, pcShelfItemIdList, 1);

		params.setDynResultSetParameter(2, proEntity, 1);

		params.setDynResultSetParameter(3, proValues, 1);

		params.setStringParameter(4, null, 2);

		metaSchema = new MetaSchema();

		// The entity and value result sets are both declared as inputs at their matching positions
		// 2 and 3.
		metaSchema.addResultSetSchema(null, 2, 1);

		metaSchema.addResultSetSchema(null, 3, 1);

		requestContext = runProcedure("rtbUpdateShelfItem.p", params,
				metaSchema);

		// The returned id list replaces the holder's value after the call.
		pcShelfItemIdListHolder.setValue(params.getOutputParameter(4));

		if (requestContext != null) {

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

}
