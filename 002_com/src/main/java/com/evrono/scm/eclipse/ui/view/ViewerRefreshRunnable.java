package com.evrono.scm.eclipse.ui.view;

import org.eclipse.jface.viewers.Viewer;

/**
 * Provides a common implementation of a runnable that
 * refreshes a viewer
 */
public class ViewerRefreshRunnable implements Runnable {

    private Viewer viewer;

    /**
     * @param viewer the viewer
     */
    public ViewerRefreshRunnable(Viewer viewer) {
        this.viewer = viewer;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // The runnable can run after the view has closed. SWT throws on a disposed widget, so the
        // refresh is skipped then.
        if (!viewer.getControl().isDisposed()) {
            viewer.refresh();
        }
    }
}
