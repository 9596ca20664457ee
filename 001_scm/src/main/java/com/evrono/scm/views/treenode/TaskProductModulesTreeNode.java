package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IWorkspaceObjectReference;
import com.evrono.scm.repository.impl.TaskProductModule;
import com.evrono.scm.util.SCMIcon;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The Task mode entry in the hierarchy table viewer
 */
public class TaskProductModulesTreeNode extends HierachicalTreeNode
{
    /**
     * Construct TaskProductModulesTreeNode
     * 
     * @param product The parent
     */
    public TaskProductModulesTreeNode(IProduct product)
    {
        super(IProductModule.class, product, IWorkspaceObjectReference.class);
    }

    /**
     * Private constructor
     * 
     * @param name The module or sub-module name
     */
    private TaskProductModulesTreeNode(String name)
    {
        super(name, IProductModule.class, IWorkspaceObjectReference.class);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.ITreeNode#getPluginImage()
     */
    public IPluginImage getPluginImage()
    {

        return (getObject() == null ? SCMIcon.PRODUCT_MODULE_NODE : SCMIcon.PRODUCT_MODULE);
    }

    /**
     * Nested levels are made as this class so that they get the same icon rule and ref merging.
     */
    protected HierachicalTreeNode createNode(String name)
    {
        return new TaskProductModulesTreeNode(name);
    }

    /**
     * @see com.evrono.scm.views.treenode.HierachicalTreeNode#getChildrenImpl()
     */
    @Override
    protected Object[] getChildrenImpl() throws Exception
    {
        Object[] children = super.getChildrenImpl();

        // Proxy.getInvocationHandler throws IllegalArgumentException for a non-proxy, so a backing
        // object must be a proxy. The null check skips grouping levels, which have no object.
        if (getObject() != null && Proxy.getInvocationHandler(getObject()) instanceof TaskProductModule)
        {
            IWorkspaceObjectReference[] refs = ((TaskProductModule)Proxy.getInvocationHandler(getObject())).getWorkspaceObjects();
            // With no sub-module children, the refs array itself is returned.
            if (children.length == 0) return refs;
            if (refs.length > 0)
            {
                final int orgLength = children.length;
                // Example: 3 sub-modules and 2 refs give 5 children, with the refs at indices 3
                // and 4 after the modules.
                children = Arrays.copyOf(children, orgLength + refs.length);
                System.arraycopy(refs, 0, children, children.length - refs.length, refs.length);
            }
        }
        return children;
    }

    /**
     * Create the module hierarchies for the product
     * 
     * @param product The product for which to create the hierarchies
     * @return The array of module hierarchies
     * @throws Exception if an error occurs
     */
    public static Object[] createHierarchy(IProduct product) throws Exception
    {
        TaskProductModulesTreeNode treeNode = new TaskProductModulesTreeNode(product);
        treeNode.processChildren(IProductModule.class, "pmod", product.getProductModules());
        return treeNode.getChildren();
    }
}
