/*
 * Handles moving product modules onto a different product, through a single shared instance.
 * getDetail allows the move only when the target does not adapt to a non-administrator user and
 * the module's repository equals the product's. drop confirms through a warning dialog governed by
 * a move preference. It then runs ChangeProductImpl to reassign every dropped product module to
 * the target product.
 */
package com.evrono.scm.views.dnd;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.views.dnd.impl.ChangeProductImpl;

import org.eclipse.swt.dnd.DND;

/**
 * This singleton class handles the DND operation of:
 * 
 * <ul>
 * <li>IProductModule to IProduct</li>
 * </ul>
 */
public class ProductModuleToProduct extends DNDObjectDropHandler<IProduct, IProductModule>
{
    /** The sole instance of this singleton class */
    public static ProductModuleToProduct INSTANCE = new ProductModuleToProduct();

    private ProductModuleToProduct()
    {
        // Unlike ModuleToProduct, this handler offers the move operation, since the product
        // modules change product instead of being copied.
        super(IProduct.class, IProductModule.class, DND.DROP_MOVE);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler#getDetail(java.lang.Object,
     *      java.lang.Object)
     */
    @Override
    protected int getDetail(IProduct target, IProductModule source)
    {
        // make sure current user is an administrator
        IUser user = PluginUtils.adapt(target, IUser.class);
        // A null adapted user skips the administrator check, so only a user who is present and not
        // an administrator blocks the drop.
        if ((user != null) && !user.isAdministrator())
            return DND.DROP_NONE;
        // the repository must match
        if (!JavaUtils.areEqual(source.getRepository(), target.getRepository()))
            return DND.DROP_NONE;
        // The returned move matches the single operation registered in the constructor.
        return DND.DROP_MOVE;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler#drop(java.lang.Object,
     *     java.lang.Object[])
     */
    @Override
    protected void drop(IProduct target, IProductModule[] sources) throws Exception
    {
        String message = "Do you want to move the selected Product Module(s)?";
        // Uses the move-specific confirmation preference of the target. Declining leaves every
        // product module where it was.
        if (!PropertyDialog.openWarningConfirmation("Roundtable", message,
                SCMPreference.ACTIONS_DND_MOVE_PMOD_CHECK.getValue(target)))
            return;
        // ChangeProductImpl receives every dropped product module and runs through PluginUtils.run
        // with true.
        PluginUtils.run(true, new ChangeProductImpl(target, sources));
    }
}
