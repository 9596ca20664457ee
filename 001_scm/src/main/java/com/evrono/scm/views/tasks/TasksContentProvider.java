/*
 * Supplies the children for the tasks tree. A workspace always expands to its tasks. When the
 * group-by-product-module preference is on, a task's object references are regrouped under product
 * nodes, and a product expands to product module nodes. A proxied task product module expands to
 * the workspace objects it holds. Every other case, and these same types when the preference is
 * off, falls back to RepositoryContentProvider. createTaskHierarchy builds the grouping, and
 * getProduct matches each object's module against the workspace products.
 */
package com.evrono.scm.views.tasks;

import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObjectReference;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.impl.TaskProduct;
import com.evrono.scm.repository.impl.TaskProductModule;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.RepositoryContentProvider;
import com.evrono.scm.views.treenode.TaskProductModulesTreeNode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides objects for the Tasks view
 */
public class TasksContentProvider extends RepositoryContentProvider
{
    /*----------------------------------------------------------------------------------*/
    /* Overridden Methods */
    /*----------------------------------------------------------------------------------*/

    @Override
    protected boolean hasChildrenFor(Object element) throws Exception
    {
        // Product modules are always reported as expandable, without loading their children, so
        // the tree shows an expander before getChildrenFor runs.
        if (element instanceof IProductModule)
        {
            return true;
        }
        return super.hasChildrenFor(element);
    }

    @Override
    protected Object[] getChildrenFor(IRepositoryObject repositoryObject) throws Exception
    {
        /* Workspace */
        if (repositoryObject instanceof IWorkspace)
        {
            IWorkspace workspace = (IWorkspace) repositoryObject;
            // Workspaces are handled before the preference check, so they list their tasks
            // whatever the grouping setting.
            return workspace.getTasks();
        }

        // The preference is read for the object being expanded, so objects with different
        // preference values can be grouped differently.
        if (SCMPreference.VIEW_TASKS_IS_GROUP_BY_PMODULE.getValue(repositoryObject).toBoolean())
        {
            /* Task */
            if (repositoryObject instanceof ITask)
            {
                // The task's plain children come from the superclass and are then regrouped.
                Object[] children = super.getChildrenFor(repositoryObject);
                if (children == null || children.length == 0)
                {
                    // A null or empty result is returned as it is, instead of building an empty
                    // hierarchy.
                    return children; // short-circuit in case there's nothing there
                }
                List<IWorkspaceObjectReference> taskObjects = new ArrayList<>();
                for (Object object : children)
                {
                    // Only workspace object references are passed on for grouping, so other kinds
                    // of children do not appear in the grouped view.
                    if (object instanceof IWorkspaceObjectReference)
                    {
                        taskObjects.add((IWorkspaceObjectReference) object);
                    }
                }
                return createTaskHierarchy((ITask) repositoryObject, taskObjects);
            }
            /* Product */
            if (repositoryObject instanceof IProduct)
            {
                return TaskProductModulesTreeNode.createHierarchy((IProduct) repositoryObject);
            }
            /* Product Module */
            if (repositoryObject instanceof IProductModule)
            {
                // Only java.lang.reflect.Proxy instances backed by a TaskProductModule handler are
                // expanded here; Proxy.getInvocationHandler throws IllegalArgumentException for an
                // object that is not a proxy.
                if (Proxy.getInvocationHandler(repositoryObject) instanceof TaskProductModule)
                {
                    return ((TaskProductModule) Proxy.getInvocationHandler(repositoryObject)).getWorkspaceObjects();
                }
            }
        }

        // Also reached for product modules backed by another handler, and for every type while
        // grouping is off.
        return super.getChildrenFor(repositoryObject);
    }

    /**
     * @param task to query against
     * @param taskObjects objects to categorize
     * @return array of product and lab nodes
     */
    Object[] createTaskHierarchy(ITask task, List<IWorkspaceObjectReference> taskObjects)
    {
        // Keyed by product in a HashMap, so product nodes come out in map order, not in the order
        // the references arrived.
        Map<IWorkspaceProduct, List<IWorkspaceObjectReference>> productMap = new HashMap<>();
        List<IRepositoryObject> childNodes = new ArrayList<>();

        // Any exception while loading products or grouping ends the loop silently, keeping
        // whatever was grouped up to that point.
        try
        {
            /* Load the workspace products once; use them for searching */
            IWorkspaceProduct[] products = task.getWorkspace().getWorkspaceProducts();

            /* Group objects by product; labs without a product are kept as they are */
            for (IWorkspaceObjectReference objRef : taskObjects)
            {
                // For example, an object whose product module equals the pmod property of a module
                // in product P joins P's list, while an object matching no module is kept only if
                // it is an ILab.
                String prodMod = RepositoryUtils.getProductModule(objRef);
                IWorkspaceProduct wsp = getProduct(prodMod, products);
                if (wsp != null)
                {
                    if (!productMap.containsKey(wsp))
                    {
                        productMap.put(wsp, new ArrayList<IWorkspaceObjectReference>());
                    }
                    productMap.get(wsp).add(objRef);
                }
                else if (objRef instanceof ILab)
                {
                    ILab lab = (ILab) objRef;
                    // Unmatched labs become direct children; other unmatched references are left
                    // out of the result.
                    childNodes.add(lab);
                }
            }
        }
        catch (Exception ignore)
        {
        }

        // create TaskProducts from product map
        if (!productMap.isEmpty())
        {
            // The task's context is attached to each product, so product nodes carry the same
            // context reference as the task.
            IContext context = SCMContextReference.getContext(task);
            for (Map.Entry<IWorkspaceProduct, List<IWorkspaceObjectReference>> entry : productMap.entrySet())
            {
                // Builds one node per product, holding exactly the references matched to that
                // product.
                childNodes.add(TaskProduct.wrap(SCMContextReference.wrap(IWorkspaceProduct.class, entry.getKey(),
                    context), entry.getValue()));
            }
        }

        // Labs come first in the array, then product nodes, before the viewer applies any sorting.
        return childNodes.toArray();
    }

    /**
     * Linear search through every module of every product, returning the first product whose
     * module has a pmod property equal to prodMod. It returns null when nothing matches or a
     * lookup throws; a null prodMod also throws here and so yields null.
     */
    private IWorkspaceProduct getProduct(String prodMod, IWorkspaceProduct[] products)
    {
        try
        {
            for (IWorkspaceProduct wsProd : products)
            {
                for (IWorkspaceProductModule priorPM : wsProd.getWorkspaceProductModules())
                {
                    // prodMod is the receiver of equals, so a module whose pmod value is null
                    // simply does not match.
                    if (prodMod.equals(priorPM.getPropertyValue("pmod")))
                    {
                        return wsProd;
                    }
                }
            }
        }
        catch (Exception ignore)
        {
        }
        return null;
    }
}
