package com.evrono.scm.eclipse.ui.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.image.PlatformImage;
import com.evrono.scm.eclipse.util.JavaUtils;

/**
 * The default implementation for a tree node object
 * 
 * @param <T> The type for the object that must be set or returned by this class
 * @param <E> The type for the children of this node
 */
public class TreeNode<T, E>
    implements ITreeNode<T, E>
{
    private String name;
    private IPluginImage pluginImage;
    private Class<T> objectType;
    private T object;
    private Class<E> childType;
    /**
     * A null value means the children have not been loaded yet. An empty array means the node has
     * no children.
     */
    private E[] children;
    
    /**
     * Constructs a TreeNode
     * 
     * @param name The name of this TreeNode
     * @param pluginImage The image of this TreeNode
     * @param objectType The class type of the object for this TreeNode
     * @param object The object to be set on this TreeNode
     * @param childType The class type of the children of this TreeNode
     * @param children The children that this TreeNode will always return
     */
    public TreeNode(String name, IPluginImage pluginImage, Class<T> objectType, T object,
        Class<E> childType, E ... children)
    {
        this.name = name;
        this.pluginImage = pluginImage;
        this.objectType = objectType;
        this.object = object;
        this.childType = childType;
        // A varargs array passed in explicitly is stored without being copied.
        this.children = children;
    }
    
    /**
     * Constructs a TreeNode
     * 
     * @param pluginImage The image of this TreeNode
     * @param objectType The class type of the object for this TreeNode
     * @param object The object to be set on this TreeNode
     * @param childType The class type of the children of this TreeNode
     * @param children The children that this TreeNode will always return
     */
    public TreeNode(IPluginImage pluginImage, Class<T> objectType, T object,
        Class<E> childType, E ... children)
    {
        this(null, pluginImage, objectType, object, childType, children);
    }
    
    /**
     * Constructs a TreeNode
     * 
     * @param name The name of this TreeNode
     * @param objectType The class type of the object for this TreeNode
     * @param object The object to be set on this TreeNode
     * @param childType The class type of the children of this TreeNode
     * @param children The children that this TreeNode will always return
     */
    public TreeNode(String name, Class<T> objectType, T object, Class<E> childType,
        E ... children)
    {
        this(name, null, objectType, object, childType, children);
    }
    
    /**
     * Constructs a TreeNode
     * 
     * @param objectType The class type of the object for this TreeNode
     * @param object The object to be set on this TreeNode
     * @param childType The class type of the children of this TreeNode
     * @param children The children that this TreeNode will always return
     */
    public TreeNode(Class<T> objectType, T object, Class<E> childType, E ... children)
    {
        // The cast selects the name-and-image constructor; a bare null would be ambiguous between
        // the overloads.
        this((String) null, null, objectType, object, childType, children);
    }
    
    /**
     * Constructs a TreeNode
     * 
     * @param name The name of this TreeNode
     * @param pluginImage The image of this TreeNode
     * @param objectType The class type of the object for this TreeNode
     * @param object The object to be set on this TreeNode
     * @param childType The class type of the children of this TreeNode
     */
    public TreeNode(String name, IPluginImage pluginImage, Class<T> objectType,
        T object, Class<E> childType)
    {
        // The (E[]) cast passes null as the array itself, not a one-element array holding null.
        // The children stay unloaded until getChildren first runs.
        this(name, pluginImage, objectType, object, childType, (E[]) null);
    }
    
    /**
     * Constructs a TreeNode
     * 
     * @param pluginImage The image of this TreeNode
     * @param objectType The class type of the object for this TreeNode
     * @param object The object to be set on this TreeNode
     * @param childType The class type of the children of this TreeNode
     */
    public TreeNode(IPluginImage pluginImage, Class<T> objectType, T object,
        Class<E> childType)
    {
        this(null, pluginImage, objectType, object, childType, (E[]) null);
    }
    
    /**
     * Constructs a TreeNode
     * 
     * @param name The name of this TreeNode
     * @param objectType The class type of the object for this TreeNode
     * @param object The object to be set on this TreeNode
     * @param childType The class type of the children of this TreeNode
     */
    public TreeNode(String name, Class<T> objectType, T object, Class<E> childType)
    {
        this(name, null, objectType, object, childType, (E[]) null);
    }
    
    /**
     * Constructs a TreeNode
     * 
     * @param objectType The class type of the object for this TreeNode
     * @param object The object to be set on this TreeNode
     * @param childType The class type of the children of this TreeNode
     */
    public TreeNode(Class<T> objectType, T object, Class<E> childType)
    {
        this((String) null, null, objectType, object, childType, (E[]) null);
    }
    
    /**
     * Set the name of this TreeNode
     * 
     * @param name the name to be set on this TreeNode
     */
    protected void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * @return the name
     */
    @Override
    public String getName()
    {
        // A null name is shown as "...". Because equals and hashCode also use this value, two
        // unnamed nodes compare their names as equal.
        return this.name == null ? "..." : this.name;
    }
    
    /**
     * Sets the image for this TreeNode.
     * 
     * @param pluginImage The image to be set on this TreeNode
     */
    protected void setPluginImage(IPluginImage pluginImage)
    {
        this.pluginImage = pluginImage;
    }
    
    /**
     * @return the pluginImage for this TreeNode
     */
    @Override
    public IPluginImage getPluginImage()
    {
        // With no image set, the node shows the platform folder image.
        return this.pluginImage == null ? PlatformImage.IMG_OBJ_FOLDER : this.pluginImage;
    }
    
    /**
     * Sets the object type.
     * 
     * @param objectType The object type to be set on this TreeNode
     */
    protected void setObjectType(Class<T> objectType)
    {
        this.objectType = objectType;
    }
    
    /**
     * @return the objectType class
     */
    @Override
    public Class<T> getObjectType()
    {
        return this.objectType;
    }
    
    /**
     * Sets the object.
     * 
     * @param object The object to be set on this TreeNode
     */
    protected void setObject(T object)
    {
        this.object = object;
    }
    
    /**
     * @return the object
     */
    @Override
    public T getObject()
    {
        return this.object;
    }
    
    /**
     * Sets the child type.
     * 
     * @param childType The child type to be set on this TreeNode
     */
    protected void setChildType(Class<E> childType)
    {
        this.childType = childType;
    }
    
    /**
     * @return the child type
     */
    @Override
    public Class<E> getChildType()
    {
        return this.childType;
    }
    
    /**
     * @return true if this TreeNode has children; otherwise false
     */
    @Override
    public boolean hasChildren()
    {
        // Unloaded children report true, so the node can show an expander without loading them.
        // Only a loaded empty array gives false.
        return this.children == null ? true : this.children.length > 0;
    }
    
    /**
     * Set the children of this TreeNode.
     * 
     * @param children The children to be set on this TreeNode
     */
    protected void setChildren(E ... children)
    {
        this.children = children;
    }
    
    /**
     * @return the children
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    @Override
    public E[] getChildren()
        throws Exception
    {
        // Children are loaded once and then cached; setChildren(null) forces a reload. If
        // getChildrenImpl throws, children stays null and the next call tries again.
        if (this.children == null)
        {
            setChildren(getChildrenImpl());
        }
        return this.children;
    }
    
    /**
     * Gets the implementation of the children.
     * By default, this will return an empty list, and should be overridden for your
     * actual implementation.
     * When this is modified, the children will not automatically be reset.
     * To reset the children, call {@link #setChildren(Object[])} passing in null.
     * 
     * @return the children implementation
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    protected E[] getChildrenImpl()
        throws Exception
    {
        // Returns an empty array rather than null, so the result is cached and hasChildren then
        // reports false.
        return JavaUtils.newArray(getChildType(), 0);
    }
    
    /**
     * @return the object's hashcode or if the object is null, the hash code of this tree node's name
     */
    @Override
    public final int hashCode()
    {
        // Uses only values that equals also compares. The method is final, so subclasses cannot
        // break the equals/hashCode pair.
        return getObject() == null ? getName().hashCode() : getObject().hashCode();
    }
    
    /**
     * @param toBeCompared object to be compared to
     * @return true if the objects are the same; otherwise false.
     */
    @Override
    public final boolean equals(Object toBeCompared)
    {
        // Any ITreeNode can be equal to this node, whatever its class. Object type, image and
        // children are not compared.
        if (!(toBeCompared instanceof ITreeNode))
        {
            return false;
        }
        ITreeNode<?, ?> treeNode = (ITreeNode<?, ?>) toBeCompared;
        if (!JavaUtils.areEqual(treeNode.getChildType(), getChildType()))
        {
            return false;
        }
        if (!JavaUtils.areEqual(treeNode.getName(), getName()))
        {
            return false;
        }
        if (!JavaUtils.areEqual(treeNode.getObject(), getObject()))
        {
            return false;
        }
        return true;
    }
    
    /**
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object getAdapter(Class type)
    {
        // The node adapts as its wrapped object does.
        return PluginUtils.adapt(getObject(), type);
    }
}
