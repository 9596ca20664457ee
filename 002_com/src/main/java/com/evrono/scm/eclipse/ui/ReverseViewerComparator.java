package com.evrono.scm.eclipse.ui;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * A ViewerComparator that reverses the sort order for all elements.
 */
public class ReverseViewerComparator extends ViewerComparator {
	public static final ReverseViewerComparator INSTANCE = new ReverseViewerComparator();

	/**
	 * Private so callers share INSTANCE, which holds no state.
	 */
	private ReverseViewerComparator() {
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		// Swapping the arguments reverses whatever order the base comparator yields.
		return super.compare(viewer, e2, e1);
	}
}
