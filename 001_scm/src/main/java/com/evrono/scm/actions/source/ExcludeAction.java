/*
 * Marks the selected sources as excluded in their repositories. isValidSelection caches the
 * selection and accepts it only when every source has an editable status, the workspace grants the
 * sources permission and no source is already excluded. runActionWithProgress uses that cached
 * array, so it must run after the check. The run groups the sources by repository, sets each
 * status, and writes product and product module rows through update. A change event is fired at
 * the end whether or not the writes succeed.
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
 * Exclude the source
 */
public class ExcludeAction extends PluginAction
{
    /**
     * Set only by isValidSelection and read later by runActionWithProgress; it stays null until
     * the check has run.
     */
    private ISource[] sources;

    public ExcludeAction()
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
        // One failing source rejects the whole selection. An empty selection passes, since the
        // loop never returns false.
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
            if (source.getStatus() == ISource.Status.EXC)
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
            // Two units are planned per source: one as its status is set and one as its row is
            // written. A source that is neither a product nor a module adds only the first unit.
            monitor.beginTask("Excluding Sources", this.sources.length * 2);
            // Sources are grouped per repository so each repository gets at most one write per
            // table.
            Map<IRepository, List<ISource>> map = SCMUtils.getMap(this.sources);
            for (IRepository repository : map.keySet())
            {
                List<ISource> list = map.get(repository);
                ArrayList<ISource> products = new ArrayList<ISource>();
                ArrayList<ISource> productModules = new ArrayList<ISource>();
                for (ISource source : list)
                {
                    monitor.worked(1);
                    // Only the in-memory property changes here; the row write below carries the
                    // new status to the repository.
                    source.getProperty("src-status").set(ISource.Status.EXC.name());
                    if (source instanceof ISourceProduct)
                    {
                        products.add(source);
                    }
                    if (source instanceof ISourceProductModule)
                    {
                        productModules.add(source);
                    }
                    // Called for every source in the group, whether or not it matched either type.
                    RepositoryEventProvider.clear(source);
                }
                // An empty group is skipped, so no remote call is made for a table with nothing to
                // write.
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
            // Fired in finally so listeners are told of the change even when a write throws part
            // way through.
            RepositoryEventProvider.fireChange(getClass());
        }
    }

    private void update(IRepository repository, RTB table, UpdateResultSet resultSet) throws Exception
    {
        ResultSetHolder resultSetHolder = new ResultSetHolder(resultSet);
        ErrorHolder errorHolder = new ErrorHolder();
        // A new proxy is made for each write and released in finally, so a failed call does not
        // keep it.
        rtbRepoProxy proxy = repository.proxies().createAO_rtbRepoProxy();
        try
        {
            LOGGER.fine("rtbRepoProxy.rtbSetRowValues(" + table.getTableName() + ")");
            // Serialize access to the proxies
            synchronized (repository.proxies())
            {
                proxy.rtbSetRowValues(table.getTableName(), resultSetHolder, errorHolder);
                // The result set is closed while the lock on the shared proxies is still held.
                resultSetHolder.getResultSetValue().close();
            }
        }
        finally
        {
            proxy._release();
        }
        // Errors from the remote call are checked only after the proxy is released, so a reported
        // failure still frees it.
        errorHolder.doErrorCheck();
    }
}
