/*
 * Decides and performs drops for one pair of target and source types. The package-private
 * getDetail and drop entry points, called by DNDObjectDropTarget, turn the raw target and dragged
 * object into T and S, then call the protected typed overloads that subclasses override. The
 * current event is kept in evt for those overloads, and it is null for paste.
 */
package com.evrono.scm.eclipse.ui.dnd;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.JavaUtils;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * Handles the drop of one type onto a target of possibly another type.
 * 
 * @param <T> target type
 * @param <S> source type
 */
@SuppressWarnings("unchecked")
public class DNDObjectDropHandler<T, S> {

    private Class<T> tType;
    private Class<S> sType;
    /**
     * Drop operations this handler allows; DNDObjectDropTarget ORs the styles of all its handlers
     * to build its drop target.
     */
    int style;
    /**
     * When true, DNDObjectDropTarget skips this handler for array drags.
     */
    protected boolean isSingle;
    /**
     * These flags decide whether PluginUtils.adapt is tried before the plain instance check; by
     * default targets are not adapted and sources are.
     */
    protected boolean isAdaptTarget;
    protected boolean isAdaptSource = true;
    protected DropTargetEvent evt;


    /**
     * @param tType The type of class that can be dropped onto
     * @param sType The type of class that can be dragged
     * @param style The style of drop target
     */
    public DNDObjectDropHandler(Class<T> tType, Class<S> sType, int style) {
        this.tType = tType;
        this.sType = sType;
        this.style = style;
    }


    int getDetail(DropTargetEvent evt, Object dropTarget, Object dropObject, boolean isArray) throws Exception {
        this.evt = evt;
        // get the target
        T t = getTarget(dropTarget);
        if (t == null) {
            return DND.DROP_NONE;
        }
        // then get the source
        if (isArray) {
            S[] sArray = asArray((Object[]) dropObject);
            if (sArray == null) {
                return DND.DROP_NONE;
            }
            return getDetail(t, sArray);
        }
        S s = getSource(dropObject);
        if (s == null) {
            return DND.DROP_NONE;
        }
        return getDetail(t, s);
    }


    /**
     * This overload and the array overload call each other, so a subclass must override at least
     * one of them, or the calls never end.
     */
    protected int getDetail(T t, S s) throws Exception {
        return getDetail(t, asArray(s));
    }


    /**
     * One DROP_NONE rejects the whole array; otherwise results are ORed, so COPY for one element
     * and MOVE for another gives COPY|MOVE.
     */
    protected int getDetail(T t, S[] sArray) throws Exception {
        int dropType = DND.DROP_NONE;
        for (S s : sArray) {
            int type = getDetail(t, s);
            if (type == DND.DROP_NONE) {
                return DND.DROP_NONE;
            }
            dropType |= type;
        }
        return dropType;
    }


    void drop(DropTargetEvent evt, Object dropTarget, Object dropObject, boolean isArray) throws Exception {
        this.evt = evt;
        // get the target
        T t = getTarget(dropTarget);
        // then get the source
        if (isArray) {
            drop(t, asArray((Object[]) dropObject));
        } else {
            drop(t, getSource(dropObject));
        }
    }


    protected void drop(T t, S s) throws Exception {
        drop(t, asArray(s));
    }


    protected void drop(T t, S[] sArray) throws Exception {
        for (S s : sArray) {
            drop(t, s);
        }
    }


    private T getTarget(Object object) {
        T adapted = (isAdaptTarget ? PluginUtils.adapt(object, tType) : null);
        if (adapted != null) {
            return adapted;
        }
        return (tType.isInstance(object) ? tType.cast(object) : null);
    }


    private S getSource(Object object) {
        S adapted = (isAdaptSource ? PluginUtils.adapt(object, sType) : null);
        if (adapted != null) {
            return adapted;
        }
        return (sType.isInstance(object) ? sType.cast(object) : null);
    }


    /**
     * One element that cannot become an S makes the result null; creating the array with component
     * type sType keeps the cast to S[] valid at run time.
     */
    private S[] asArray(Object[] objects) {
        Object[] sArray = JavaUtils.newArray(sType, objects.length);
        for (int i = 0; i < sArray.length; i++) {
            S s = getSource(objects[i]);
            if (s == null) {
                return null;
            }
            sArray[i] = s;
        }
        return (S[]) sArray;
    }


    private S[] asArray(S s) {
        Object[] sArray = JavaUtils.newArray(sType, 1);
        sArray[0] = s;
        return (S[]) sArray;
    }
}
