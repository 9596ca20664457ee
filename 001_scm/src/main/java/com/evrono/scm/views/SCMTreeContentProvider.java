package com.evrono.scm.views;

import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Tree content provider that looks up the parent of a child in the parent/child map of {@link SCMContentProvider}.
 */
public class SCMTreeContentProvider
    extends SCMContentProvider
    implements ITreeContentProvider
{
    private static final Logger LOGGER = LoggerUtils.getLogger(SCMTreeContentProvider.class);

    /*
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
     */
    @Override
    public final Object getParent(Object child)
    {
        try
        {
            // Errors are logged and reported as having no parent, so the viewer keeps working.
            return getParentFor(child);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return null;
        }
    }

    /**
     * Returns the parent object of the given object. Returns null if the child has no mapped parent.
     * 
     * @param child The child object
     * @return The object's parent
     * @throws Exception
     */
    protected Object getParentFor(Object child)
        throws Exception
    {
        // This only works if getChildren ran for the parent since the last input change. Keys are
        // the wrapped children, so lookups need the same wrapped objects. An unmapped child gives
        // null.
        return parentMap.get(child);
    }

    /*
     * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
     */
    @Override
    public final boolean hasChildren(Object parent)
    {
        try
        {
            // Tree nodes answer for themselves, the same split that getChildren uses.
            if (parent instanceof ITreeNode)
            {
                ITreeNode treeNode = (ITreeNode) parent;
                return treeNode.hasChildren();
            }
            else
            {
                return hasChildrenFor(parent);
            }
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    /**
     * Returns whether or not the given element has children
     * 
     * @param parent The parent object
     * @return True if the element has children
     * @throws Exception
     */
    protected boolean hasChildrenFor(Object parent)
        throws Exception
    {
        // By default no expand arrow is shown for objects that are not ITreeNode. This holds even
        // if getChildrenFor returns items, unless this method is overridden too.
        return false;
    }
}
