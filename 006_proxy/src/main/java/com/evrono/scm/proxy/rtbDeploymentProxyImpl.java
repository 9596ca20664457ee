/*
 * Runs the deployment procedures on the application server through a SubAppObject built on a
 * parent ProObject. Each method follows one pattern. It checks isSessionAvailable and fills a
 * ParameterSet by 1-based position. It describes any result set or data graph in a MetaSchema and
 * calls runProcedure with the procedure file name. It then copies the output positions into the
 * caller's holders and releases the request context unless the request is streaming. When
 * streaming, a returned result set takes the request context instead of it being released.
 */
package com.evrono.scm.proxy;

/**
 * This class represents the rtbDeploymentProxy appserver class server object.
 */
public final class rtbDeploymentProxyImpl
  extends com.galletro.open4gl.javaproxy.SubAppObject 
{

  /**
   * Constructs an instance of the <CODE>rtbDeploymentProxy</CODE> class.
   * @param obj The <CODE>ProObject</CODE> on which to operate.
   * @exception Open4GLException Thrown by the AppServer or the AppServer Java Wrapper.
   */
  public rtbDeploymentProxyImpl(com.galletro.open4gl.javaproxy.ProObject obj) 
		throws com.galletro.open4gl.Open4GLException
  {
	// Binds this sub-object to the parent ProObject. Every runProcedure call below goes through
	// that parent.
	super(obj);
  }

  public void rtbBuildDeploymentSchemaUpdateList(String pcName,
										String pcType,
										int piMode,
										com.galletro.open4gl.StringHolder pcReturnList,
										com.galletro.open4gl.ProDataGraphHolder dsUpdates)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		// Stays null unless runProcedure returns a context, which is why it is null-checked before
		// release.
		com.galletro.open4gl.dynamicapi.RqContext rqContext = null;
		com.galletro.open4gl.dynamicapi.ResultSet rqResultSet = null;

      // Fails fast with a fixed error code when no session is available, before any parameter is
      // built or sent.
      if(!isSessionAvailable())
        throw new com.galletro.open4gl.Open4GLException(7665970990714723420L, null);
		// Sized for positions 1 to 5. pcName, pcType and piMode are set from the arguments.
		// Positions 4 and 5 start null and are read only after the call.
		com.galletro.open4gl.dynamicapi.ParameterSet ps = new com.galletro.open4gl.dynamicapi.ParameterSet(5);
		ps.setStringParameter(1, pcName, 1);
		ps.setStringParameter(2, pcType, 1);
		ps.setIntegerParameter(3, piMode, 1);
		ps.setStringParameter(4, null, 2);
		ps.setDynDataGraphParameter(5, null, 2, false);

		com.galletro.open4gl.dynamicapi.MetaSchema ms = new com.galletro.open4gl.dynamicapi.MetaSchema();
		// Registers a data graph schema for position 5 so that runProcedure has a description for
		// the graph coming back there.
		ms.addProDataGraphSchema(null, 5, 2, false);
		rqContext = runProcedure("rtbBuildDeploymentSchemaUpdateList.p",
									ps,
									ms);
		// Outputs are copied only after runProcedure returns, so an exception from the call leaves
		// both holders unchanged.
		pcReturnList.setValue(ps.getOutputParameter(4));
		dsUpdates.setValue(ps.getOutputParameter(5));
		// The context is released only after the outputs have been copied, so the values taken
		// from ps are already in the holders.
		if (rqContext != null)
		{
			if (!rqContext._isStreaming())
			{
				rqContext._release();
			}
			else
			{
				if (rqResultSet != null)
				{
					rqResultSet.setRqContext(rqContext);
				}
			}
		}
	}

	public void rtbGetDeployments(com.galletro.open4gl.StringHolder pcList,
								  int piOrderBy,
								  String pcDeploymentType,
								  String pcModuleName,
								  com.galletro.open4gl.ResultSetHolder hDeployments)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		com.galletro.open4gl.dynamicapi.RqContext rqContext = null;
		com.galletro.open4gl.dynamicapi.ResultSet rqResultSet = null;

      if(!isSessionAvailable())
        throw new com.galletro.open4gl.Open4GLException(7665970990714723420L, null);
		// Sized for five positions. The set calls below fill them by explicit index, not in order,
		// with pcList at position 1.
		com.galletro.open4gl.dynamicapi.ParameterSet ps = new com.galletro.open4gl.dynamicapi.ParameterSet(5);
		ps.setIntegerParameter(2, piOrderBy, 1);
		ps.setStringParameter(3, pcDeploymentType, 1);
		ps.setStringParameter(4, pcModuleName, 1);
		// pcList is sent with its current value and read back into the same holder, so a caller
		// can seed it and receive the procedure's updated list. The cast expects the holder to
		// contain a String or null.
		ps.setStringParameter(1, (String)pcList.getValue(), 3);
		ps.setDynResultSetParameter(5, null, 2);

		com.galletro.open4gl.dynamicapi.MetaSchema ms = new com.galletro.open4gl.dynamicapi.MetaSchema();
		// Position 5 is the only result-set output, and its schema entry is given as null.
		ms.addResultSetSchema(null, 5, 2);
		rqContext = runProcedure("rtbGetDeployments.p",
									ps,
									ms);
		pcList.setValue(ps.getOutputParameter(1));
		hDeployments.setValue(ps.getOutputParameter(5));
		if (rqContext != null)
		{
			if (!rqContext._isStreaming())
			{
				rqContext._release();
			}
			else
			{
				// When streaming, the context is not released but attached to the result set now
				// held by hDeployments. If no result set came back, the context is left as it is.
				rqResultSet = (com.galletro.open4gl.dynamicapi.ResultSet)hDeployments.getResultSetValue();
				if (rqResultSet != null)
				{
					rqResultSet.setRqContext(rqContext);
				}
			}
		}
	}

	public void rtbGetDeploymentSites(com.galletro.open4gl.StringHolder pcList,
									  int piOrderBy,
									  String pcDeploymentName,
									  com.galletro.open4gl.ResultSetHolder hDeployments)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		com.galletro.open4gl.dynamicapi.RqContext rqContext = null;
		com.galletro.open4gl.dynamicapi.ResultSet rqResultSet = null;

      if(!isSessionAvailable())
        throw new com.galletro.open4gl.Open4GLException(7665970990714723420L, null);
		// Four positions: pcList in and out at 1, piOrderBy at 2, pcDeploymentName at 3 and the
		// result set at 4.
		com.galletro.open4gl.dynamicapi.ParameterSet ps = new com.galletro.open4gl.dynamicapi.ParameterSet(4);
		ps.setIntegerParameter(2, piOrderBy, 1);
		ps.setStringParameter(3, pcDeploymentName, 1);
		ps.setStringParameter(1, (String)pcList.getValue(), 3);
		ps.setDynResultSetParameter(4, null, 2);

		com.galletro.open4gl.dynamicapi.MetaSchema ms = new com.galletro.open4gl.dynamicapi.MetaSchema();
		ms.addResultSetSchema(null, 4, 2);
		rqContext = runProcedure("rtbGetDeploymentSites.p",
									ps,
									ms);
		pcList.setValue(ps.getOutputParameter(1));
		hDeployments.setValue(ps.getOutputParameter(4));
		if (rqContext != null)
		{
			if (!rqContext._isStreaming())
			{
				rqContext._release();
			}
			else
			{
				// Same hand-off as in rtbGetDeployments, using the result set read back from
				// position 4.
				rqResultSet = (com.galletro.open4gl.dynamicapi.ResultSet)hDeployments.getResultSetValue();
				if (rqResultSet != null)
				{
					rqResultSet.setRqContext(rqContext);
				}
			}
		}
	}

	public void rtbMakeDeployment(String pcDeploymentDescription,
								  String pcUserId,
								  int piDeploymentId,
								  com.galletro.open4gl.StringHolder pcFullName)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		com.galletro.open4gl.dynamicapi.RqContext rqContext = null;
		com.galletro.open4gl.dynamicapi.ResultSet rqResultSet = null;

      if(!isSessionAvailable())
        throw new com.galletro.open4gl.Open4GLException(7665970990714723420L, null);
		com.galletro.open4gl.dynamicapi.ParameterSet ps = new com.galletro.open4gl.dynamicapi.ParameterSet(4);
		ps.setStringParameter(1, pcDeploymentDescription, 1);
		ps.setStringParameter(2, pcUserId, 1);
		ps.setIntegerParameter(3, piDeploymentId, 1);
		ps.setStringParameter(4, null, 2);
		// No MetaSchema is passed, since no position carries a result set or data graph.
		rqContext = runProcedure("rtbMakeDeployment.p",
									ps);
		pcFullName.setValue(ps.getOutputParameter(4));
		if (rqContext != null)
		{
			if (!rqContext._isStreaming())
			{
				rqContext._release();
			}
			else
			{
				if (rqResultSet != null)
				{
					rqResultSet.setRqContext(rqContext);
				}
			}
		}
	}

	public void rtbSetDeploymentSiteValues(java.sql.ResultSet hDeploymentSites,
										   com.galletro.open4gl.StringHolder pcFullName)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		com.galletro.open4gl.dynamicapi.RqContext rqContext = null;
		com.galletro.open4gl.dynamicapi.ResultSet rqResultSet = null;

      if(!isSessionAvailable())
        throw new com.galletro.open4gl.Open4GLException(7665970990714723420L, null);
		com.galletro.open4gl.dynamicapi.ParameterSet ps = new com.galletro.open4gl.dynamicapi.ParameterSet(2);
		// The caller's ResultSet is sent at position 1, and its schema is registered at position 1
		// as well. Position 2 starts null and returns the full name.
		ps.setDynResultSetParameter(1, hDeploymentSites, 1);
		ps.setStringParameter(2, null, 2);

		com.galletro.open4gl.dynamicapi.MetaSchema ms = new com.galletro.open4gl.dynamicapi.MetaSchema();
		ms.addResultSetSchema(null, 1, 1);
		rqContext = runProcedure("rtbSetDeploymentSiteValues.p",
									ps,
									ms);
		pcFullName.setValue(ps.getOutputParameter(2));
		if (rqContext != null)
		{
			if (!rqContext._isStreaming())
			{
				rqContext._release();
			}
			else
			{
				if (rqResultSet != null)
				{
					rqResultSet.setRqContext(rqContext);
				}
			}
		}
	}

	public void rtbSetDeploymentValues(java.sql.ResultSet hDeployment,
									   com.galletro.open4gl.StringHolder pcFullName)
		throws com.galletro.open4gl.Open4GLException, 
				com.galletro.open4gl.RunTime4GLException,
				com.galletro.open4gl.SystemErrorException
	{
		com.galletro.open4gl.dynamicapi.RqContext rqContext = null;
		com.galletro.open4gl.dynamicapi.ResultSet rqResultSet = null;

      if(!isSessionAvailable())
        throw new com.galletro.open4gl.Open4GLException(7665970990714723420L, null);
		com.galletro.open4gl.dynamicapi.ParameterSet ps = new com.galletro.open4gl.dynamicapi.ParameterSet(2);
		// Same layout as rtbSetDeploymentSiteValues, but the deployment rows go to
		// rtbSetDeploymentValues.p.
		ps.setDynResultSetParameter(1, hDeployment, 1);
		ps.setStringParameter(2, null, 2);

		com.galletro.open4gl.dynamicapi.MetaSchema ms = new com.galletro.open4gl.dynamicapi.MetaSchema();
		ms.addResultSetSchema(null, 1, 1);
		rqContext = runProcedure("rtbSetDeploymentValues.p",
									ps,
									ms);
		pcFullName.setValue(ps.getOutputParameter(2));
		if (rqContext != null)
		{
			if (!rqContext._isStreaming())
			{
				rqContext._release();
			}
			else
			{
				if (rqResultSet != null)
				{
					rqResultSet.setRqContext(rqContext);
				}
			}
		}
	}

}
