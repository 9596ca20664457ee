/*
 * Marks the selected sources as included in their repositories. isValidSelection caches the
 * selection and accepts it only when every source has an editable status, the workspace grants the
 * sources permission and no source is already included or has the PRI status.
 * runActionWithProgress relies on that cached array, so the check must come first. The run groups
 * sources by repository, sets each status, and writes the product and product module rows through
 * update. A change event is fired in the end even if a write fails.
 */
package com.evrono.scm.actions.source;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.proxy.rtbRepoProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISource;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceProductModule;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.repository.io.UpdateResultSet;
import com.evrono.scm.util.SCMUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Include the source
 */
public class IncludeAction extends PluginAction
{
    /**
     * Assigned only in isValidSelection; runActionWithProgress reads it without checking for null.
     */
    private ISource[] sources;

    public IncludeAction()
    {
        super(2);
    }

    @Override
    protected void initialize()
    {
        isRunnableWithProgress = true;
    }

    @Override
    protected boolean isValidSelection() throws Exception
    {
        // One failing source rejects the whole selection. An empty selection is accepted.
        this.sources = (ISource[]) getAdaptedObjects(ISource.class);
        for (ISource source : sources)
        {
            if (!source.getPropertyDescriptorFactory().getPropertyDescriptor(source, "src-status").isEditable())
            {
                return false;
            }
            if (!source.getWorkspace().getUserPermissions().contains(UserPermission.SOURCES))
            {
                return false;
            }
            /*
             * Check the source status
             */
            if (source.getStatus() == ISource.Status.INC || source.getStatus() == ISource.Status.PRI)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void runActionWithProgress(IProgressMonitor monitor) throws Exception
    {
        try
        {
            // Two units per source: one as its status is set, one as its row is written. A source
            // of neither type only adds the first.
            monitor.beginTask("Including Sources", this.sources.length * 2);
            Map<IRepository, List<ISource>> map = SCMUtils.getMap(this.sources);
            for (IRepository repository : map.keySet())
            {
                List<ISource> list = map.get(repository);
                ArrayList<ISource> products = new ArrayList<ISource>();
                ArrayList<ISource> productModules = new ArrayList<ISource>();
                for (ISource source : list)
                {
                    monitor.worked(1);
                    // The new status lives only on the property until update sends the row.
                    source.getProperty("src-status").set(ISource.Status.INC.name());
                    if (source instanceof ISourceProduct)
                    {
                        products.add(source);
                    }
                    if (source instanceof ISourceProductModule)
                    {
                        productModules.add(source);
                    }
                    RepositoryEventProvider.clear(source);
                }
                // Nothing is sent for a table whose group is empty.
                if (products.size() > 0)
                {
                    monitor.worked(products.size());
                    update(repository, RTB.rtbSourceProduct, new UpdateResultSet(products));
                }
                if (productModules.size() > 0)
                {
                    monitor.worked(productModules.size());
                    update(repository, RTB.rtbSourcePmod, new UpdateResultSet(productModules));
                }
            }
        }
        finally
        {
            // Runs even when a write throws, so views still hear about the sources already
            // changed.
            RepositoryEventProvider.fireChange(getClass());
        }
    }

    private void update(IRepository repository, RTB table, UpdateResultSet resultSet) throws Exception
    {
        ResultSetHolder resultSetHolder = new ResultSetHolder(resultSet);
        ErrorHolder errorHolder = new ErrorHolder();
        // Each call makes its own proxy and releases it in finally.
        rtbRepoProxy proxy = repository.proxies().createAO_rtbRepoProxy();
        try
        {
            LOGGER.fine("rtbRepoProxy.rtbSetRowValues(" + table.getTableName() + ")");
            // Serialize access to the proxies
            synchronized (repository.proxies())
            {
                proxy.rtbSetRowValues(table.getTableName(), resultSetHolder, errorHolder);
                // Closed inside the lock, before the proxy is released.
                resultSetHolder.getResultSetValue().close();
            }
        }
        finally
        {
            proxy._release();
        }
        // Any error the remote call reported is raised only here, after the proxy has been
        // released.
        errorHolder.doErrorCheck();
    }
}
