/*
 * Connects to the team server's AppServer and runs its remote procedures. Roundtable passes each
 * call to a nested RoundtableImpl app object, which builds a parameter set, runs the procedure of
 * the matching name, copies outputs into the caller's holders and frees the request context. The
 * constructor must succeed first, since it checks the runtime's API version and creates the app
 * object, and _release ends that object. createPO_Transaction hands the same app object to each
 * new Transaction it makes.
 */
package com.evrono.scm.eclipse.proxy;

/**
 * This class represents the connection to the team server's AppServer: the XML requests of the
 * team provider, the file contents and the transactions.
 */
public class Roundtable
{
	/**
	 * Every constructor checks the runtime's dynamic API version against PROXY_VER first and
	 * throws with this code if they differ.
	 */
	protected static final long m_wrongProxyVer = 7665970990714723421L;
	/**
	 * Compared for equality only, so a runtime reporting a higher version is rejected just like
	 * one reporting a lower version.
	 */
	private static final int PROXY_VER = 5;
	/**
	 * Set once by the constructor and used by every later call, including each Transaction made
	 * from this object.
	 */
	protected RoundtableImpl m_RoundtableImpl;

	/**
	 * Uses a connection the caller supplies. A null or empty URL is replaced on that same
	 * Connection object. This constructor does not release the connection; the caller who owns
	 * it keeps that duty.
	 */
	public Roundtable(com.galletro.open4gl.javaproxy.Connection con)
		throws com.galletro.open4gl.Open4GLException,
		com.galletro.open4gl.ConnectException,
		com.galletro.open4gl.SystemErrorException,
		java.io.IOException
	{
		if (com.galletro.open4gl.RunTimeProperties.getDynamicApiVersion()
			!= PROXY_VER)
		{
			throw new com.galletro.open4gl.Open4GLException(m_wrongProxyVer,
															null);
		}
		String url = con.getUrl();
		if (url == null || url.compareTo("") == 0)
		{
			con.setUrl("Roundtable");
		}

		// The object handle and the default URL use the same name; the tracer comes from the
		// runtime's global properties.
		m_RoundtableImpl = new RoundtableImpl(
			"Roundtable",
			con,
			com.galletro.open4gl.RunTimeProperties.tracer);
	}

