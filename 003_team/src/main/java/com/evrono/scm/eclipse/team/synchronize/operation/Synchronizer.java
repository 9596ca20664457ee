package com.evrono.scm.eclipse.team.synchronize.operation;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Collects the nodes the synchronize steps set on resources and records them with the
 * HeadSubscriber on commit, so that the steps of a canceled transaction record nothing.
 */
public class Synchronizer {

    private static final Logger LOGGER = LoggerUtils.getLogger(Synchronizer.class);

    /**
     * One pending setting of a resource's node.
     */
    private static class SyncNode {
        private final IRTBNode node;
        private final boolean isInitialize;
        private final boolean isTouch;

        SyncNode(IRTBNode node, boolean isInitialize, boolean isTouch) {
            this.node = node;
            this.isInitialize = isInitialize;
            this.isTouch = isTouch;
        }
    }

    private final Map<IResource, SyncNode> syncNodes = new LinkedHashMap<IResource, SyncNode>();

    /**
     * Sets the node of the resource, and to the depth the nodes of its children of the same path.
     * 
     * @param resource The resource
     * @param node The node (null for none)
     * @param isInitialize Whether the remote is set to the node too
     * @param isTouch Whether the resource is touched, so it stays an outgoing change
     * @param depth IResource.DEPTH_ZERO, DEPTH_ONE or DEPTH_INFINITE
     * @param monitor The progress monitor
     * @throws Exception Thrown on error
     */
    public synchronized void setSyncNode(IResource resource, IRTBNode node, boolean isInitialize, boolean isTouch,
            int depth, IProgressMonitor monitor) throws Exception {
        syncNodes.remove(resource);
        syncNodes.put(resource, new SyncNode(node, isInitialize, isTouch));
        if (depth != IResource.DEPTH_ZERO && node instanceof IRTBFolderNode && resource instanceof IContainer) {
            int childDepth = depth == IResource.DEPTH_ONE ? IResource.DEPTH_ZERO : depth;
            for (IRTBNode child : ((IRTBFolderNode) node).getChildren()) {
                IResource member = ((IContainer) resource).findMember(child.getPath());
                if (member != null) {
                    setSyncNode(member, child, isInitialize, isTouch, childDepth, monitor);
                }
            }
        }
    }

    /**
     * @param resource The resource
     * @return The node set on the resource and not yet committed, else the recorded one
     * @throws Exception Thrown on error
     */
    public synchronized IRTBNode getSyncNode(IResource resource) throws Exception {
        SyncNode syncNode = syncNodes.get(resource);
        return syncNode != null ? syncNode.node : HeadSubscriber.getInstance().getNode(resource);
    }

    /**
     * Records the nodes set so far, in the order they were set.
     * 
     * @param changeId The change id of the committed transaction (null without one)
     * @throws Exception Thrown on error
     */
    public synchronized void commit(String changeId) throws Exception {
        LOGGER.fine("Synchronizer.commit(" + changeId + ") " + syncNodes.size() + " resources");
        for (Map.Entry<IResource, SyncNode> entry : syncNodes.entrySet()) {
            IResource resource = entry.getKey();
            SyncNode syncNode = entry.getValue();
            HeadSubscriber.getInstance().setNode(resource, syncNode.node, syncNode.isInitialize);
            if (syncNode.isTouch && resource.exists()) {
                resource.touch(null);
            }
        }
        syncNodes.clear();
    }
}
