package com.evrono.scm.actions.create.product;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;

/**
 * The CreateVariantProductAction class creates variant products from Eclipse
 */
public class CreateVariantProductAction extends PluginAction
{
    private IRepository repository;
    private IProduct product;

    /**
     * Creates the action
     */
    public CreateVariantProductAction()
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
        // Both a repository and a product must adapt from the selection; each is stored for
        // runAction().
        repository = (IRepository) getAdaptedObject(IRepository.class);
        if (repository == null)
        {
            return false;
        }
        product = (IProduct) getAdaptedObject(IProduct.class);
        if (product == null)
        {
            return false;
        }
        // Only administrators may create variants; a null user disables the action.
        IUser user = (IUser)PluginUtils.adapt(repository, IUser.class);
        if (user != null && user.isAdministrator())
        {
            return true;
        }
        return false;
    }

    /**
     * Creates variant products
     */
    protected void runAction() throws Exception
    {
        // Prompt for the product name and the pmodule prefix
        CreateVariantProductDialog createVariantProductDialog = new CreateVariantProductDialog(getShell(), product);
        // The dialog itself runs the creation when OK is pressed.
        createVariantProductDialog.open();
    }
}
