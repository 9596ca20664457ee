/*
 * Represents the link between a workspace (wspace-id) and the workspace it takes sources from
 * (src-wspace-id). getSourceProducts asks the workspace proxy for the source products of that
 * pair, stores the array and gives each product a reference back to this object. delete asks the
 * proxy to remove the link. Each proxy call uses a freshly created proxy that is released in a
 * finally block, and the call runs inside a lock on proxies().
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Logger;

public class SourceWorkspace extends CachedObject implements ISourceWorkspace
{
	private static final Logger LOGGER = LoggerUtils.getLogger(SourceWorkspace.class);

	public SourceWorkspace()
	{
		super(RTB.rtbSourceWorkspace);
	}

	@Override
	public IWorkspace getWorkspace() throws Exception
	{
		return RepositoryUtils.getWorkspace(this, "wspace-id");
	}

	@Override
	public IWorkspace getSourcedWorkspace() throws Exception
	{
		return RepositoryUtils.getSourcedWorkspace(this, "src-wspace-id");
	}

	@Override
	public ISourceProduct[] getSourceProducts() throws Exception
	{
		ISourceProduct[] sourceProducts = getReference(ISourceProduct[].class);
		// A stored array, even an empty one, is returned without a server call, and in that case
		// the products are not given the back reference again.
		if (sourceProducts != null)
		{
			return sourceProducts;
		}
		String workspaceID = getProperty("wspace-id").toString();
		String srcWorkspaceID = getProperty("src-wspace-id").toString();
		ResultSetHolder resultSetHolder = new ResultSetHolder();
		rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
		try
		{
			LOGGER.fine("rtbGetWorkspaceSources(" + workspaceID + "," + srcWorkspaceID + ")");
			synchronized (proxies())
			{
				workspaceProxy.rtbGetWorkspaceSources(new StringHolder(), 0, workspaceID, srcWorkspaceID, resultSetHolder);
				sourceProducts = getRepository().getArray(SourceProduct.class, resultSetHolder);
			}
		}
		finally
		{
			workspaceProxy._release();
		}
		putReference(ISourceProduct[].class, sourceProducts);
		for (ISourceProduct sourceProduct : sourceProducts)
		{
			sourceProduct.putReference(ISourceWorkspace.class, this);
		}
		return sourceProducts;
	}

	@Override
	public boolean isDeletable()
	{
		// Whether this can be deleted depends only on the owning workspace granting the SOURCES
		// permission. Any exception while looking up the workspace or its permissions gives false
		// instead of propagating.
		try
		{
			IWorkspace workspace = getWorkspace();
			if (! workspace.getUserPermissions().contains(UserPermission.SOURCES))
			{
				return false;
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	@Override
	public void delete() throws Exception
	{
		// Event registrations are cleared before the server call, so they are already gone even if
		// the deletion then fails.
		RepositoryEventProvider.clear(this);
		String workspaceID = getProperty("wspace-id").toString();
		String srcWorkspaceID = getProperty("src-wspace-id").toString();
		ErrorHolder errorHolder = new ErrorHolder();
		rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
		try
		{
			LOGGER.fine("rtbDeleteWorkspaceSourceWorkspace(" + workspaceID + "," + srcWorkspaceID + ")");
			synchronized (proxies())
			{
				workspaceProxy.rtbDeleteWorkspaceSourceWorkspace(workspaceID, srcWorkspaceID, errorHolder);
			}
		}
		finally
		{
			workspaceProxy._release();
		}
		// Server errors collected in errorHolder are raised here, after the proxy has been
		// released.
		errorHolder.doErrorCheck();
	}
}
