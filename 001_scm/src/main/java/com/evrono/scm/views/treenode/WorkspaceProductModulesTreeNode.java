package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.util.SCMIcon;

import java.util.ArrayList;

/**
 * The tree node representation of a workspace product module
 * The top level of the module hierarchy is the module,
 * if any exist below it is a sub-module
 */
public class WorkspaceProductModulesTreeNode extends HierachicalTreeNode implements ITreeNode
{
    /**
     * Package constructor
     * 
     * @param workspaceProduct The parent
     */
    WorkspaceProductModulesTreeNode(IWorkspaceProduct workspaceProduct)
    {
        super(IWorkspaceProductModule.class, workspaceProduct, IRepositoryObject.class);
    }

    /**
     * Private constructor
     * 
     * @param name The module or sub-module name
     */
    private WorkspaceProductModulesTreeNode(String name)
    {
        super(name, IWorkspaceProductModule.class, IRepositoryObject.class);
    }

    /**
     * @see com.evrono.scm.views.treenode.HierachicalTreeNode#createNode(java.lang.String)
     */
    @Override
    protected HierachicalTreeNode createNode(String name)
    {
        // Nested levels stay of this class so that they add groups and objects as well.
        return new WorkspaceProductModulesTreeNode(name);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.ITreeNode#getPluginImage()
     */
    @Override
    public IPluginImage getPluginImage()
    {
        // A null object marks a grouping level and gives the node icon. A module-backed node gets
        // the module icon.
        return (getObject() == null ? SCMIcon.WORKSPACE_PRODUCT_MODULE_NODE : SCMIcon.WORKSPACE_PRODUCT_MODULE);
    }

    @Override
    protected Object[] getChildrenImpl() throws Exception
    {
        Object[] children = super.getChildrenImpl();

        // Only module-backed nodes get groups and objects. instanceof is false for null, so
        // grouping levels return only their sub-modules.
        if (getObject() instanceof IWorkspaceProductModule)
        {
            IWorkspaceProductModule productModule = (IWorkspaceProductModule)getObject();
            ArrayList<Object> childArray = new ArrayList<Object>();
            // The order is sub-modules, then workspace groups, then the default group's objects.
            // Example: 1 sub-module, 2 groups and 4 default objects give 7 children.
            JavaUtils.addAll(childArray, children);
            JavaUtils.addAll(childArray, productModule.getWorkspaceGroups());
            // The default group's objects are listed directly under the module, not under a group
            // node.
            JavaUtils.addAll(childArray, productModule.getDefaultWorkspaceGroup().getWorkspaceObjects());
            children = childArray.toArray();
        }
        return children;
    }

    /**
     * Create the module hierarchies for the workspace product
     * 
     * @param workspaceProduct The workspace product for which to create the hierarchies
     * @return The array of workspace product module hierarchies
     * @throws Exception if an error occurs
     */
    public static Object[] createHierarchy(IWorkspaceProduct workspaceProduct) throws Exception
    {
        WorkspaceProductModulesTreeNode treeNode = new WorkspaceProductModulesTreeNode(workspaceProduct);
        // "pmod" is the grouping key shared with the other product module hierarchies. The result
        // is the root's children, not the root.
        treeNode.processChildren(IWorkspaceProductModule.class, "pmod", workspaceProduct.getWorkspaceProductModules());
        return treeNode.getChildren();
    }
}
