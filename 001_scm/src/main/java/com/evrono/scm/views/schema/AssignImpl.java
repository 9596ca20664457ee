/*
 * Eclipse workspace operation that records, for each given workspace object, a schema assignment
 * of that object to one parent object through a version proxy. The objects are handled in array
 * order: each gets a fresh proxy whose call is serialized on the parent's proxies() object and
 * which is released right after. Any error reported through the ErrorHolder, cancellation or
 * exception stops the loop, and objects already handled keep their assignment.
 * RepositoryEventProvider.clear runs for the parent first and for each child after its call
 * succeeds, and a single change event is fired at the end whatever the outcome.
 */
package com.evrono.scm.views.schema;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbVersionProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.repository.io.ObjectResultSet;

import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class AssignImpl extends WorkspaceModifyOperation
{
    private static final Logger LOGGER = LoggerUtils.getLogger(AssignImpl.class);
    private IWorkspaceObject parent;
    private IWorkspaceObject[] workspaceObjects;

    public AssignImpl(IWorkspaceObject parent, IWorkspaceObject... workspaceObjects)
    {
        this.parent = parent;
        this.workspaceObjects = workspaceObjects;
    }

    public void execute(IProgressMonitor progressMonitor)
    {
        try
        {
            // One unit of work per object, so a drop of 3 objects gives a total of 3; the task
            // name is left null.
            progressMonitor.beginTask(null, workspaceObjects.length);
            RepositoryEventProvider.clear(parent);
            for (IWorkspaceObject workspaceObject : workspaceObjects)
            {
                // Checked before each object, so a cancel only skips the objects not yet started;
                // the finally block below still runs.
                if (progressMonitor.isCanceled())
                {
                    return;
                }
                progressMonitor.subTask(workspaceObject.getProperty("object").toString());
                progressMonitor.worked(1);
                // Both sides of the assignment are passed to the proxy as result sets; the
                // parent's is rebuilt on every pass.
                ResultSet childResultSet = new ObjectResultSet(workspaceObject);
                ResultSet parentResultSet = new ObjectResultSet(parent);
                ErrorHolder errorHolder = new ErrorHolder();
                rtbVersionProxy versionProxy = parent.proxies().createAO_rtbVersionProxy();
                try
                {
                    LOGGER.fine("rtbVersionProxy.rtbAddVersionSchemaAssignment(" + RTB.rtbObject.getTableName() + "," + RTB.rtbObject.getTableName() + ")");
                    // Calls through the parent's shared proxies() object are serialized so that
                    // two operations cannot drive it at once.
                    synchronized (parent.proxies())
                    {
                        versionProxy.rtbAddVersionSchemaAssignment(RTB.rtbObject.getTableName(), childResultSet, RTB.rtbObject.getTableName(), parentResultSet, errorHolder);
                    }
                }
                finally
                {
                    // Released in finally so the proxy is freed even when the assignment call
                    // throws.
                    versionProxy._release();
                }
                // A true result from displayError ends the whole operation, leaving the remaining
                // objects unassigned.
                if (errorHolder.displayError("Roundtable - Schema Assignment"))
                {
                    return;
                }
                // Cleared only after that object's assignment succeeded.
                RepositoryEventProvider.clear(workspaceObject);
            }
        }
        catch (Exception e)
        {
            // Exceptions are handed to UIUtils.handle and not rethrown to the caller.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        finally
        {
            // Runs on every exit path, including cancel and error, so listeners always get one
            // change event.
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
