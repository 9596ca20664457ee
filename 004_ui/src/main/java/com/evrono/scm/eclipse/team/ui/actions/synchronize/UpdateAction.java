/*
 * Wires the update flavour of the synchronize action: it supplies the incoming-only filter, a prep
 * step that first refreshes the remote state, and an UpdateOperation to run. No runnable context
 * is passed to the operation.
 */
package com.evrono.scm.eclipse.team.ui.actions.synchronize;

import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.ui.CancelProgressMonitor;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class defines the UpdateAction
 */
public class UpdateAction extends SyncAction {

    public UpdateAction() {
        // Limits the action to incoming additions, changes and deletions, using the filter from
        // UpdateOperation.
        super(UpdateOperation.getSyncInfoFilter());
    }
    
    @Override
    protected SyncPrepOperation getSyncPrepOperation() {
        return new UpdatePrepOperation();
    }

    @Override
    protected SyncOperation getSyncOperation() {
        // The context is null; the operation is tied only to the current workbench part.
        return new UpdateOperation(this.getWorkbenchPart(), null);
    }
    
    /**
     * Refreshes the HeadSubscriber for the selected resources before
     * performing the SyncPrep.
     */
    public class UpdatePrepOperation extends SyncPrepOperation {

        @Override
        public String getName() {
            return "Checking selection for updates";
        }

        @Override
        public void run(IProgressMonitor monitor) throws InvocationTargetException {
            monitor.beginTask(this.getName(), IProgressMonitor.UNKNOWN);
            try {
                // Refreshes the HeadSubscriber to unlimited depth first, so the collection in
                // super.run works from fresh remote state.
                HeadSubscriber.getInstance().refresh(this.getResources(), IResource.DEPTH_INFINITE,
                        new CancelProgressMonitor(monitor));
                // Passes the same monitor on, so the prep's own task and monitor.done run inside
                // this one.
                super.run(monitor);
            } catch (CoreException e) {
                throw new InvocationTargetException(e);
            } finally {
                monitor.done();
            }
        }
    }

}
