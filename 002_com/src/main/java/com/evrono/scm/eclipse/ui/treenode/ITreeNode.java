package com.evrono.scm.eclipse.ui.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;

import org.eclipse.core.runtime.IAdaptable;

/**
 * A node of a tree view: an object of type T with a name, an image and children of type E. It
 * adapts to what its object adapts to.
 * 
 * @param <T> the object type
 * @param <E> the child type
 */
public interface ITreeNode<T, E> extends IAdaptable
{
    /**
     * @return the name shown for the node
     */
    String getName();

    /**
     * @return the image shown for the node
     */
    IPluginImage getPluginImage();

    /**
     * @return the type of the node's object
     */
    Class<T> getObjectType();

    /**
     * @return the node's object
     */
    T getObject();

    /**
     * @return the type of the node's children
     */
    Class<E> getChildType();

    /**
     * @return true if the node has or may have children
     */
    boolean hasChildren();

    /**
     * @return the node's children, loaded on first call
     * @throws Exception if the children cannot be loaded
     */
    E[] getChildren() throws Exception;
}
