/*
 * Handles dropping modules onto a product as a copy, through a single shared instance. For each
 * module, getDetail refuses the drop when the target adapts to a user who is not an administrator,
 * or when the module and product come from different repositories. drop asks for confirmation
 * under a preference-controlled warning and then runs ProductModuleImpl for the product and all
 * dropped modules.
 */
package com.evrono.scm.views.dnd;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.views.dnd.impl.ProductModuleImpl;

import org.eclipse.swt.dnd.DND;

/**
 * This singleton class handles the DND operation of:
 * 
 * <ul>
 * <li>IModule to IProduct</li>
 * </ul>
 */
public class ModuleToProduct extends DNDObjectDropHandler<IProduct, IModule>
{
    /** The sole instance of this singleton class */
    public static ModuleToProduct INSTANCE = new ModuleToProduct();

    private ModuleToProduct()
    {
        // Registers IProduct as the target type and IModule as the source type, offering only the
        // copy operation.
        super(IProduct.class, IModule.class, DND.DROP_COPY);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler#getDetail(java.lang.Object,
     *      java.lang.Object)
     */
    @Override
    protected int getDetail(IProduct target, IModule source)
    {
        // make sure current user is an administrator
        IUser user = PluginUtils.adapt(target, IUser.class);
        // When the target does not adapt to a user, the administrator check is skipped and the
        // drop can still be allowed.
        if ((user != null) && !user.isAdministrator())
            return DND.DROP_NONE;
        // the repository must match
        if (!JavaUtils.areEqual(source.getRepository(), target.getRepository()))
            return DND.DROP_NONE;
        // Allowed only after both the user and the repository checks pass for this module.
        return DND.DROP_COPY;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler#drop(java.lang.Object,
     *     java.lang.Object[])
     */
    @Override
    protected void drop(IProduct target, IModule[] sources) throws Exception
    {
        String message = "Do you want to create Product Modules for the selected Module Definitions?";
        // The preference value for this target is passed to the confirmation dialog. Declining
        // returns without creating anything.
        if (!PropertyDialog.openWarningConfirmation("Roundtable", message,
                SCMPreference.ACTIONS_DND_CREATE_PRODUCT_MODULE_CHECK.getValue(target)))
            return;
        // ProductModuleImpl gets the whole source array at once and runs through PluginUtils.run
        // with true.
        PluginUtils.run(true, new ProductModuleImpl(target, sources));
    }
}
