package com.evrono.scm.util.ui;

import com.evrono.scm.eclipse.util.SafeList;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * An extended SafeList implementation that implements the IStructuredSelection
 * interface.  
 * Only the elements of the given selection that are (or adapt to) the given
 * object type are added to this selection.
 *
 * @param <E> element type for the selection.
 */
public class AdaptableSelection<E> extends SafeList<E> implements IStructuredSelection {

    private static final long serialVersionUID = -1474585924988309955L;

    public AdaptableSelection() {
        super();
    }

    /**
     * Null or non-structured selections give an empty list. An adaptable element is tested only by
     * its adapter, so if getAdapter returns null the element is skipped, even when the element
     * itself has the requested type.
     */
    public AdaptableSelection(Class objectType, ISelection selection) {
        super();
        if (selection == null ||
            !(selection instanceof IStructuredSelection)) {
            return;
        }
        for (Object object : ((IStructuredSelection)selection).toArray()) {
            if (object instanceof IAdaptable) {
                object = ((IAdaptable)object).getAdapter(objectType);
            }
            // Elements that are neither of the type nor adapt to it are dropped silently, so this
            // list can be shorter than the source selection.
            if (objectType.isInstance(object)) {
                add((E)object);
            }
        }
    }

    @Override
    public Object getFirstElement() {
        return get(0);
    }

    public List toList() {
        return new SafeList<Object>(toArray());
    }
}
