package com.evrono.scm.util.ui;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * A viewer comparator implemented as a singleton that replicates the default
 * viewer comparator except with the reverse sort order. The purpose of this
 * class is to simplify the code in situations where the default sort order
 * should be reversed.
 */
public class ReverseViewerComparator extends ViewerComparator {

    /**
     * Holds no state, so one shared instance serves every viewer.
     */
    public static final ReverseViewerComparator INSTANCE = new ReverseViewerComparator();

    private ReverseViewerComparator() {
    }

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
        // Swapping the arguments reverses the order but keeps the default category and label
        // comparison.
        return super.compare(viewer, e2, e1);
    }
}
