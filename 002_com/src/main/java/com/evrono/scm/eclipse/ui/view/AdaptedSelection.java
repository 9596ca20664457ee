package com.evrono.scm.eclipse.ui.view;

import com.evrono.scm.eclipse.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Provides a selection that viewers can interact with. This is done by converting a set of objects to a specific
 * adaptable type through the Platform. Adaptable objects that fail to convert with the specified Class are skipped and
 * not included in the final selection.
 */
public class AdaptedSelection<E> extends ArrayList<E> implements IStructuredSelection {
	private static final long serialVersionUID = -1474585924988309955L;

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
				add(adapted);
			}
		}
	}

	/**
	 * @see org.eclipse.jface.viewers.IStructuredSelection#getFirstElement()
	 */
	@Override
	public E getFirstElement() {
		// An empty selection throws IndexOutOfBoundsException here; check isEmpty first.
		return get(0);
	}

	/**
	 * @see org.eclipse.jface.viewers.IStructuredSelection#toList()
	 */
	@Override
	public List<E> toList() {
		// Returns this list itself, so changes to the result change the selection.
		return this;
	}
}
