/*
 * Builds a tree of named folder nodes from delimited property values, so a flat list of objects
 * can be shown nested. processChildren either hands the children over flat, when the hierarchy
 * preference is off, or walks each child's property value token by token, creating folders as
 * needed and placing the wrapped child on the last one. process then replaces every node holding
 * an object with what Globber.glob returns for it, so the whole tree must be built before process
 * runs.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.util.SCMContextReference;

import java.util.StringTokenizer;
import java.util.Vector;

public class HierachicalTreeNode extends TreeNode implements ITreeNode
{
    /**
     * Holds folder nodes while the tree is built and, after process, the glob results that replace
     * nodes holding objects.
     */
    private Vector childNodes = new Vector();

    public HierachicalTreeNode(Class<?> objectType, Object object, Class<?> childType)
    {
        super(objectType, object, childType);
    }

    protected HierachicalTreeNode(String name, Class<?> objectType, Class<?> childType)
    {
        super(name, objectType, null, childType);
    }

    /**
     * Subclasses override this so nested folders are of their own type.
     */
    protected HierachicalTreeNode createNode(String name)
    {
        return new HierachicalTreeNode(name, this.getObjectType(), this.getChildType());
    }

    @Override
    public IPluginImage getPluginImage()
    {
        return this.getObject() == null ? SharedIcon.PACKAGE_NODE : SharedIcon.PACKAGE;
    }

    @Override
    protected Object[] getChildrenImpl() throws Exception
    {
        return this.childNodes.toArray();
    }

    private HierachicalTreeNode findChildNode(String name)
    {
        // Linear search by name; a missing name creates a node and appends it, so folders keep the
        // order in which they were first seen.
        for (Object childNode : this.childNodes)
        {
            if (((HierachicalTreeNode)childNode).getName().equals(name))
                return (HierachicalTreeNode)childNode;
        }
        HierachicalTreeNode childNode = createNode(name);
        this.childNodes.add(childNode);
        return childNode;
    }

    public <T extends IPropertySource> void processChildren(Class<T> type, String property, T[] children) throws Exception
    {
        if (!SCMPreference.VIEWS_IS_MODULE_HIERARCHY.getValue(this.getObject()).toBoolean())
        {
            this.setChildren(children);
            return;
        }
        String delimiter = SCMPreference.VIEWS_MODULE_HIERARCHY_DELIMITER.getValue(this.getObject()).toString().trim();
        IContext context = SCMContextReference.getContext(this.getObject());
        for (T child : children)
        {
            HierachicalTreeNode treeNode = this;
            // With delimiter "." the value "a.b.c" walks or creates folders a, b and c and sets
            // the child on c; StringTokenizer skips empty tokens, so "a..b" gives a and b. Two
            // children with the same path end on the same node, and the later one replaces the
            // earlier.
            StringTokenizer st = new StringTokenizer(child.getProperty(property).toString(), delimiter);
            while (st.hasMoreTokens())
            {
                treeNode = treeNode.findChildNode(st.nextToken());
            }
            treeNode.setObject(SCMContextReference.wrap(type, child, context));
        }
        process(type, this);
    }

    private <T extends IPropertySource> void process(Class<T> type, HierachicalTreeNode treeNode)
    {
        for (int i = 0; i < treeNode.childNodes.size(); i++)
        {
            HierachicalTreeNode childNode = (HierachicalTreeNode)treeNode.childNodes.get(i);
            // Sub-folders are processed first, so a node holding an object is globbed with its own
            // sub-folders already converted.
            process(type, childNode);
            if (childNode.getObject() != null)
            {
                // Removing and reinserting at the same index keeps the size unchanged, so the
                // index loop stays in step.
                treeNode.childNodes.remove(i);
                T repositoryObject = Globber.glob(type, type.cast(childNode.getObject()), childNode);
                treeNode.childNodes.insertElementAt(repositoryObject, i);
            }
        }
    }
}
