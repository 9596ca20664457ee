/*
 * Turns a flat array of property sources into a tree by splitting each source's module property on
 * a delimiter taken from a preference. getChildren walks each name's tokens down from a fresh
 * root, reusing or creating intermediate nodes through getChild, and stores the source on the last
 * node it reaches. process then runs bottom-up, replacing each node that carries a source with a
 * permanent glob built from it, and fixes every node's children array. When the hierarchy
 * preference is off, the input array is returned unchanged.
 */
package com.evrono.scm.util.ui;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.proxy.IGlob;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.view.ITreeNode;
import com.evrono.scm.eclipse.ui.view.TreeNode;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.util.SCMContextReference;

import java.util.StringTokenizer;
import java.util.Vector;

public class HierachicalTreeNode<T extends IPropertySource> extends TreeNode implements IContextReference, ITreeNode {

    protected Class<T> childType;
    /**
     * Child nodes in insertion order; after process, entries whose node carried a source are
     * replaced by their globs.
     */
    protected Vector nodes = new Vector();
    private IContext context;

    public HierachicalTreeNode(Object object, Class<T> childType) {
        this(childType);
        this.object = object;
    }

    protected HierachicalTreeNode(Class<T> childType) {
        this.childType = childType;
    }

    public void setContext(IContext context) {
        this.context = context;
    }

    public IContext getContext() {
        return context;
    }

    public IPluginImage getPluginImage() {
        return getObject() == null ? SharedIcon.PACKAGE_NODE : SharedIcon.PACKAGE;
    }

    public int hashCode() {
        // Nodes without an object hash by name, so two intermediate nodes with the same name hash
        // alike.
        return object == null ? getName().hashCode() : object.hashCode();
    }

    public boolean equals(Object object) {
        // Equality rests on hashCode alone: any two HierachicalTreeNodes with equal hashes are
        // treated as equal.
        if (object instanceof HierachicalTreeNode && object.hashCode() == hashCode()) {
            return true;
        }
        return false;
    }

    protected HierachicalTreeNode createNode() {
        return new HierachicalTreeNode(childType);
    }

    private HierachicalTreeNode getChild(String path) {
        HierachicalTreeNode child;

        /*
         * Look for an existing node
         */
        for (Object object : nodes) {
            // Exact match on the token, so modules sharing a prefix share a node: "app.core" and
            // "app.ui" both pass through one "app" child.
            if (((HierachicalTreeNode)object).getName().equals(path)) {
                /*
                 * Return the existing node
                 */
                return (HierachicalTreeNode)object;
            }
        }

        /*
         * Create a new node
         */
        child = createNode();
        // Built through createNode so a subclass supplies its own node type; the token becomes the
        // node's name.
        child.name = path;
        nodes.add(child);
        return child;
    }

    public Object[] getChildren(T[] children) throws Exception {
        // Example with delimiter ".": modules "app.core" and "app.ui" give the root one child
        // "app" with children "core" and "ui", and each leaf holds its source.
        boolean isHierarchy = SCMPreference.VIEWS_IS_MODULE_HIERARCHY.getValue(object).toBoolean();
        if (!isHierarchy) {
            return children;
        }

        /*
         * Build the hierarchical tree
         */
        IContext context = SCMContextReference.getContext(object);
        // Trimmed, so spaces around the preference value do not act as separators.
        String delimiter = SCMPreference.VIEWS_MODULE_HIERARCHY_DELIMITER.getValue(object).toString().trim();
        HierachicalTreeNode root = createNode();
        for (T child : children) {
            /*
             * Find the parent
             */
            String name = child.getProperty("module").toString();
            HierachicalTreeNode node = root;
            // Every character of the delimiter separates tokens and empty tokens are skipped, so
            // "a..b" gives "a" and "b"; a name with no tokens leaves node at root.
            StringTokenizer st = new StringTokenizer(name, delimiter);
            while (st.hasMoreTokens()) {
                String path = st.nextToken();
                node = node.getChild(path);
            }
            // If two sources share the same module path, the later one replaces the earlier on
            // that node.
            node.object = child;
            node.context = context;
        }
        /*
         * Process the nodes
         */
        process(childType, root);
        // Only the root's children are returned; root itself is never wrapped.
        return root.getChildren();
    }

    /**
     * Depth-first: each child is processed before it is wrapped, so the glob receives a node whose
     * children array is already set.
     */
    private static <T> void process(Class<T> type, HierachicalTreeNode node) {
        for (int i = 0; i < node.nodes.size(); i++) {
            HierachicalTreeNode childNode = (HierachicalTreeNode)node.nodes.get(i);
            process(type, childNode);
            if (childNode.object != null) {
                // Removing and inserting at the same index keeps order and size, so the loop index
                // stays valid.
                node.nodes.remove(i);
                IGlob glob = (IGlob)Globber.glob(type, type.cast(childNode.object), new Object[]{childNode});
                glob.setPermanent(true);
                node.nodes.insertElementAt(glob, i);
            }
        }
        // Snapshot into the inherited children field; later changes to nodes are not reflected
        // until process runs again.
        node.children = node.nodes.toArray();
    }
}
