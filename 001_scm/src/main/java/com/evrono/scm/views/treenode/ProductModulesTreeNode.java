/*
 * Groups a product's modules into folders by their "pmod" property, using the folder logic of
 * HierachicalTreeNode but with product module icons.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.util.SCMIcon;

public class ProductModulesTreeNode extends HierachicalTreeNode implements ITreeNode
{
    ProductModulesTreeNode(IProduct product)
    {
        super(IProductModule.class, product, IRepositoryObject.class);
    }

    private ProductModulesTreeNode(String name)
    {
        super(name, IProductModule.class, IRepositoryObject.class);
    }

    @Override
    protected HierachicalTreeNode createNode(String name)
    {
        return new ProductModulesTreeNode(name);
    }

    @Override
    public IPluginImage getPluginImage()
    {
        // Folders hold no object and get the node icon; nodes holding an object get the product
        // module icon.
        return this.getObject() == null ? SCMIcon.PRODUCT_MODULE_NODE : SCMIcon.PRODUCT_MODULE;
    }

    public static Object[] createHierarchy(IProduct product) throws Exception
    {
        ProductModulesTreeNode productModulesTreeNode = new ProductModulesTreeNode(product);
        productModulesTreeNode.processChildren(IProductModule.class, "pmod", product.getProductModules());
        // Only the children are returned; the root node serves just as a holder while the
        // hierarchy is built.
        return productModulesTreeNode.getChildren();
    }
}
