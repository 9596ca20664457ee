/*
 * Calls a set of remote procedures that list, build, save, apply and delete schema update lists,
 * and one that looks up database storage areas, through the session inherited from SubAppObject.
 * Each public method follows the same steps: it checks the session and fills a ParameterSet by
 * position. It describes any data-graph slot in a MetaSchema and runs the named procedure. It then
 * copies the output slots into the caller's holders and releases the request context unless it is
 * streaming. Positions in the ParameterSet, the MetaSchema and getOutputParameter must agree for
 * each call. The methods share no state beyond the inherited session.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProDataGraph;
import com.galletro.open4gl.ProDataGraphHolder;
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
 * Final and holds no fields; every call goes through the handle passed to the parent constructor.
 */
public final class rtbSchemaUpdateProxyImpl extends SubAppObject
{
	/**
	 * Hands the connection handle to SubAppObject, which supplies the isSessionAvailable and
	 * runProcedure calls used by every method below.
	 */
	public rtbSchemaUpdateProxyImpl(ProObject handle) throws Open4GLException
	{
		super(handle);
	}

	/* implementation */
	public void rtbApplySchemaUpdateList(String shortName, boolean deleteCodeplexFile, ProDataGraphHolder events, 
			StringHolder message)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Sends shortName and deleteCodeplexFile in and receives an events data graph and a
		// message string back through the two holders; nothing is returned directly.
		ParameterSet _paramSet = null;
		RqContext _ctx = null;

		// Fails before any parameter is built when the inherited session is not available, so no
		// request is sent.
		if (! isSessionAvailable()) 
		{
			throw new Open4GLException(7665970990714723420L, null);
		}
		
		// Sized for positions 1 to 4, the numbering every set and get call below uses.
		_paramSet = new ParameterSet(4);

		// The last argument is the mode: 1 for a value sent in, 2 for a slot the procedure fills
		// and getOutputParameter reads back after the call.
		_paramSet.setStringParameter(1, shortName, 1);

		_paramSet.setBooleanParameter(2, deleteCodeplexFile, 1);

		// The events slot starts as null and is replaced by the graph the procedure returns.
		_paramSet.setDynDataGraphParameter(3, (ProDataGraph)null, 2, 0 != 0);

		_paramSet.setStringParameter(4, null, 2);

		// The schema entry repeats position 3 and mode 2 of the data-graph slot; if either differs
		// from the ParameterSet it describes a different slot.
		MetaSchema _schema = new MetaSchema();
		_schema.addProDataGraphSchema((String)null, 3, 2, 0 != 0);

		// Errors from the remote call propagate from here, before either holder is set.
		_ctx = runProcedure("rtbApplySchemaUpdateList.p", _paramSet, _schema);

		// Outputs are read by the same positions used when the slots were declared: 3 for events,
		// 4 for message.
		events.setValue(_paramSet.getOutputParameter(3));
		message.setValue(_paramSet.getOutputParameter(4));

