/*
 * Offers product modules for a search field. It lists the modules of the adapted product if there
 * is one, otherwise the modules of every product in the adapted repository, otherwise null.
 * getObject adapts the input to a product module.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.views.search.SearchFieldHandler;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

public class ProductModuleHandler extends SearchFieldHandler
{

    @Override
    protected Object getObject(IAdaptable adapter)
    {
        return PluginUtils.adapt(adapter, IProductModule.class);
    }

    @Override
    protected Object[] getObjectsFor(IAdaptable adapter) throws Exception
    {
        IProduct product = PluginUtils.adapt(adapter, IProduct.class);
        // A product wins over a repository, so input that adapts to both lists only that product's
        // modules.
        if (product != null)
        {
            return wrap(IProductModule.class, product.getProductModules(), adapter);
        }

        IRepository repository = PluginUtils.adapt(adapter, IRepository.class);
        if (repository != null)
        {
            List<IProductModule> list = new ArrayList<IProductModule>();
            for (IProduct aProduct : repository.getProducts())
            {
                // Modules are gathered product by product, in the repository's product order.
                JavaUtils.addAll(list, aProduct.getProductModules());
            }
            // The gathered list is copied to an array and wrapped with the input as context.
            return wrap(IProductModule.class, list.toArray(new IProductModule[list.size()]), adapter);
        }
        return null;
    }
}
