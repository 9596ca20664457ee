/*
 * Wraps a record of kind RTB.rtbSourcePmod and resolves the objects it points to. The module and
 * product module come from RepositoryUtils through the wspmodModule and pmod properties. The
 * source product is fetched from the workspace proxy using the wspace-id, src-wspace-id and
 * product-id properties, then kept with putReference. getStatus reads that same kept reference but
 * never fetches, so it can report EXC only from a source product that is already stored.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.ISource;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceProductModule;

import java.util.logging.Logger;

public class SourceProductModule extends Source implements ISourceProductModule
{
	private static final Logger LOGGER = LoggerUtils.getLogger(SourceProductModule.class);

	public SourceProductModule()
	{
		super(RTB.rtbSourcePmod);
	}

	@Override
	public IModule getModule() throws Exception
	{
		return RepositoryUtils.getModule(this, "wspmodModule");
	}

	@Override
	public IProductModule getProductModule() throws Exception
	{
		return RepositoryUtils.getProductModule(this, "pmod");
	}
	
	/**
	 * Reports EXC when the cached source product is EXC, otherwise the status from Source.
	 */
	@Override
	public ISource.Status getStatus()
	{
		ISourceProduct sourceProduct = getReference(ISourceProduct.class);
		if (sourceProduct != null && sourceProduct.getStatus() == ISource.Status.EXC)
		{
			return ISource.Status.EXC;
		}
		return super.getStatus();
	}

	@Override
	public ISourceProduct getSourceProduct() throws Exception
	{
		// A stored source product is returned as is, so the proxy call below runs only while none
		// is stored.
		ISourceProduct sourceProduct = getReference(ISourceProduct.class);
		if (sourceProduct != null)
		{
			return sourceProduct;
		}
		String workspaceID = getProperty("wspace-id").toString();
		String srcWorkspaceID = getProperty("src-wspace-id").toString();
		String product = getProperty("product-id").toString();
		ResultSetHolder resultSetHolder = new ResultSetHolder();
		rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
		try
		{
			LOGGER.fine("rtbGetWorkspaceSource(" + workspaceID + "," + srcWorkspaceID + "," + product + ")");
			// The proxy call and the conversion of its result set into a SourceProduct both run
			// under the lock on proxies(), so other callers that use that shared object cannot
			// interleave between the two steps.
			synchronized (proxies())
			{
				workspaceProxy.rtbGetWorkspaceSource(workspaceID, srcWorkspaceID, product, resultSetHolder);
				sourceProduct = (ISourceProduct)getRepository().get(SourceProduct.class, resultSetHolder);
			}
		}
		finally
		{
			workspaceProxy._release();
		}
		// The source product is returned so save it for possible future use
		putReference(ISourceProduct.class, sourceProduct);
		return sourceProduct;
	}
}
