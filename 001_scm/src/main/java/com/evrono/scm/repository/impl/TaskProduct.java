/*
 * Wraps a workspace product in a dynamic proxy that answers getProductModules with only the
 * modules used by a given list of workspace object references. Each returned module is itself
 * wrapped by TaskProductModule with the references that belong to it.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.proxy.BasicInvocationHandler;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.proxy.ProxyUtils;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IWorkspaceObjectReference;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.util.SCMContextReference;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskProduct extends BasicInvocationHandler
{
    private final List<IWorkspaceObjectReference> workspaceObjects;
    /**
     * Module list built by the first getProductModules call that does not fail and reused after
     * that; null until then.
     */
    private List<IWorkspaceProductModule> modules;

    protected TaskProduct(IWorkspaceProduct product, List<IWorkspaceObjectReference> workspaceObjects)
    {
        super(product);
        this.workspaceObjects = workspaceObjects;
        try
        {
            // Only getProductModules declared on IProduct is intercepted; a failing lookup is only
            // printed and the constructor still completes.
            addIntercept(IProduct.class.getDeclaredMethod("getProductModules"),
                    new GetProductModulesIntercept());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public IWorkspaceObjectReference[] getWorkspaceObjects()
    {
        // A null list yields an empty array; otherwise a new array is filled from the list.
        return workspaceObjects == null ? new IWorkspaceObjectReference[0] :
                workspaceObjects.toArray(new IWorkspaceObjectReference[workspaceObjects.size()]);
    }

    public class GetProductModulesIntercept extends Intercept
    {
        public Object invoke(Object proxy, Method method, Object object, Object[] parameters)
        {
            // Modules are computed once per handler and then reused, unless grouping them failed.
            List<IWorkspaceProductModule> result = modules;
            if (result == null)
            {
                Map<IWorkspaceProductModule, List<IWorkspaceObjectReference>> productMap =
                        new HashMap<IWorkspaceProductModule, List<IWorkspaceObjectReference>>();
                boolean failed = false;
                try
                {
                    IWorkspaceProductModule[] productModules =
                            ((IWorkspaceProduct) getObject()).getWorkspaceProductModules();
                    // Each reference goes to the product module whose pmod equals the reference's
                    // product module; e.g. three references in modules A, A and B give A with two
                    // references and B with one.
                    for (IWorkspaceObjectReference objectReference : workspaceObjects)
                    {
                        String prodMod = RepositoryUtils.getProductModule(objectReference);
                        IWorkspaceProductModule productModule = getProductModule(prodMod, productModules);
                        // References whose module is not among this product's modules are left
                        // out.
                        if (productModule != null)
                        {
                            if (!productMap.containsKey(productModule))
                            {
                                productMap.put(productModule, new ArrayList<IWorkspaceObjectReference>());
                            }
                            productMap.get(productModule).add(objectReference);
                        }
                    }
                }
                catch (Exception e)
                {
                    // Ignore it if for some reason we cannot get the products and return no objects
                    failed = true;
                }

                // Modules come out in HashMap order, which is unspecified, so callers get no fixed
                // order.
                result = new ArrayList<IWorkspaceProductModule>(productMap.size());
                // The context of the calling proxy is attached to each module wrapper.
                IContext context = SCMContextReference.getContext(proxy);
                for (Map.Entry<IWorkspaceProductModule, List<IWorkspaceObjectReference>> entry :
                        productMap.entrySet())
                {
                    result.add(TaskProductModule.wrap(SCMContextReference.wrap(
                            IWorkspaceProductModule.class, entry.getKey(), context), entry.getValue()));
                }
                // A result built after a failure holds only the modules grouped before it and is
                // not cached, so the next call tries again.
                if (!failed) modules = result;
            }
            return result.toArray(new IProductModule[result.size()]);
        }

        private IWorkspaceProductModule getProductModule(String prodMod, IWorkspaceProductModule[] modules)
        {
            try
            {
                for (IWorkspaceProductModule module : modules)
                {
                    // A null prodMod throws here, which is caught, so its reference is dropped.
                    if (prodMod.equals(module.getPropertyValue("pmod"))) return module;
                }
            }
            catch (Exception e)
            {
                // Ignore it if for some reason we cannot get the products and return no product
            }
            return null;
        }

    }

    public static IWorkspaceProduct wrap(IWorkspaceProduct product, List<IWorkspaceObjectReference> workspaceObjects)
    {
        // A null product gives null rather than a proxy.
        if (product == null) return null;
        Class<?>[] proxyTypes = JavaUtils.getAllInterfaces(product, IProduct.class);
        InvocationHandler invocationHandler = new TaskProduct(product, workspaceObjects);
        // The proxy exposes the interfaces JavaUtils finds for the product against IProduct and is
        // returned as IWorkspaceProduct.
        return (IWorkspaceProduct) ProxyUtils.newProxy(IWorkspaceProduct.class, proxyTypes, invocationHandler);
    }

}
