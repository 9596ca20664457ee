package com.evrono.scm.eclipse.ui.view;

import com.evrono.scm.eclipse.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Provides a selection that viewers can interact with. This is done by converting a set of objects to a specific
 * adaptable type through the Platform. Adaptable objects that fail to convert with the specified Class are skipped and
 * not included in the final selection.
 */
public class AdaptedSelection<E> implements IStructuredSelection {
	// IStructuredSelection is a raw Iterable, so the adapted elements are held, not inherited.
	private List<E> list = new ArrayList<E>();

	/**
	 * Constructor
	 */
	public AdaptedSelection() {
	}

	/**
	 * Constructor
	 * 
	 * @param type of adaptable element
	 * @param selection to adapt
	 */
	public AdaptedSelection(Class<E> type, ISelection selection) {
		// A null or non-structured selection leaves the list empty.
		if (!(selection instanceof IStructuredSelection)) {
			return;
		}
		for (Object object : ((IStructuredSelection) selection).toArray()) {
			// Elements that do not adapt to type are dropped, so this may hold fewer items than
			// the source selection.
			E adapted = PluginUtils.adapt(object, type);
			if (adapted != null) {
				list.add(adapted);
			}
		}
	}

	/**
	 * @see org.eclipse.jface.viewers.IStructuredSelection#getFirstElement()
	 */
	@Override
	public E getFirstElement() {
		// An empty selection returns null.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * @see org.eclipse.jface.viewers.IStructuredSelection#toList()
	 */
	@Override
	public List<E> toList() {
		// Returns the list itself, so changes to the result change the selection.
		return list;
	}

	@Override
	public boolean isEmpty() {
		return list.isEmpty();
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public Iterator<E> iterator() {
		return list.iterator();
	}

	@Override
	public Object[] toArray() {
		return list.toArray();
	}

	/**
	 * @param array an array of the element type, used as in {@link List#toArray(Object[])}
	 * @return the adapted elements in an array of that type
	 */
	public <T> T[] toArray(T[] array) {
		return list.toArray(array);
	}
}
