/*
 * Finds the out-of-sync resources under a selection and gathers their SyncInfos into a
 * SyncInfoTree, as a runnable for a progress context. Call setObjects with the selection first.
 * The resources and the tree are built lazily on first use, and isCompleted becomes true only once
 * collection succeeds.
 */
package com.evrono.scm.eclipse.team.ui.actions.synchronize;

import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.team.core.synchronize.SyncInfoTree;

/**
 * Collects the out-of-sync resources of a selection before a synchronize operation.
 */
public abstract class SyncPrepOperation implements IRunnableWithProgress {
    
    private Object[] objects;
    private IResource[] resources;
    private SyncInfoTree syncInfoTree;
    private boolean isCompleted;
    
    /**
     * @param objects the objects to set
     */
    public void setObjects(Object... objects) {
        // Clears the cached resources, the tree and the completion flag, so one instance can be
        // reused for a new selection.
        this.objects = objects;
        this.resources = null;
        this.syncInfoTree = null;
        this.isCompleted = false;
    }
    
    /**
     * @return  the descriptive name of this operation
     */
    public abstract String getName();

    /**
     * @return the selected resources
     * @throws CoreException
     */
    public IResource[] getResources() throws CoreException {
        if (this.resources == null) {
            // Worked out once per selection from the selected objects; later calls return the
            // cached array until setObjects is called again.
            this.resources = RTBTeamUIUtils.getManageableResources(this.objects);
        }
        return this.resources;
    }
    
    /**
     * @return the syncInfoTree
     */
    public SyncInfoTree getSyncInfoTree() {
        if (this.syncInfoTree == null) {
            this.syncInfoTree = new SyncInfoTree();
        }
        return this.syncInfoTree;
    }
        
    /**
     * @return the isCompleted
     */
    public boolean isCompleted() {
        return this.isCompleted;
    }
        
    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException {
        // -1 is IProgressMonitor.UNKNOWN, so both the task and the sub-monitor report progress
        // without a known total.
        int totalWork = -1;
        monitor.beginTask(this.getName(), totalWork);
        try {
            HeadSubscriber.getInstance().collectOutOfSync(this.getResources(), IResource.DEPTH_INFINITE,
                    this.getSyncInfoTree(), new SubProgressMonitor(monitor, totalWork));
            // Reached only when collection returns normally, so callers can tell a finished run
            // from a failed one.
            this.isCompleted = true;
        } catch (CoreException e) {
            // A CoreException from getResources or from the collection is wrapped to fit the
            // checked exception of IRunnableWithProgress.
            throw new InvocationTargetException(e);
        } finally {
            monitor.done();
        }
    }
}
