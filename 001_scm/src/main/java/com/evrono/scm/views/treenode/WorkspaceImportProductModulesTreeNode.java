package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.IWorkspaceImportProduct;
import com.evrono.scm.repository.IWorkspaceImportProductModule;
import com.evrono.scm.util.SCMIcon;

import java.util.ArrayList;

/**
 * The tree node representation of a workspace import product module
 * The top level of the module hierarchy is the module,
 * if any exist below it is a sub-module
 */
public class WorkspaceImportProductModulesTreeNode extends HierachicalTreeNode implements ITreeNode
{
    /**
     * Package constructor
     * 
     * @param workspaceImportProduct The parent
     */
    WorkspaceImportProductModulesTreeNode(IWorkspaceImportProduct workspaceImportProduct)
    {
        super(IWorkspaceImportProductModule.class, workspaceImportProduct, IRepositoryObject.class);
    }

    /**
     * Private constructor
     * 
     * @param name The module or sub-module name
     */
    private WorkspaceImportProductModulesTreeNode(String name)
    {
        super(name, IWorkspaceImportProductModule.class, IRepositoryObject.class);
    }

    /**
     * @see com.evrono.scm.views.treenode.HierachicalTreeNode#createNode(java.lang.String)
     */
    @Override
    protected HierachicalTreeNode createNode(String name)
    {
        // Nested levels stay of this class so that they add groups and objects too.
        return new WorkspaceImportProductModulesTreeNode(name);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.ITreeNode#getPluginImage()
     */
    @Override
    public IPluginImage getPluginImage()
    {
        // Grouping levels have no object and get the node icon. Module-backed nodes get the module
        // icon.
        return (getObject() == null ? SCMIcon.WORKSPACE_IMPORT_PRODUCT_MODULE_NODE
            : SCMIcon.WORKSPACE_IMPORT_PRODUCT_MODULE);
    }

    @Override
    protected Object[] getChildrenImpl() throws Exception
    {
        Object[] children = super.getChildrenImpl();

        // Only nodes backed by a module get the extra entries. instanceof is false for null, so
        // grouping levels return only their sub-modules.
        if (getObject() instanceof IWorkspaceImportProductModule)
        {
            IWorkspaceImportProductModule productModule = (IWorkspaceImportProductModule)getObject();
            ArrayList<Object> childArray = new ArrayList<Object>();
            // The order is sub-modules, then import groups, then the default group's objects.
            // Example: 2 sub-modules, 1 group and 3 default objects give 6 children.
            JavaUtils.addAll(childArray, children);
            JavaUtils.addAll(childArray, productModule.getWorkspaceImportGroups());
            // The default group's objects are listed directly under the module, not under a group
            // node.
            JavaUtils.addAll(childArray, productModule.getWorkspaceImportDefaultGroup().getWorkspaceImportObjects());
            children = childArray.toArray();
        }
        return children;
    }

    /**
     * Create the module hierarchies for the workspace import product
     * 
     * @param workspaceImportProduct The workspace import product for which to create the hierarchies
     * @return The array of workspace import product module hierarchies
     * @throws Exception if an error occurs
     */
    public static Object[] createHierarchy(IWorkspaceImportProduct workspaceImportProduct) throws Exception
    {
        WorkspaceImportProductModulesTreeNode treeNode = new WorkspaceImportProductModulesTreeNode(workspaceImportProduct);
        // "pmod" is the same grouping key the other product module hierarchies use. The result is
        // the root's children.
        treeNode.processChildren(IWorkspaceImportProductModule.class, "pmod",
            workspaceImportProduct.getWorkspaceImportProductModules());
        return treeNode.getChildren();
    }
}
