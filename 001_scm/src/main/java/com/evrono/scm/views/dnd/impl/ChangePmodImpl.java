/*
 * Reassigns a set of workspace objects to one product module as an Eclipse workspace operation.
 * The module's "pmod" value is read once and written into each object's "pmod" property, after
 * which each object is updated and refreshed along with its version. Exceptions go to
 * UIUtils.handle rather than being thrown. The finally block closes the monitor and fires a change
 * event whatever the outcome, including cancel and failure.
 */
package com.evrono.scm.views.dnd.impl;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class ChangePmodImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(ChangePmodImpl.class);
    private IWorkspaceProductModule pmod;
    private IWorkspaceObject[] workspaceObjects;

    public ChangePmodImpl(IWorkspaceProductModule pmod, IWorkspaceObject... workspaceObjects) {
        this.pmod = pmod;
        this.workspaceObjects = workspaceObjects;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {
        try {
            progressMonitor.beginTask(null, workspaceObjects.length);
            RepositoryEventProvider.clear(pmod);
            // Read once before the loop so that every object receives the same string. A failure
            // here happens before any object is touched.
            String pmod_id = pmod.getProperty("pmod").toString();
            for (IWorkspaceObject workspaceObject : workspaceObjects) {
                // Cancelling stops before the next object. Objects already handled are not
                // reverted, and the module is still cleared after the loop.
                if (progressMonitor.isCanceled()) {
                    break;
                }
                // The label shows the object's current module, because it is read before the set
                // below.
                progressMonitor.subTask(workspaceObject.getProperty("pmod").toString());
                progressMonitor.worked(1);
                RepositoryEventProvider.clear(workspaceObject);
                workspaceObject.getProperty("pmod").set(pmod_id);
                workspaceObject.update();
                workspaceObject.refresh();
                workspaceObject.getVersion().refresh();
            }
            RepositoryEventProvider.clear(pmod);
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