		// A non-streaming context is released at once, since both outputs are already in the
		// holders.
		if (_ctx != null)
		{
			if (! _ctx._isStreaming())
			{
				_ctx._release();
			}
			else
			{
				ResultSet _results = null;
				if (_results != null)
				{
					_results.setRqContext(_ctx);
				}
			}
		}

	}
	/* implementation */
	public void rtbBuildDeploymentSchemaUpdateList(String shortNameFrom, String shortNameUpto, int deploymentNumber, 
			StringHolder error, ProDataGraphHolder events)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Five slots: three inputs (two short names and a deployment number), then error at 4 and
		// events at 5.
		ParameterSet _paramSet = null;
		RqContext _ctx = null;

		if (! isSessionAvailable()) 
		{
			throw new Open4GLException(7665970990714723420L, null);
		}
		
		_paramSet = new ParameterSet(5);

		_paramSet.setStringParameter(1, shortNameFrom, 1);

		_paramSet.setStringParameter(2, shortNameUpto, 1);

		_paramSet.setIntegerParameter(3, deploymentNumber, 1);

		_paramSet.setStringParameter(4, null, 2);

		_paramSet.setDynDataGraphParameter(5, (ProDataGraph)null, 2, 0 != 0);

		MetaSchema _schema = new MetaSchema();
		// Position 5 here, not 3, because the data graph is the last slot in this procedure's
		// parameter list.
		_schema.addProDataGraphSchema((String)null, 5, 2, 0 != 0);

		_ctx = runProcedure("rtbBuildDeploymentSchemaUpdateList.p", _paramSet, _schema);

		error.setValue(_paramSet.getOutputParameter(4));
		events.setValue(_paramSet.getOutputParameter(5));

		if (_ctx != null)
		{
			if (! _ctx._isStreaming())
			{
				_ctx._release();
			}
			else
			{
				ResultSet _results = null;
				if (_results != null)
				{
					_results.setRqContext(_ctx);
				}
			}
		}

	}
	/* implementation */
	public void rtbBuildWorkspaceSchemaUpdateList(String defaultWorkspace, String objectList, StringHolder error, ProDataGraphHolder events)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Takes a workspace and an object list string, and returns error at slot 3 and events at
		// slot 4.
		ParameterSet _paramSet = null;
		RqContext _ctx = null;

		if (! isSessionAvailable()) 
		{
			throw new Open4GLException(7665970990714723420L, null);
		}
		
		_paramSet = new ParameterSet(4);

		_paramSet.setStringParameter(1, defaultWorkspace, 1);

		_paramSet.setStringParameter(2, objectList, 1);

		_paramSet.setStringParameter(3, null, 2);

		_paramSet.setDynDataGraphParameter(4, (ProDataGraph)null, 2, 0 != 0);

		MetaSchema _schema = new MetaSchema();
		_schema.addProDataGraphSchema((String)null, 4, 2, 0 != 0);

		_ctx = runProcedure("rtbBuildWorkspaceSchemaUpdateList.p", _paramSet, _schema);

		error.setValue(_paramSet.getOutputParameter(3));
		events.setValue(_paramSet.getOutputParameter(4));

		if (_ctx != null)
		{
			if (! _ctx._isStreaming())
			{
				_ctx._release();
			}
			else
			{
				ResultSet _results = null;
				if (_results != null)
				{
					_results.setRqContext(_ctx);
				}
			}
		}

	}
	/* implementation */
	public void rtbDeleteSchemaUpdateList(String shortName, String transId, StringHolder message)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		ParameterSet _paramSet = null;
		RqContext _ctx = null;

		if (! isSessionAvailable()) 
		{
			throw new Open4GLException(7665970990714723420L, null);
		}
		
		_paramSet = new ParameterSet(3);

		_paramSet.setStringParameter(1, shortName, 1);

		_paramSet.setStringParameter(2, transId, 1);

		_paramSet.setStringParameter(3, null, 2);

		// No MetaSchema is passed because every slot is a string and none carries a data graph.
		_ctx = runProcedure("rtbDeleteSchemaUpdateList.p", _paramSet);

		message.setValue(_paramSet.getOutputParameter(3));

		if (_ctx != null)
		{
			if (! _ctx._isStreaming())
			{
				_ctx._release();
			}
			else
			{
				ResultSet _results = null;
				if (_results != null)
				{
					_results.setRqContext(_ctx);
				}
			}
		}

	}
	/* implementation */
	public void rtbGetObjectDbStorageAreas(String dbName, String objName, StringHolder areaList)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Returns the areas as a single string in areaList; like rtbDeleteSchemaUpdateList, it
		// needs no MetaSchema.
		ParameterSet _paramSet = null;
		RqContext _ctx = null;

		if (! isSessionAvailable()) 
		{
			throw new Open4GLException(7665970990714723420L, null);
		}
		
		_paramSet = new ParameterSet(3);

		_paramSet.setStringParameter(1, dbName, 1);

		_paramSet.setStringParameter(2, objName, 1);

		_paramSet.setStringParameter(3, null, 2);

		_ctx = runProcedure("rtbGetObjectDbStorageAreas.p", _paramSet);

		areaList.setValue(_paramSet.getOutputParameter(3));

		if (_ctx != null)
		{
			if (! _ctx._isStreaming())
			{
				_ctx._release();
			}
			else
			{
				ResultSet _results = null;
				if (_results != null)
				{
					_results.setRqContext(_ctx);
				}
			}
		}

	}
	/* implementation */
	public void rtbGetSchemaUpdateList(String shortName, String transId, ProDataGraphHolder events, StringHolder message)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// The slot layout matches rtbApplySchemaUpdateList, with events at 3 and message at 4, but
		// the second input is a string transId.
		ParameterSet _paramSet = null;
		RqContext _ctx = null;

		if (! isSessionAvailable()) 
		{
			throw new Open4GLException(7665970990714723420L, null);
		}
		
		_paramSet = new ParameterSet(4);

		_paramSet.setStringParameter(1, shortName, 1);

		_paramSet.setStringParameter(2, transId, 1);

		_paramSet.setDynDataGraphParameter(3, (ProDataGraph)null, 2, 0 != 0);

		_paramSet.setStringParameter(4, null, 2);

		MetaSchema _schema = new MetaSchema();
		_schema.addProDataGraphSchema((String)null, 3, 2, 0 != 0);

		_ctx = runProcedure("rtbGetSchemaUpdateList.p", _paramSet, _schema);

		events.setValue(_paramSet.getOutputParameter(3));
		message.setValue(_paramSet.getOutputParameter(4));

		if (_ctx != null)
		{
			if (! _ctx._isStreaming())
			{
				_ctx._release();
			}
			else
			{
				ResultSet _results = null;
				if (_results != null)
				{
					_results.setRqContext(_ctx);
				}
			}
		}

	}
	/* implementation */
	public void rtbSaveSchemaUpdateList(String shortName, ProDataGraph events, StringHolder message)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// The only method here that sends a data graph in: events goes to slot 2 with mode 1, and
		// only message comes back.
		ParameterSet _paramSet = null;
		RqContext _ctx = null;

		if (! isSessionAvailable()) 
		{
			throw new Open4GLException(7665970990714723420L, null);
		}
		
		_paramSet = new ParameterSet(3);

		_paramSet.setStringParameter(1, shortName, 1);

		_paramSet.setDynDataGraphParameter(2, events, 1, 0 != 0);

		_paramSet.setStringParameter(3, null, 2);

		MetaSchema _schema = new MetaSchema();
		// Mode 1 in the schema entry matches the input direction of slot 2.
		_schema.addProDataGraphSchema((String)null, 2, 1, 0 != 0);

		_ctx = runProcedure("rtbSaveSchemaUpdateList.p", _paramSet, _schema);

		message.setValue(_paramSet.getOutputParameter(3));

		if (_ctx != null)
		{
			if (! _ctx._isStreaming())
			{
				_ctx._release();
			}
			else
			{
				ResultSet _results = null;
				if (_results != null)
				{
					_results.setRqContext(_ctx);
				}
			}
		}

	}
}
