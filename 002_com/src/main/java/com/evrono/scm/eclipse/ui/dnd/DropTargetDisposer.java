package com.evrono.scm.eclipse.ui.dnd;

import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Disposes the drop target when the widget it listens to is disposed.
 */
public class DropTargetDisposer implements DisposeListener {

    /**
     * Owned by this listener, which disposes it together with the widget.
     */
    private DropTarget dropTarget;

    public DropTargetDisposer(DropTarget target) {
        this.dropTarget = target;
    }

    @Override
    public void widgetDisposed(DisposeEvent e) {
        // The event's contents are not read. Any dispose event on the listened widget ends the
        // drop target.
        dropTarget.dispose();
    }
}
