/*
 * Concrete app object that roundtable builds from a Connection, its own name and the runtime
 * tracer, and then shares with every sub-proxy it creates.
 */
package com.evrono.scm.proxy;

public final class roundtableImpl
	extends com.galletro.open4gl.javaproxy.AppObject
{
	public roundtableImpl(String objectHandle,
								com.galletro.open4gl.dynamicapi.IPoolProps poolProps,
								com.galletro.common.ehnlog.IAppLogger tracer)
		throws com.galletro.open4gl.Open4GLException,
				 com.galletro.open4gl.ConnectException,
				 com.galletro.open4gl.SystemErrorException
	{
		super(objectHandle, poolProps, tracer, null);
	}
				
}
