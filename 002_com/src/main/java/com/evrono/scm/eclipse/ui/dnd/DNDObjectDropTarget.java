package com.evrono.scm.eclipse.ui.dnd;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Implements a drop target that can only accept a local object supplied from a Drag Source using DNDObjectTransfer as
 * the transfer where no data conversion takes place.
 */
public class DNDObjectDropTarget extends DropTargetAdapter {
    private static final Logger LOGGER = LoggerUtils.getLogger(DNDObjectDropTarget.class);
    private boolean isEnterDetailOnly;
    private int enterDetail;
    private Object enterDropTarget;
    private Object defaultDropTarget;
    private DNDObjectDropHandler[] dropHandlers;
    private DNDObjectDropHandler dropHandler;
    private Control control;


    /**
     * The order of dropHandlers sets priority: the first handler that accepts wins.
     */
    public DNDObjectDropTarget(Control control, DNDObjectDropHandler... dropHandlers) {
        this.control = control;
        this.dropHandlers = dropHandlers;
        // The DropTarget accepts the union of all handler styles.
        int style = DND.DROP_NONE;
        for (DNDObjectDropHandler dropHandler : dropHandlers) {
            style |= dropHandler.style;
        }
        DropTarget dropTarget = new DropTarget(control, style);
        dropTarget.setTransfer(getTransfers());
        dropTarget.addDropListener(this);
        control.addDisposeListener(new DropTargetDisposer(dropTarget));
    }


    public void setEnterDetailOnly(boolean isEnterDetailOnly) {
        this.isEnterDetailOnly = isEnterDetailOnly;
    }


    public boolean isEnterDetailOnly() {
        return isEnterDetailOnly;
    }


    /**
     * @param defaultDropTarget the default drop target to use if no item is targeted
     */
    public void setDefaultDropTarget(Object defaultDropTarget) {
        this.defaultDropTarget = defaultDropTarget;
    }


    /*
     * @see org.eclipse.swt.dnd.DropTargetAdapter#dragEnter(org.eclipse.swt.dnd.DropTargetEvent)
     */
    public void dragEnter(DropTargetEvent evt) {
        // Cached so that dragOver and dropAccept can reuse it when isEnterDetailOnly is set.
        enterDetail = getDetail(evt);
        enterDropTarget = getDropTarget(evt);
        evt.detail = enterDetail;
    }


    /*
     * @see org.eclipse.swt.dnd.DropTargetAdapter#dragOver(org.eclipse.swt.dnd.DropTargetEvent)
     */
    public void dragOver(DropTargetEvent evt) {
        // In enter-only mode getDetail is not rerun, so the handler and target chosen at dragEnter
        // are kept for the drop.
        evt.detail = (isEnterDetailOnly() ? enterDetail : getDetail(evt));
    }


    /*
     * @see org.eclipse.swt.dnd.DropTargetAdapter#dropAccept(org.eclipse.swt.dnd.DropTargetEvent)
     */
    public void dropAccept(DropTargetEvent evt) {
        evt.detail = (isEnterDetailOnly() ? enterDetail : getDetail(evt));
    }


    /*
     * @see org.eclipse.swt.dnd.DropTargetAdapter#drop(org.eclipse.swt.dnd.DropTargetEvent)
     */
    public void drop(DropTargetEvent evt) {
        Cursor cursor = UIUtils.setCursor(SWT.CURSOR_WAIT);
        try {
            Object dropTarget = (isEnterDetailOnly() ? enterDropTarget : getDropTarget(evt));
            Object dropObject = getDropObject(evt);
            boolean isArray = dropObject.getClass().isArray();
            // dropHandler is whichever handler getDetail last accepted. Any exception, including
            // one from a null drop object, is caught and reported below.
            dropHandler.drop(evt, dropTarget, dropObject, isArray);
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        // Restores the cursor that was saved before the drop.
        UIUtils.setCursor(cursor);
    }


    protected Transfer[] getTransfers() {
        return new Transfer[] {DNDObjectTransfer.INSTANCE};
    }


    /**
     * @param evt the drop target event
     * @return the target object of the drop target event
     */
    protected Object getDropTarget(DropTargetEvent evt) {
        // evt.item is null over an empty area. Without a default target, getDetail then rejects
        // the drop.
        return (evt.item == null ? defaultDropTarget : evt.item.getData());
    }


    /**
     * @param evt the drag target event
     * @return the object being dragged
     */
    protected Object getDragObject(DropTargetEvent evt) {
        return DNDObjectTransfer.INSTANCE.getTransferObject();
    }


    /**
     * Get the object that is being supplied for the drop operation.
     * 
     * @param evt the drop target event
     * @return the object being dragged
     */
    protected Object getDropObject(DropTargetEvent evt) {
        return DNDObjectTransfer.INSTANCE.getTransferObject();
    }


    /**
     * @param evt The drop target event
     * @return The detail mask of what operations can be supported
     */
    private int getDetail(DropTargetEvent evt) {
        try {
            Object dropTarget = getDropTarget(evt);
            if (dropTarget == null) {
                return DND.DROP_NONE;
            }
            // This reads the same shared object as getDropObject, but subclasses can override the
            // two separately.
            Object dragObject = getDragObject(evt);
            if (dragObject == null) {
                return DND.DROP_NONE;
            }
            boolean isArray = dragObject.getClass().isArray();
            // Besides returning the detail, this remembers the accepting handler for drop(). A
            // rejection leaves the previous handler in place.
            for (DNDObjectDropHandler dropHandler : dropHandlers) {
                // Handlers marked single never see multi-item drags.
                if (isArray && dropHandler.isSingle) {
                    continue;
                }
                int detail = dropHandler.getDetail(evt, dropTarget, dragObject, isArray);
                if (detail != DND.DROP_NONE) {
                    this.dropHandler = dropHandler;
                    return detail;
                }
            }
        } catch (Exception e) {
            // A failing handler is logged and the drop is refused rather than propagated to SWT.
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
        return DND.DROP_NONE;
    }

    /**
     * Registers the view's global Paste action: it drops the last copied (or dragged) object on
     * the control's selected item, or on the default drop target, through the first handler that
     * accepts it. The handlers see no drop event.
     *
     * @param viewSite the view's site
     */
    public void setGlobalPasteAction(IViewSite viewSite) {
        Action pasteAction = new Action("Paste") {

            @Override
            public void run() {
                Cursor cursor = UIUtils.setCursor(SWT.CURSOR_WAIT);
                try {
                    paste();
                } catch (Exception e) {
                    UIUtils.handle(LOGGER, Level.SEVERE, e);
                }
                UIUtils.setCursor(cursor);
            }
        };
        pasteAction.setId(ActionFactory.PASTE.getId());
        PluginUtils.setGlobalAction(viewSite, pasteAction);
    }

    private void paste() throws Exception {
        Item[] items = control instanceof Tree ? ((Tree) control).getSelection()
            : control instanceof Table ? ((Table) control).getSelection() : new Item[0];
        Object dropTarget = items.length == 0 ? defaultDropTarget : items[0].getData();
        Object dropObject = DNDObjectTransfer.INSTANCE.getTransferObject();
        if (dropTarget == null || dropObject == null) {
            return;
        }
        boolean isArray = dropObject.getClass().isArray();
        for (DNDObjectDropHandler dropHandler : dropHandlers) {
            if (isArray && dropHandler.isSingle) {
                continue;
            }
            if (dropHandler.getDetail(null, dropTarget, dropObject, isArray) != DND.DROP_NONE) {
                dropHandler.drop(null, dropTarget, dropObject, isArray);
                return;
            }
        }
    }
}
