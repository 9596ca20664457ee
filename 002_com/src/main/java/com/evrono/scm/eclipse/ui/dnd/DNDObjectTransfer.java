package com.evrono.scm.eclipse.ui.dnd;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Transfers a common object between two related pieces of controls using a drag and drop operation. Data conversion
 * from Native to Java is not supported, hence this may ONLY be used to drag and drop objects between trees and
 * tables!!!
 */
public class DNDObjectTransfer extends ByteArrayTransfer {

    /**
     * One shared instance holds the dragged object, so only one drag can be in progress at a time.
     */
    public static final DNDObjectTransfer INSTANCE = new DNDObjectTransfer();
    private Object object;
    /**
     * Appending hashCode keeps the type name distinct from other registered transfer names.
     */
    private String NAME = String.valueOf(DNDObjectTransfer.class.getName() + hashCode());
    /**
     * Must be declared after NAME, because registerType reads it during field initialisation.
     */
    private int ID = registerType(NAME);


    /*
     * @see org.eclipse.swt.dnd.Transfer#getTypeNames()
     */
    protected String[] getTypeNames() {
        return new String[] {NAME};
    }


    /*
     * @see org.eclipse.swt.dnd.Transfer#getTypeIds()
     */
    protected int[] getTypeIds() {
        return new int[] {ID};
    }


    /*
     * @see org.eclipse.swt.dnd.ByteArrayTransfer#javaToNative(java.lang.Object, org.eclipse.swt.dnd.TransferData)
     */
    @Override
    protected void javaToNative(Object object, TransferData transferData) {
        // The object is kept as is, nothing is converted
        return;
    }

    /*
     * @see org.eclipse.swt.dnd.ByteArrayTransfer#nativeToJava(org.eclipse.swt.dnd.TransferData)
     */
    @Override
    protected Object nativeToJava(TransferData data) {
        // Return the stored object unchanged
        return object;
    }


    /**
     * @return the common object
     */
    public Object getTransferObject() {
        // Returns a single item's data, an Object[] for several items, or null.
        return object;
    }


    /**
     * Store an object or an array of objects in DNDObjectTransfer, for future retrieval.
     * The object will be stored unaltered (and not deep copied).
     * 
     * @param object the object to store
     */
    public void setTransferObject(Object object) {
        this.object = object;
    }


    /**
     * Store the currently selected items in the control as either a single selected object, if only a single item is
     * selected, or as
     * an array of objects if more than one item is selected. In all cases, the objects will be stored unaltered (and
     * not deep copied).
     * 
     * @param control the control that hosts the selection to transfer
     */
    public void setTransferControl(Control control) {
        // A single selection is stored unwrapped, so drop targets can tell single from multiple
        // drags with getClass().isArray().
        if (control instanceof Tree) {
            Tree tree = (Tree) control;
            TreeItem[] treeItems = tree.getSelection();
            // If there are no selected objects, then set the transferObject to null
            if (treeItems.length == 0) {
                setTransferObject(null);
                return;
            }
            // If there is only one selected object, set the single object
            if (treeItems.length == 1) {
                setTransferObject(treeItems[0].getData());
                return;
            }
            // There are more than one selected object, so set the object array
            Object[] objects = new Object[treeItems.length];
            // Array order follows getSelection(). Entries may be null if an item has no data.
            for (int i = 0; i < treeItems.length; i++) {
                objects[i] = treeItems[i].getData();
            }
            setTransferObject(objects);
            return;
        }
        // Similar for table
        if (control instanceof Table) {
            Table table = (Table) control;
            TableItem[] tableItems = table.getSelection();
            // If there are no selected objects, then set the transferObject to null
            if (tableItems.length == 0) {
                setTransferObject(null);
                return;
            }
            // If there is only one selected object, set the single object
            if (tableItems.length == 1) {
                // A single item with null data leaves a null object, which makes dragStart cancel
                // the drag.
                setTransferObject(tableItems[0].getData());
                return;
            }
            // There are more than one selected object, so set the object array
            Object[] objects = new Object[tableItems.length];
            for (int i = 0; i < tableItems.length; i++) {
                objects[i] = tableItems[i].getData();
            }
            setTransferObject(objects);
            return;
        }
        // Default to a single null transfer object
        setTransferObject(null);
    }
}
