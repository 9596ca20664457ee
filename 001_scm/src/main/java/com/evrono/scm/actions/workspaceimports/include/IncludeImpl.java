/*
 * Marks each given workspace import status as included and sends the change to the repository,
 * grouped per repository. For each group, every status gets imp-status set to INC and is passed to
 * RepositoryEventProvider.clear. The group is then sent in one rtbSetWorkspaceImportStatus call on
 * a proxy created for that repository and released afterwards. Errors are reported through
 * UIUtils, and a change event is always fired at the end.
 */
package com.evrono.scm.actions.workspaceimports.include;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbImportProxy;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IWorkspaceImportStatus;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.util.SCMUtils;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class IncludeImpl extends WorkspaceModifyOperation
{
    private static final Logger LOGGER = LoggerUtils.getLogger(IncludeImpl.class);
    private IWorkspaceImportStatus[] workspaceImportStatuses;

    public IncludeImpl(IWorkspaceImportStatus... workspaceImportStatuses)
    {
        this.workspaceImportStatuses = workspaceImportStatuses;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor)
    {
        try
        {

            // Each status counts twice: once in the inner loop and once through
            // worked(ais.size()), so four statuses total 8 units.
            progressMonitor.beginTask("Including Imports", workspaceImportStatuses.length * 2);
            // Group the statuses per repository so each repository is updated in one call
            Map<IRepository, List<IWorkspaceImportStatus>> map = SCMUtils.getMap(workspaceImportStatuses);
            for (IRepository repository : map.keySet())
            {
                List<IWorkspaceImportStatus> ais = map.get(repository);
                for (IWorkspaceImportStatus workspaceImportStatus : ais)
                {
                    // This property is set before the repository call; an exception from that call
                    // ends the loop, leaves later repositories untouched and is reported by the
                    // catch below.
                    workspaceImportStatus.getProperty("imp-status").set(IWorkspaceImportStatus.Status.INC.name());
                    RepositoryEventProvider.clear(workspaceImportStatus);
                    progressMonitor.worked(1);
                }
                ObjectResultSet ors = new ObjectResultSet(ais);
                rtbImportProxy proxy = repository.proxies().createAO_rtbImportProxy();
                try
                {
                    LOGGER.fine("rtbImportProxy.rtbSetWorkspaceImportStatus()");
                    // Holds the lock on the object returned by proxies() so the call does not
                    // overlap with other code locking that same object.
                    synchronized (repository.proxies())
                    {
                        proxy.rtbSetWorkspaceImportStatus(ors);
                    }
                }
                finally
                {
                    // In finally so the proxy is released whether or not the call succeeds.
                    proxy._release();
                }
                progressMonitor.worked(ais.size());
            }
        }
        catch (Exception ex)
        {
            UIUtils.handle(LOGGER, Level.SEVERE, ex);
        }
        finally
        {
            // Always runs, so the monitor completes and the change event fires even after an
            // error.
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
