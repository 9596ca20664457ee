package com.evrono.scm.eclipse.team.synchronize.variant;

import com.evrono.scm.eclipse.team.RTBCancelable;
import com.evrono.scm.eclipse.team.RTBTeamPlugin;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;

import java.util.Arrays;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.variants.CachedResourceVariant;
import org.eclipse.team.core.variants.IResourceVariant;

/**
 * The resource variants of nodes: a variant is known by the sync bytes of its node.
 */
public class VariantUtils {

    private VariantUtils() {
    }

    /**
     * The variant of one node at one change.
     */
    private static class NodeVariant extends CachedResourceVariant {
        private final byte[] syncBytes;
        private IRTBNode node;

        NodeVariant(byte[] syncBytes, IRTBNode node) {
            this.syncBytes = syncBytes;
            this.node = node;
        }

        /**
         * The node is read from the node cache or the server when the variant was made from sync
         * bytes alone.
         */
        synchronized IRTBNode getNode() throws TeamException {
            if (node == null) {
                try {
                    node = SyncUtils.getNode(syncBytes);
                } catch (Exception e) {
                    throw TeamException.asTeamException(new java.lang.reflect.InvocationTargetException(e));
                }
            }
            return node;
        }

        @Override
        public String getName() {
            try {
                return getNode().getPath();
            } catch (TeamException e) {
                return SyncUtils.getNodeId(syncBytes);
            }
        }

        @Override
        public boolean isContainer() {
            try {
                return getNode() instanceof IRTBFolderNode;
            } catch (TeamException e) {
                return false;
            }
        }

        @Override
        public String getContentIdentifier() {
            return SyncUtils.getChangeId(syncBytes);
        }

        @Override
        public byte[] asBytes() {
            return syncBytes;
        }

        @Override
        protected void fetchContents(IProgressMonitor monitor) throws TeamException {
            IRTBNode fileNode = getNode();
            try {
                setContents(((IRTBFileNode) fileNode).getContent(new RTBCancelable(monitor)), monitor);
            } catch (TeamException e) {
                throw e;
            } catch (Exception e) {
                throw TeamException.asTeamException(new java.lang.reflect.InvocationTargetException(e));
            }
        }

        @Override
        protected String getCachePath() {
            return SyncUtils.getNodeId(syncBytes) + "/" + SyncUtils.getChangeId(syncBytes);
        }

        @Override
        protected String getCacheId() {
            return RTBTeamPlugin.ID;
        }

        @Override
        public boolean equals(Object object) {
            return object instanceof NodeVariant && Arrays.equals(syncBytes, ((NodeVariant) object).syncBytes);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(syncBytes);
        }
    }

    /**
     * @param node the node (may be null)
     * @return the variant of the node, or null
     */
    public static IResourceVariant getVariant(IRTBNode node) {
        return node == null ? null : new NodeVariant(SyncUtils.getSyncBytes(node), node);
    }

    /**
     * @param syncBytes the sync bytes of a node (may be null)
     * @return the variant of the node, or null
     */
    public static IResourceVariant getVariant(byte[] syncBytes) {
        return syncBytes == null ? null : new NodeVariant(syncBytes, null);
    }

    /**
     * @param variant a variant made here (may be null)
     * @return the node of the variant, or null
     * @throws Exception if the node cannot be read
     */
    public static IRTBNode getNode(IResourceVariant variant) throws Exception {
        return variant instanceof NodeVariant ? ((NodeVariant) variant).getNode() : null;
    }
}
