package com.evrono.scm.actions.create.product;

import com.evrono.scm.actions.create.CreateCachedObjectDialog;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.property.pages.ProductPropertyPage;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;

/**
 * The CreateProductAction class creates products from Eclipse
 */
public class CreateProductAction extends PluginAction
{
    public static final String ID = CreateProductAction.class.getName();
    private IRepository repository;

    /**
     * Creates the action
     */
    public CreateProductAction()
    {
        super(4);
    }

    /**
     * Determines whether the action is valid for the current selection
     * 
     * @return true if this action is valid for the current selection
     * @throws Exception on error
     */
    protected boolean isValidSelection() throws Exception
    {
        // Also stores the repository for runAction(); null disables the action.
        repository = (IRepository) getTreeNodeObject(IRepository.class, IProduct.class, true);
        if (repository == null)
        {
            return false;
        }
        IUser user = (IUser)PluginUtils.adapt(repository, IUser.class);
        // Only administrators may create products; a null user disables the action.
        if (user != null && user.isAdministrator())
        {
            return true;
        }
        return false;
    }

    /**
     * Creates the product
     */
    protected void runAction() throws Exception
    {
        // The product exists only in memory until the dialog saves it.
        CreateProduct product = new CreateProduct(repository);
        ProductPropertyPage productPropertyPage = new ProductPropertyPage(true);
        (new CreateCachedObjectDialog(getShell(), product, null, productPropertyPage)).open();
    }
}
