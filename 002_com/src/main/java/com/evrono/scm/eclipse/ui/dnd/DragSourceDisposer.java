package com.evrono.scm.eclipse.ui.dnd;

import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Disposes the drag source when the widget it listens to is disposed.
 */
public class DragSourceDisposer implements DisposeListener {

    /**
     * Owned by this listener, which disposes it together with the widget.
     */
    private DragSource dragSource;

    public DragSourceDisposer(DragSource dragSource) {
        this.dragSource = dragSource;
    }

    @Override
    public void widgetDisposed(DisposeEvent e) {
        // The event's contents are not read. Any dispose event on the listened widget ends the
        // drag source.
        dragSource.dispose();
    }
}
