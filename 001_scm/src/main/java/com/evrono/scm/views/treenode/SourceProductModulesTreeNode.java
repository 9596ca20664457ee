package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceProductModule;
import com.evrono.scm.util.SCMIcon;

/**
 * The tree node representation of a source product module
 * The top level of the module hierarchy is the module,
 * if any exist below it is a sub-module
 */
public class SourceProductModulesTreeNode extends HierachicalTreeNode implements ITreeNode
{
    /**
     * Package constructor
     * 
     * @param sourceProduct The parent
     */
    SourceProductModulesTreeNode(ISourceProduct sourceProduct)
    {
        super(ISourceProductModule.class, sourceProduct, IRepositoryObject.class);
    }

    /**
     * Private constructor
     * 
     * @param name The module or sub-module name
     */
    private SourceProductModulesTreeNode(String name)
    {
        // This constructor is reached only through createNode, for nested levels that are built
        // from a name.
        super(name, ISourceProductModule.class, IRepositoryObject.class);
    }

    /**
     * @see com.evrono.scm.views.treenode.HierachicalTreeNode#createNode(java.lang.String)
     */
    @Override
    protected HierachicalTreeNode createNode(String name)
    {
        // The shared hierarchy code calls this to make nested nodes, so every level is of this
        // class and uses this icon rule.
        return new SourceProductModulesTreeNode(name);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.ITreeNode#getPluginImage()
     */
    @Override
    public IPluginImage getPluginImage()
    {
        // A node without an object is a grouping level and gets the node icon. A node backed by a
        // module gets the module icon.
        return (getObject() == null ? SCMIcon.SOURCE_PRODUCT_MODULE_NODE : SCMIcon.SOURCE_PRODUCT_MODULE);
    }

    /**
     * Create the module hierarchies for the source product
     * 
     * @param sourceProduct The source product for which to create the hierarchies
     * @return The array of source module hierarchies
     * @throws Exception if an error occurs
     */
    public static Object[] createHierarchy(ISourceProduct sourceProduct) throws Exception
    {
        SourceProductModulesTreeNode treeNode = new SourceProductModulesTreeNode(sourceProduct);
        // The modules are grouped under the "pmod" key, the same key the other product module
        // hierarchies use. The caller gets the root's children, not the root.
        treeNode.processChildren(ISourceProductModule.class, "pmod", sourceProduct.getSourceProductModules());
        return treeNode.getChildren();
    }
}
