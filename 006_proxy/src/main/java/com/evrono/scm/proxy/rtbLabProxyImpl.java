/*
 * Runs four lab-object server procedures through the inherited runProcedure. Each method sends its
 * arguments by position and copies the outputs into the caller's holders. Every method checks for
 * a session first, then builds a ParameterSet sized to its procedure and registers each result-set
 * position in a MetaSchema. It then runs the named procedure and reads the outputs only after it
 * returns. A request context that is not streaming is released before the method ends; a streaming
 * one is attached to the last returned result set rather than released here.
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

/* Parameter modes used below: 1 = input, 2 = output, 3 = input-output. */
public final class rtbLabProxyImpl
		extends SubAppObject {

	public rtbLabProxyImpl(ProObject object) throws Open4GLException {

		super(object);

	}

	public void rtbAddLabObject(String pcTaskGuid, String pcObjectGuid, StringHolder pcErrorHolder, ResultSetHolder proEntitiesHolder, ResultSetHolder proValuesHolder) throws Open4GLException,
			RunTime4GLException, SystemErrorException {
		MetaSchema metaSchema = null;
		RqContext requestContext = null;

		// Nothing is built or sent when no session is available.
		if (!isSessionAvailable()) {

			throw new Open4GLException(7665970990714723420L, null);

		}

		// Positions: 1 task id and 2 object id in; 3 error, 4 entities and 5 values out.
		ParameterSet params = new ParameterSet(5);

		params.setStringParameter(1, pcTaskGuid, 1);

		params.setStringParameter(2, pcObjectGuid, 1);

		params.setStringParameter(3, null, 2);

		params.setDynResultSetParameter(4, null, 2);

		params.setDynResultSetParameter(5, null, 2);

		metaSchema = new MetaSchema();

		// Both result-set outputs, positions 4 and 5, need schema entries with output mode.
		metaSchema.addResultSetSchema(null, 4, 2);

		metaSchema.addResultSetSchema(null, 5, 2);

		requestContext = runProcedure("rtbAddLabObject.p", params, metaSchema);

		// Outputs are read in position order after the procedure returns.
		pcErrorHolder.setValue(params.getOutputParameter(3));

		proEntitiesHolder.setValue(params.getOutputParameter(4));

		proValuesHolder.setValue(params.getOutputParameter(5));

		if (requestContext != null) {

			if (!requestContext._isStreaming()) {

				requestContext._release();

			} else {
				com.galletro.open4gl.dynamicapi.ResultSet resultset = null;

				// While streaming, only the values result set from position 5 takes the context;
				// the entities set from position 4 gets none.
				resultset = ((com.galletro.open4gl.dynamicapi.ResultSet) proValuesHolder
						.getResultSetValue());

				if (resultset != null) {

					resultset.setRqContext(requestContext);

				}

			}

		}

	}

	public void rtbGetLabObject(String pcTaskGuid, String pcObjectGuid, ResultSetHolder proLabHolder) throws Open4GLException,
			RunTime4GLException, SystemErrorException {
		MetaSchema metaSchema = null;
		RqContext requestContext = null;

		if (!isSessionAvailable()) {

			throw new Open4GLException(7665970990714723420L, null);

		}

		// Three positions: task id, object id, then the lab result set as output.
		ParameterSet params = new ParameterSet(3);

		params.setStringParameter(1, pcTaskGuid, 1);

		params.setStringParameter(2, pcObjectGuid, 1);

		params.setDynResultSetParameter(3, null, 2);

		metaSchema = new MetaSchema();

		metaSchema.addResultSetSchema(null, 3, 2);

		requestContext = runProcedure("rtbGetLabObject.p", params, metaSchema);

		proLabHolder.setValue(params.getOutputParameter(3));

		if (requestContext != null) {

			if (!requestContext._isStreaming()) {

				requestContext._release();

			} else {
				com.galletro.open4gl.dynamicapi.ResultSet resultset = null;

				// A streaming context goes to the lab result set, the only result-set output.
				resultset = ((com.galletro.open4gl.dynamicapi.ResultSet) proLabHolder
						.getResultSetValue());

				if (resultset != null) {

					resultset.setRqContext(requestContext);

				}

			}

		}

	}

	public void rtbGetLabObjectByGuid(String pcLabGuid, ResultSetHolder proLabHolder) throws Open4GLException,
			RunTime4GLException, SystemErrorException {
		MetaSchema metaSchema = null;
		RqContext requestContext = null;

		if (!isSessionAvailable()) {

			throw new Open4GLException(7665970990714723420L, null);

		}

		// Two positions: the lab id in, the lab result set out at position 2.
		ParameterSet params = new ParameterSet(2);

		params.setStringParameter(1, pcLabGuid, 1);

		params.setDynResultSetParameter(2, null, 2);

		metaSchema = new MetaSchema();

		// A schema entry for position 2 only, matching the single result-set parameter.
		metaSchema.addResultSetSchema(null, 2, 2);

		requestContext = runProcedure("rtbGetLabObjectByGuid.p", params, metaSchema);

		proLabHolder.setValue(params.getOutputParameter(2));

		if (requestContext != null) {

			if (!requestContext._isStreaming()) {

				requestContext._release();

			} else {
				com.galletro.open4gl.dynamicapi.ResultSet resultset = null;

				resultset = ((com.galletro.open4gl.dynamicapi.ResultSet) proLabHolder
						.getResultSetValue());

				if (resultset != null) {

					resultset.setRqContext(requestContext);

				}

			}

		}

	}

	public void rtbGetLabObjects(StringHolder pcBookmarkHolder, int piMaxRows, String pcTaskGuid, ResultSetHolder proLabsHolder) throws Open4GLException,
			RunTime4GLException, SystemErrorException {
		MetaSchema metaSchema = null;
		RqContext requestContext = null;

		if (!isSessionAvailable()) {

			throw new Open4GLException(7665970990714723420L, null);

		}

		// Four positions; for example, a bookmark holder with value b sends b at 1 with mode 3,
		// then maxRows at 2 and the task id at 3, and expects the labs result set back at 4.
		ParameterSet params = new ParameterSet(4);

		// The holder's value must be a String or null for this cast.
		params.setStringParameter(1, (String) pcBookmarkHolder.getValue(), 3);

		params.setIntegerParameter(2, piMaxRows, 1);

		params.setStringParameter(3, pcTaskGuid, 1);

		params.setDynResultSetParameter(4, null, 2);

		metaSchema = new MetaSchema();

		metaSchema.addResultSetSchema(null, 4, 2);

		requestContext = runProcedure("rtbGetLabObjects.p", params, metaSchema);

		// The returned bookmark replaces the one that was sent, so the holder carries it to the
		// next call.
		pcBookmarkHolder.setValue(params.getOutputParameter(1));

		proLabsHolder.setValue(params.getOutputParameter(4));

		if (requestContext != null) {

			if (!requestContext._isStreaming()) {

				requestContext._release();

			} else {
				com.galletro.open4gl.dynamicapi.ResultSet resultset = null;

				// While streaming, the labs result set holds the context instead of it being
				// released.
				resultset = ((com.galletro.open4gl.dynamicapi.ResultSet) proLabsHolder
						.getResultSetValue());

				if (resultset != null) {

					resultset.setRqContext(requestContext);

				}

			}

		}

	}

}
