/*
 * Runs the remote procedures rtbGetPmod.p and rtbSetPmodValues.p through the inherited
 * runProcedure, each with a two-slot ParameterSet whose positions and mode codes follow the IOMode
 * comments. Both methods throw Open4GLException when no session is available, then copy output
 * parameter 2 into the caller's holder. After that, the request context is released unless it is
 * streaming. When rtbGetPmod is streaming, the context is attached to the returned result set
 * instead.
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

public final class rtbPmodProxyImpl extends SubAppObject
{
	public rtbPmodProxyImpl(ProObject proObject)
		throws Open4GLException
	{
		super(proObject);
	}

	public void rtbGetPmod(String pcObjectId, ResultSetHolder phRtbPmod)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		ParameterSet ps = null;
		RqContext _rc = null;

		// This check comes before any parameter is built, so with no session nothing is sent and
		// the exception carries that fixed code.
		if (!isSessionAvailable())
			throw new Open4GLException(7665970990714723420L, null);
		//IOMode       [pcObjectId, INPUT]
		//IOMode       [phRtbPmod, OUTPUT]
		ps = new ParameterSet(2);
		// Positions are 1-based, and the third argument mirrors the IOMode comments: 1 for the
		// input pcObjectId, 2 for the output result set, which starts as null.
		ps.setStringParameter(1, pcObjectId, 1);
		ps.setDynResultSetParameter(2, null, 2);
		MetaSchema _metaSchema = new MetaSchema();
		// Registers a schema entry for output slot 2 with a null schema argument; rtbSetPmodValues
		// registers its input slot 1 the same way.
		_metaSchema.addResultSetSchema(null, 2, 2);
		_rc = runProcedure("rtbGetPmod.p", ps, _metaSchema);
		// This must come before the streaming branch, which reads the result set back out of this
		// holder.
		phRtbPmod.setValue(ps.getOutputParameter(2));

		if (_rc != null)
		{
			// Without streaming the context is released at once. With streaming it stays open and
			// is tied to the result set, and nothing is attached if no result set came back.
			if (!_rc._isStreaming())
			{
				_rc._release();
			}
			else
			{
				ResultSet _rs = (ResultSet) phRtbPmod.getResultSetValue();

				if (_rs != null)
				{
					_rs.setRqContext(_rc);
				}
			}
		}
	}

	public void rtbSetPmodValues(java.sql.ResultSet hRtbPmod, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		ParameterSet ps = null;
		RqContext _rc = null;

		if (!isSessionAvailable())
			throw new Open4GLException(7665970990714723420L, null);
		//IOMode       [hRtbPmod, INPUT]
		//IOMode       [pcErrorMsg, OUTPUT]
		ps = new ParameterSet(2);
		ps.setDynResultSetParameter(1, hRtbPmod, 1);
		ps.setStringParameter(2, null, 2);
		MetaSchema _metaSchema = new MetaSchema();
		_metaSchema.addResultSetSchema(null, 1, 1);
		_rc = runProcedure("rtbSetPmodValues.p", ps, _metaSchema);
		// The error text is output parameter 2; the input result set is not read back.
		pcErrorMsg.setValue(ps.getOutputParameter(2));

		if (_rc != null)
		{
			if (!_rc._isStreaming())
			{
				_rc._release();
			}
			else
			{
				ResultSet _rs = (ResultSet) null;

				if (_rs != null)
				{
					_rs.setRqContext(_rc);
				}
			}
		}
	}
}
