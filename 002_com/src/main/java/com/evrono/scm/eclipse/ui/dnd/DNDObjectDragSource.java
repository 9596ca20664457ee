package com.evrono.scm.eclipse.ui.dnd;

import com.evrono.scm.eclipse.plugin.PluginUtils;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Implements a drag source that sets and gets data from a controlled as DNDObjectTransfer.The advantage of this class
 * is that it doesn't perform any native to Java conversions of the data being dragged.
 */
public class DNDObjectDragSource extends DragSourceAdapter {

    private Control control;


    public DNDObjectDragSource(Control control) {
        // By default the drag source offers both copy and move.
        this(control, DND.DROP_COPY | DND.DROP_MOVE);
    }


    public DNDObjectDragSource(Control control, int ops) {
        this.control = control;
        DragSource dragSource = new DragSource(control, ops);
        // Only DNDObjectTransfer is offered, so the dragged data never goes through native
        // conversion.
        dragSource.setTransfer(new Transfer[] {DNDObjectTransfer.INSTANCE});
        dragSource.addDragListener(this);
        // Disposes the drag source together with its control.
        control.addDisposeListener(new DragSourceDisposer(dragSource));
    }


    /*
     * @see org.eclipse.swt.dnd.DragSourceAdapter#dragStart(org.eclipse.swt.dnd.DragSourceEvent)
     */
    public void dragStart(DragSourceEvent evt) {
        // Transfer the data being dragged from the control
        // that the drag is being initiated from
        DNDObjectTransfer.INSTANCE.setTransferControl(((DragSource) evt.getSource()).getControl());
        // Cancel dragging if the dragged element is null
        evt.doit = DNDObjectTransfer.INSTANCE.getTransferObject() != null;
    }


    /*
     * @see org.eclipse.swt.dnd.DragSourceAdapter#dragSetData(org.eclipse.swt.dnd.DragSourceEvent)
     */
    public void dragSetData(DragSourceEvent evt) {
        // Just set the data to the object supplied in common being dragged
        evt.data = DNDObjectTransfer.INSTANCE.getTransferObject();
    }


    /*
     * @see org.eclipse.swt.dnd.DragSourceAdapter#dragFinished(org.eclipse.swt.dnd.DragSourceEvent)
     */
    public void dragFinished(DragSourceEvent evt) {
        // Clears the shared singleton after every drag. Otherwise a later drop could read a stale
        // object from a finished drag.
        DNDObjectTransfer.INSTANCE.setTransferObject(null);
    }

    /**
     * Registers the view's global Copy action: it takes the control's selection as the object
     * that a paste drops, as a drag would.
     *
     * @param viewSite the view's site
     */
    public void setGlobalCopyAction(IViewSite viewSite) {
        Action copyAction = new Action("Copy") {

            @Override
            public void run() {
                DNDObjectTransfer.INSTANCE.setTransferControl(control);
            }
        };
        copyAction.setId(ActionFactory.COPY.getId());
        PluginUtils.setGlobalAction(viewSite, copyAction);
    }
}
