package com.evrono.scm.eclipse.ui.treenode;

import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.eclipse.util.JavaUtils;

import org.eclipse.swt.dnd.DND;

/**
 * Handles drops on tree nodes whose object is a T and whose children are E's: the node's object
 * is the drop target. Subclasses override getDetail_T and drop_T, for one source or for all.
 * 
 * @param <T> the type of the target node's object
 * @param <E> the type of the target node's children
 * @param <S> the type of the dropped objects
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class TreeNodeDropHandler<T, E, S> extends DNDObjectDropHandler<ITreeNode, S>
{
    private Class<T> objectType;
    private Class<E> childType;
    private Class<S> sType;

    /**
     * Constructor
     * 
     * @param objectType the type of the target node's object
     * @param childType the type of the target node's children
     * @param sType the type of the dropped objects
     * @param style the DND operations the handler offers
     */
    public TreeNodeDropHandler(Class<T> objectType, Class<E> childType, Class<S> sType, int style)
    {
        super(ITreeNode.class, sType, style);
        this.objectType = objectType;
        this.childType = childType;
        this.sType = sType;
    }

    @Override
    protected int getDetail(ITreeNode treeNode, S[] sArray) throws Exception
    {
        T t = getObject(treeNode);
        return t == null ? DND.DROP_NONE : getDetail_T(t, sArray);
    }

    @Override
    protected void drop(ITreeNode treeNode, S[] sArray) throws Exception
    {
        T t = getObject(treeNode);
        if (t != null)
        {
            drop_T(t, sArray);
        }
    }

    /**
     * @return the node's object when the node holds a T with E children, else null
     */
    private T getObject(ITreeNode treeNode)
    {
        if (!JavaUtils.areEqual(treeNode.getChildType(), childType))
        {
            return null;
        }
        Object object = treeNode.getObject();
        return objectType.isInstance(object) ? objectType.cast(object) : null;
    }

    /**
     * Override to check one dropped object
     * 
     * @param t the target node's object
     * @param s the dropped object
     * @return the DND operation, or DND.DROP_NONE to refuse
     * @throws Exception when the check fails
     */
    protected int getDetail_T(T t, S s) throws Exception
    {
        return getDetail_T(t, asArray(s));
    }

    /**
     * Override to check all dropped objects together; by default each is checked alone and any
     * refusal refuses the drop
     * 
     * @param t the target node's object
     * @param sArray the dropped objects
     * @return the DND operation, or DND.DROP_NONE to refuse
     * @throws Exception when the check fails
     */
    protected int getDetail_T(T t, S[] sArray) throws Exception
    {
        int dropType = DND.DROP_NONE;
        for (S s : sArray)
        {
            int type = getDetail_T(t, s);
            if (type == DND.DROP_NONE)
            {
                return DND.DROP_NONE;
            }
            dropType |= type;
        }
        return dropType;
    }

    /**
     * Override to drop one object
     * 
     * @param t the target node's object
     * @param s the dropped object
     * @throws Exception when the drop fails
     */
    protected void drop_T(T t, S s) throws Exception
    {
        drop_T(t, asArray(s));
    }

    /**
     * Override to drop all objects together; by default each is dropped alone
     * 
     * @param t the target node's object
     * @param sArray the dropped objects
     * @throws Exception when the drop fails
     */
    protected void drop_T(T t, S[] sArray) throws Exception
    {
        for (S s : sArray)
        {
            drop_T(t, s);
        }
    }

    private S[] asArray(S s)
    {
        S[] sArray = JavaUtils.newArray(sType, 1);
        sArray[0] = s;
        return sArray;
    }
}