	public void _release()
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		m_RoundtableImpl._release();
	}

	/**
	 * Each call starts a new persistent Transaction procedure on this app object.
	 */
	public Transaction createPO_Transaction()
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		return new Transaction(m_RoundtableImpl);
	}

	public void initialize()
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		m_RoundtableImpl.initialize();
	}

	/**
	 * pcResponse must be a non-null holder: its value is overwritten with the procedure's output,
	 * and whatever it held before is never sent.
	 */
	public void processRequest(String pcRequest, com.galletro.open4gl.StringHolder pcResponse)
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		m_RoundtableImpl.processRequest(pcRequest, pcResponse);
	}

	/**
	 * Both holders are written on return, so passing the same piOffset holder again continues from
	 * where this call stopped.
	 */
	public void getByteContent(String pcContentId, com.galletro.open4gl.LongHolder piOffset,
			com.galletro.open4gl.MemptrHolder pmContent)
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		m_RoundtableImpl.getByteContent(pcContentId, piOffset, pmContent);
	}

	/**
	 * All three arguments are input only and nothing comes back, so a failure shows only as an
	 * exception.
	 */
	public void setByteContent(String pcContentId, long piChunk, com.galletro.open4gl.Memptr pmContent)
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		m_RoundtableImpl.setByteContent(pcContentId, piChunk, pmContent);
	}

	/**
	 * The app object: each method runs the remote procedure of the same name plus ".p" and fills
	 * the caller's holders from the output parameters.
	 */
	static final class RoundtableImpl
		extends com.galletro.open4gl.javaproxy.AppObject
	{
		RoundtableImpl(String objectHandle,
				com.galletro.open4gl.dynamicapi.IPoolProps poolProps,
				com.galletro.common.ehnlog.IAppLogger tracer)
			throws com.galletro.open4gl.Open4GLException,
				 com.galletro.open4gl.ConnectException,
				 com.galletro.open4gl.SystemErrorException
		{
			super(objectHandle, poolProps, tracer, null);
		}

		void initialize()
			throws com.galletro.open4gl.Open4GLException,
				  com.galletro.open4gl.RunTime4GLException,
				  com.galletro.open4gl.SystemErrorException
		{
			com.galletro.open4gl.dynamicapi.ParameterSet params = null;
			com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

			// Each method checks for a session first and throws the same code when there is none,
			// before any parameter is built.
			if (!isSessionAvailable())
			{
				throw new com.galletro.open4gl.Open4GLException(7665970990714723420L, null);
			}
			// An empty parameter set, because initialize.p takes no parameters.
			params = new com.galletro.open4gl.dynamicapi.ParameterSet(0);
			rqContext = runProcedure("initialize.p", params);
			release(rqContext);
		}

		void processRequest(String pcRequest, com.galletro.open4gl.StringHolder pcResponse)
			throws com.galletro.open4gl.Open4GLException,
				  com.galletro.open4gl.RunTime4GLException,
				  com.galletro.open4gl.SystemErrorException
		{
			com.galletro.open4gl.dynamicapi.ParameterSet params = null;
			com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

			if (!isSessionAvailable())
			{
				throw new com.galletro.open4gl.Open4GLException(7665970990714723420L, null);
			}
			// Positions are 1-based and the third argument is the mode, 1 for input and 2 for
			// output, so the response slot starts as null and is filled by the run.
			params = new com.galletro.open4gl.dynamicapi.ParameterSet(2);
			params.setStringParameter(1, pcRequest, 1);
			params.setStringParameter(2, null, 2);
			rqContext = runProcedure("processRequest.p", params);
			pcResponse.setValue(params.getOutputParameter(2));
			release(rqContext);
		}

		void getByteContent(String pcContentId, com.galletro.open4gl.LongHolder piOffset,
				com.galletro.open4gl.MemptrHolder pmContent)
			throws com.galletro.open4gl.Open4GLException,
				  com.galletro.open4gl.RunTime4GLException,
				  com.galletro.open4gl.SystemErrorException
		{
			com.galletro.open4gl.dynamicapi.ParameterSet params = null;
			com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

			if (!isSessionAvailable())
			{
				throw new com.galletro.open4gl.Open4GLException(7665970990714723420L, null);
			}
			params = new com.galletro.open4gl.dynamicapi.ParameterSet(3);
			params.setStringParameter(1, pcContentId, 1);
			// The offset goes in and comes back moved past the chunk returned.
			params.setLongParameter(2, (Long) piOffset.getValue(), 3);
			// The content slot is output only, so no buffer is sent and the chunk read arrives in
			// position 3.
			params.setMemptrParameter(3, null, 2);
			rqContext = runProcedure("getByteContent.p", params);
			piOffset.setValue(params.getOutputParameter(2));
			pmContent.setValue(params.getOutputParameter(3));
			release(rqContext);
		}

		void setByteContent(String pcContentId, long piChunk, com.galletro.open4gl.Memptr pmContent)
			throws com.galletro.open4gl.Open4GLException,
				  com.galletro.open4gl.RunTime4GLException,
				  com.galletro.open4gl.SystemErrorException
		{
			com.galletro.open4gl.dynamicapi.ParameterSet params = null;
			com.galletro.open4gl.dynamicapi.RqContext rqContext = null;

			if (!isSessionAvailable())
			{
				throw new com.galletro.open4gl.Open4GLException(7665970990714723420L, null);
			}
			params = new com.galletro.open4gl.dynamicapi.ParameterSet(3);
			params.setStringParameter(1, pcContentId, 1);
			// The primitive chunk number is boxed because the parameter set takes an object here.
			params.setLongParameter(2, Long.valueOf(piChunk), 1);
			params.setMemptrParameter(3, pmContent, 1);
			rqContext = runProcedure("setByteContent.p", params);
			release(rqContext);
		}

		/**
		 * Shared by every procedure call: a null context is skipped and a context that is still
		 * streaming is left open, so neither case fails here.
		 */
		private static void release(com.galletro.open4gl.dynamicapi.RqContext rqContext)
		{
			if (rqContext != null && !rqContext._isStreaming())
			{
				rqContext._release();
			}
		}
	}
}
