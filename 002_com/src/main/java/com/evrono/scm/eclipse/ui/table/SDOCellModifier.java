package com.evrono.scm.eclipse.ui.table;

import commonj.sdo.DataObject;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.Item;

/**
 * Implements the ICellModifier interface which is used by TableViewer to support editing.
 * 
 */
public class SDOCellModifier implements ICellModifier
{
    /*
     * @see ICellModifier#canModify(Object, String)
     */
    public boolean canModify(Object element, String property)
    {
        DataObject sdo = ((DataObject) (element));
        // Cells are editable only while the graph's change summary is logging.
        return sdo.getDataGraph().getChangeSummary().isLogging();
    }

    /*
     * @see ICellModifier#getValue(Object, String)
     */
    public Object getValue(Object element, String property)
    {
        DataObject sdo = ((DataObject) (element));
        return sdo.getString(property);
    }

    /*
     * @see ICellModifier#modify(Object, String, Object)
     */
    public void modify(Object element, String property, Object value)
    {
        if (element instanceof Item)
        {
            // The viewer may pass the table Item rather than the model element, so unwrap it to
            // reach the DataObject.
            element = ((Item) (element)).getData();
        }
        DataObject sdo = ((DataObject) (element));
        // Every edited value is stored as its string form.
        sdo.setString(property, value.toString());
    }
}
