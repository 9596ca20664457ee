package com.evrono.scm.property.ui;

import com.evrono.scm.property.IPropertySource;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Item;

/**
 * Represents a cell modifier for an property source object presented in a row of
 * an table viewer.
 */
public class PropertyCellModifier implements ICellModifier {
    private TableViewer tableViewer;

    /**
     * Constructor
     * 
     * @param tableViewer the table viewer used with this cell modifier
     */
    public PropertyCellModifier(TableViewer tableViewer) {
        this.tableViewer = tableViewer;
    }

    /**
     * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object,
     * java.lang.String)
     */
    public boolean canModify(Object object, String property) {
        // Every cell is read-only, so the viewer activates no cell editor through this modifier.
        return false;
    }

    /**
     * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object,
     * java.lang.String)
     */
    public Object getValue(Object object, String property) {
        // The element arrives as the property source itself, and its value is handed over as a
        // string.
        return ((IPropertySource)object).getProperty(property).toString();
    }

    /**
     * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object,
     * java.lang.String, java.lang.Object)
     */
    public void modify(Object object, String property, Object value) {
        // The viewer may pass the table item instead of its element, so the item is unwrapped to
        // reach the property source.
        if (object instanceof Item) {
            object = ((Item)object).getData();
        }
        ((IPropertySource)object).getProperty(property).set(value.toString());
        tableViewer.update(object, new String[] { property });
    }
}
