package com.evrono.scm.eclipse.ui.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Provides a class that can be used to cast a subset
 * of a selection to another class
 */
@SuppressWarnings("unchecked")
public class CastSelection<E> implements IStructuredSelection {

    private static final long serialVersionUID = -1474585924988309955L;
    private ArrayList<E> list;

    /**
     * Default constructor
     */
    public CastSelection() {
    }

    /**
     * @param type the type the selected elements are cast to
     * @param selection the selection whose matching elements are kept
     */
    public CastSelection(Class<E> type, ISelection selection) {
        // A null or non-structured selection leaves the list null, so this selection reports
        // itself as empty.
        if (!(selection instanceof IStructuredSelection)) {
            return;
        }
        for (Object object : ((IStructuredSelection) selection).toArray()) {
            if (type.isInstance(object)) {
                // The list is created on the first match. With no match it stays null and toList
                // returns an empty list. Kept elements stay in the order of the source selection.
                if (list == null) {
                    list = new ArrayList<E>();
                }
                list.add(type.cast(object));
            }
        }
    }

    /*
     * @see IStructuredSelection#getFirstElement()
     */
    public E getFirstElement() {
        // An empty selection has no first element, so null is returned.
        return isEmpty() ? null : toList().get(0);
    }

    /*
     * @see IStructuredSelection#toList()
     */
    public List<E> toList() {
        return (list != null) ? list : Collections.<E> emptyList();
    }

    /*
     * @see ISelection#isEmpty()
     */
    public boolean isEmpty() {
        return toList().isEmpty();
    }

    /*
     * @see IStructuredSelection#iterator()
     */
    public Iterator iterator() {
        return toList().iterator();
    }

    /*
     * @see IStructuredSelection#size()
     */
    public int size() {
        return toList().size();
    }

    /*
     * @see IStructuredSelection#toArray()
     */
    public Object[] toArray() {
        return toList().toArray();
    }

    /*
     * @see IStructuredSelection#toArray(Object[])
     */
    public E[] toArray(E[] newArray) {
        return toList().toArray(newArray);
    }
}
