/*
 * Builds the remote side of a three-way compare from the base sync bytes the subscriber's
 * synchronizer keeps for each resource. fetchVariant decodes a resource's base node and wraps that
 * node's form at a null change id as a variant. fetchMembers lists a folder variant's children as
 * variants. Both turn other failures into TeamException.
 */
package com.evrono.scm.eclipse.team.synchronize.variant;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.variants.IResourceVariant;
import org.eclipse.team.core.variants.ThreeWayRemoteTree;
import org.eclipse.team.core.variants.ThreeWaySubscriber;

/**
 * The remote tree of a subscriber: for each resource the latest node of its base node (the node
 * at no change id), and the children of the latest folders.
 */
public class RemoteVariantTree extends ThreeWayRemoteTree {

    /**
     * @param subscriber the subscriber whose synchronizer holds the base and remote bytes
     */
    public RemoteVariantTree(ThreeWaySubscriber subscriber) {
        super(subscriber);
    }

    @Override
    protected IResourceVariant[] fetchMembers(IResourceVariant variant, IProgressMonitor progress)
            throws TeamException {
        try {
            IRTBNode node = VariantUtils.getNode(variant);
            // A variant whose node is not a folder has no members, including a variant not made by
            // VariantUtils, whose node is null; an empty array is returned rather than null.
            if (!(node instanceof IRTBFolderNode)) {
                return new IResourceVariant[0];
            }
            IRTBNode[] children = ((IRTBFolderNode) node).getChildren();
            IResourceVariant[] members = new IResourceVariant[children.length];
            for (int i = 0; i < children.length; i++) {
                members[i] = VariantUtils.getVariant(children[i]);
            }
            return members;
        } catch (TeamException e) {
            throw e;
        } catch (Exception e) {
            throw TeamException.asTeamException(new InvocationTargetException(e));
        }
    }

    @Override
    protected IResourceVariant fetchVariant(IResource resource, int depth, IProgressMonitor monitor)
            throws TeamException {
        byte[] baseBytes = getSubscriber().getSynchronizer().getBaseBytes(resource);
        // A resource without base bytes gets no remote variant.
        if (baseBytes == null) {
            return null;
        }
        try {
            IRTBNode node = SyncUtils.getNode(baseBytes);
            // The base node is asked for its node at a null change id; a base that decodes to null
            // gives a null variant, since getVariant(null) returns null.
            IRTBNode latest = node == null ? null : (IRTBNode) node.getAt(null);
            return VariantUtils.getVariant(latest);
        } catch (Exception e) {
            throw TeamException.asTeamException(new InvocationTargetException(e));
        }
    }
}
