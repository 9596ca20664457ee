/*
 * Walks the trees of the folder nodes handed to add, depth first, calling getChildren on every
 * folder so each level is read before run returns. add must be called before run. Each folder
 * becomes a subtask showing its path and one unit of work. Cancellation is checked on entering
 * each folder and surfaces as InterruptedException. Any other failure is wrapped in
 * InvocationTargetException, and the monitor is closed in every case.
 */
package com.evrono.scm.eclipse.team.cache;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Reads the whole trees of the folders added, so that their nodes are in the node cache before
 * they are used.
 */
public class CacheOperation implements IRunnableWithProgress {

    private final List<IRTBFolderNode> folderNodes = new ArrayList<IRTBFolderNode>();

    /**
     * @param folders the folders whose trees to read
     */
    public void add(IRTBFolderNode[] folders) {
        // A folder added twice is kept twice, so its tree is walked twice.
        for (IRTBFolderNode folder : folders) {
            folderNodes.add(folder);
        }
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // The number of folders is only known once the walk ends, so no total is given.
        monitor.beginTask("Reading folders", IProgressMonitor.UNKNOWN);
        try {
            for (IRTBFolderNode folderNode : folderNodes) {
                cache(folderNode, monitor);
            }
        } catch (InterruptedException e) {
            // Rethrown here so the broader catch below does not wrap a cancellation.
            throw e;
        } catch (Exception e) {
            throw new InvocationTargetException(e);
        } finally {
            monitor.done();
        }
    }

    private void cache(IRTBFolderNode folderNode, IProgressMonitor monitor) throws Exception {
        // A cancel takes effect only when the next folder is entered, not during a getChildren
        // call.
        if (monitor.isCanceled()) {
            throw new InterruptedException();
        }
        monitor.subTask(folderNode.getPath());
        // Only subfolders are descended into; file children are read as part of this list.
        for (IRTBNode child : folderNode.getChildren()) {
            if (child instanceof IRTBFolderNode) {
                cache((IRTBFolderNode) child, monitor);
            }
        }
        // Counted after the subtree, so a folder A with subfolders B and C reports three units: B,
        // then C, then A.
        monitor.worked(1);
    }
}
