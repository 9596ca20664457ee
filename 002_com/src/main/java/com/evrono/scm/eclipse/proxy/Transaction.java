package com.evrono.scm.eclipse.proxy;

/**
 * A server transaction of the team server: the persistent procedure Transaction.p running on the
 * session of a Roundtable.
 */
public class Transaction
{
	protected TransactionImpl m_TransactionImpl;

	/**
	 * Starts the persistent procedure on the session of the app object.
	 */
	public Transaction(com.galletro.open4gl.javaproxy.ProObject appObj)
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		m_TransactionImpl = new TransactionImpl(appObj);
	}

	/**
	 * Ends only the persistent procedure; the session of the Roundtable stays open.
	 */
	public void _release()
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		m_TransactionImpl._release();
	}

	public void startTransaction()
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		m_TransactionImpl.run("startTransaction");
	}

	public void stopTransaction()
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		m_TransactionImpl.run("stopTransaction");
	}

	public void abortTransaction()
		throws com.galletro.open4gl.Open4GLException,
			  com.galletro.open4gl.RunTime4GLException,
			  com.galletro.open4gl.SystemErrorException
	{
		m_TransactionImpl.run("abortTransaction");
	}

	/**
	 * The persistent procedure: each method runs the internal procedure of the same name, without
	 * parameters.
	 */
	static final class TransactionImpl
		extends com.galletro.open4gl.javaproxy.OpenProcObject
	{
		TransactionImpl(com.galletro.open4gl.javaproxy.ProObject appObj)
			throws com.galletro.open4gl.Open4GLException,
				  com.galletro.open4gl.RunTime4GLException,
				  com.galletro.open4gl.SystemErrorException
		{
			super(appObj);
			run("Transaction.p");
		}

		void run(String procedureName)
			throws com.galletro.open4gl.Open4GLException,
				  com.galletro.open4gl.RunTime4GLException,
				  com.galletro.open4gl.SystemErrorException
		{
			if (!isSessionAvailable())
			{
				throw new com.galletro.open4gl.Open4GLException(7665970990714723420L, null);
			}
			com.galletro.open4gl.dynamicapi.RqContext rqContext =
				runProcedure(procedureName, new com.galletro.open4gl.dynamicapi.ParameterSet(0));
			if (rqContext != null && !rqContext._isStreaming())
			{
				rqContext._release();
			}
		}
	}
}
