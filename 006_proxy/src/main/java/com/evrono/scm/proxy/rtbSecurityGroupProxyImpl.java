/*
 * Runs four remote procedures that read or write security-group rows, passing the rows as result
 * sets. Each method checks the inherited session and lays out a ParameterSet with a matching
 * MetaSchema entry for the result-set slot. It then calls runProcedure and copies the outputs into
 * the caller's holders. In the two read methods, a streaming request context is handed to the
 * returned result set instead of being released. The two write methods return only a message
 * string.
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

public final class rtbSecurityGroupProxyImpl extends SubAppObject
{
	public rtbSecurityGroupProxyImpl(ProObject handle) throws Open4GLException
	{
		super(handle);
	}

	/* implementation */
	public void rtbGetSecurityGroupPrivileges(String groupName, ResultSetHolder securityGroupList)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// groupName goes in at slot 1, and slot 2 is an output result set declared with a null
		// placeholder.
		ParameterSet _paramSet = null;
		RqContext _ctx = null;

		if (! isSessionAvailable()) 
		{
			throw new Open4GLException(7665970990714723420L, null);
		}
		
		_paramSet = new ParameterSet(2);

		_paramSet.setStringParameter(1, groupName, 1);

		_paramSet.setDynResultSetParameter(2, (java.sql.ResultSet)null, 2);

		MetaSchema _schema = new MetaSchema();
		// addResultSetSchema mirrors position 2 and mode 2 of the output slot.
		_schema.addResultSetSchema((String)null, 2, 2);

		_ctx = runProcedure("rtbGetSecurityGroupPrivileges.p", _paramSet, _schema);

		securityGroupList.setValue(_paramSet.getOutputParameter(2));

		// Without streaming the context is released; with streaming it stays open and is attached
		// to the returned result set.
		if (_ctx != null)
		{
			if (! _ctx._isStreaming())
			{
				_ctx._release();
			}
			else
			{
				// getResultSetValue can yield null when no result set was set, which the null
				// check below handles.
				ResultSet _results = (ResultSet)securityGroupList.getResultSetValue();
				if (_results != null)
				{
					_results.setRqContext(_ctx);
				}
			}
		}

	}
	/* implementation */
	public void rtbSetSecurityGroupPrivileges(String groupName, java.sql.ResultSet securityGroupList, 
			StringHolder message)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Sends the privileges as an input result set at slot 2 and receives a message string at
		// slot 3.
		ParameterSet _paramSet = null;
		RqContext _ctx = null;

		if (! isSessionAvailable()) 
		{
			throw new Open4GLException(7665970990714723420L, null);
		}
		
		_paramSet = new ParameterSet(3);

		_paramSet.setStringParameter(1, groupName, 1);

		_paramSet.setDynResultSetParameter(2, securityGroupList, 1);

		_paramSet.setStringParameter(3, null, 2);

		MetaSchema _schema = new MetaSchema();
		// Mode 1 marks the result set as input, matching the setDynResultSetParameter call above.
		_schema.addResultSetSchema((String)null, 2, 1);

		_ctx = runProcedure("rtbSetSecurityGroupPrivileges.p", _paramSet, _schema);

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
	public void rtbSetSecurityGroupValues(java.sql.ResultSet securityGroup, StringHolder message)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Only two slots: the input result set at 1 and the message at 2; no group name is passed
		// separately.
		ParameterSet _paramSet = null;
		RqContext _ctx = null;

		if (! isSessionAvailable()) 
		{
			throw new Open4GLException(7665970990714723420L, null);
		}
		
		_paramSet = new ParameterSet(2);

		_paramSet.setDynResultSetParameter(1, securityGroup, 1);

		_paramSet.setStringParameter(2, null, 2);

		MetaSchema _schema = new MetaSchema();
		_schema.addResultSetSchema((String)null, 1, 1);

		_ctx = runProcedure("rtbSetSecurityGroupValues.p", _paramSet, _schema);

		message.setValue(_paramSet.getOutputParameter(2));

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

	/**
	 * Same layout and context handling as rtbGetSecurityGroupPrivileges; only the procedure it
	 * runs differs.
	 */
	public void rtbGetSecurityGroup(String groupName, ResultSetHolder securityGroupList)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		ParameterSet _paramSet = null;
		RqContext _ctx = null;

		if (! isSessionAvailable()) 
		{
			throw new Open4GLException(7665970990714723420L, null);
		}
		
		_paramSet = new ParameterSet(2);

		_paramSet.setStringParameter(1, groupName, 1);

		_paramSet.setDynResultSetParameter(2, (java.sql.ResultSet)null, 2);

		MetaSchema _schema = new MetaSchema();
		_schema.addResultSetSchema((String)null, 2, 2);

		_ctx = runProcedure("rtbGetSecurityGroup.p", _paramSet, _schema);

		securityGroupList.setValue(_paramSet.getOutputParameter(2));

		if (_ctx != null)
		{
			if (! _ctx._isStreaming())
			{
				_ctx._release();
			}
			else
			{
				ResultSet _results = (ResultSet)securityGroupList.getResultSetValue();
				if (_results != null)
				{
					_results.setRqContext(_ctx);
				}
			}
		}

	}
}
