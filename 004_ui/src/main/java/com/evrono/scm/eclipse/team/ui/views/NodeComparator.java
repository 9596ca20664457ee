/*
 * Orders repository nodes with folders first, then by path within folders and within non-folders.
 * NodeComparable wraps a node for APIs that need a Comparable and delegates to the enclosing
 * comparator.
 */
package com.evrono.scm.eclipse.team.ui.views;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.util.JavaUtils;

import java.util.Comparator;

public class NodeComparator implements Comparator<IRTBNode> {
    /** Compare instance */
    public static final NodeComparator INSTANCE = new NodeComparator();

    /**
     * Implement a wrapper comparable
     */
    public class NodeComparable implements Comparable<NodeComparable> {
        private IRTBNode node;

        /**
         * Constructor
         * 
         * @param node the node to wrap
         */
        public NodeComparable(IRTBNode node) {
            this.node = node;
        }

        /**
         * @see java.lang.Comparable#compareTo(java.lang.Object)
         */
        @Override
        public int compareTo(NodeComparable nodeComparable) {
            // This is an inner class, so it compares through the enclosing comparator instance
            // that created it, such as INSTANCE.
            return NodeComparator.this.compare(node, nodeComparable.node);
        }
    }

    /**
     * Constructor
     */
    protected NodeComparator() {
    }

    /**
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(IRTBNode nodeA, IRTBNode nodeB) {

        if ((nodeA instanceof IRTBFolderNode) && (nodeB instanceof IRTBFolderNode)) {
            return JavaUtils.compare(nodeA.getPath(), nodeB.getPath());
        }
        // A folder always sorts before a non-folder: a folder with path /b comes before a file
        // with path /a.
        if (nodeA instanceof IRTBFolderNode) {
            return -1;
        }
        if (nodeB instanceof IRTBFolderNode) {
            return 1;
        }
        // Two non-folders compare by path alone.
        return JavaUtils.compare(nodeA.getPath(), nodeB.getPath());
    }
}
