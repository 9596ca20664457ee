package com.evrono.scm.views;

import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.eclipse.ui.view.filter.IContentFilter;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.util.SCMContextReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Implements the {@link IStructuredContentProvider} interface with the following additions: - Keeps a map from each
 * child to the parent it was retrieved for. - Wraps all children in references that carry the context of their
 * parent. - Applies the registered content filters to the children.
 */
public class SCMContentProvider implements IStructuredContentProvider
{
    private static final Logger LOGGER = LoggerUtils.getLogger(SCMContentProvider.class);

    /**
     * Filters run in the order they were added, and each one receives the output of the previous
     * one.
     */
    private ArrayList<IContentFilter> contentFilters = new ArrayList<IContentFilter>();

    /**
     * Maps each wrapped child to the parent it was fetched for. If the same child is fetched under
     * a second parent, the later parent replaces the earlier one.
     */
    protected HashMap parentMap = new HashMap();

    protected Viewer viewer;

    /**
     * Adds a {@link IContentFilter} to this provider
     * 
     * @param contentFilter The {@link IContentFilter} to add
     */
    public void addContentFilter(IContentFilter contentFilter)
    {
        contentFilters.add(contentFilter);
    }

    /*
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    @Override
    public void dispose()
    {
        // Do nothing by default
    }

    /*
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer,
     * java.lang.Object, java.lang.Object)
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
        this.viewer = viewer;
        // Mappings from the previous input no longer apply, so they are dropped.
        parentMap.clear();
    }

    /*
     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
     */
    @Override
    public Object[] getElements(Object root)
    {
        // Array input is returned as it stands: it is not wrapped, filtered or added to parentMap.
        // A null root throws here.
        return root.getClass().isArray() ? (Object[]) root : getChildren(root);
    }

    /**
     * Returns the children of the given parent, wrapped in the parent's context and filtered by the content filters.
     * Returns an empty array if the children cannot be retrieved.
     * 
     * @param parent The parent object
     * @return The children of the parent
     */
    public final Object[] getChildren(Object parent)
    {
        try
        {
            // The context is taken from the parent first, so the children can carry it.
            IContext context = SCMContextReference.createContext(parent);
            Object[] children = null;
            if (parent instanceof ITreeNode)
            {
                ITreeNode treeNode = (ITreeNode) parent;
                children = treeNode.getChildren();
            }
            else
            {
                children = getChildrenFor(parent);
            }
            // Children are wrapped before filtering, so filters see the wrapped references, not
            // the raw objects.
            children = SCMContextReference.wrap(children, context);

            // Apply content filters
            for (IContentFilter contentFilter : contentFilters)
            {
                children = contentFilter.filter(children);
            }

            // Map all the children to the parent
            for (Object child : children)
            {
                // Only children that survive the filters get a parent entry.
                parentMap.put(child, parent);
            }
            return children;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            // Any failure, including one thrown by a filter, shows as no children rather than an
            // error.
            return new Object[0];
        }
    }

    /**
     * The default has no children. Subclasses supply children for parents that are not ITreeNode.
     */
    protected Object[] getChildrenFor(Object parent)
        throws Exception
    {
        return new Object[0];
    }
}
