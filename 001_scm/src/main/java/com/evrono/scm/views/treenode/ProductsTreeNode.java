/*
 * Lists a repository's products under a "Products" node and also exposes them through
 * IProductReferences.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductReferences;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.util.SCMIcon;

public class ProductsTreeNode extends TreeNode<IRepository, IProduct> implements IProductReferences
{
    public final static String LABEL = "Products";
    public final static IPluginImage IMAGE = SCMIcon.PRODUCT;

    public ProductsTreeNode(IRepository repository)
    {
        super(LABEL, IMAGE, IRepository.class, repository, IProduct.class);
    }

    @Override
    protected IProduct[] getChildrenImpl() throws Exception
    {
        // Delegates to getProducts, so the tree and the product references both come from the same
        // repository call.
        return this.getProducts();
    }

    @Override
    public IProduct[] getProducts() throws Exception
    {
        return this.getObject().getProducts();
    }
}
