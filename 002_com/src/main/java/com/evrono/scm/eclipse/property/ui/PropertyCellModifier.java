/*
 * Bridges JFace cell editing to IPropertySource rows. getValue reads the named property as text,
 * and modify writes the editor's value back as a string, then has the owning viewer redraw only
 * that property. canModify returns false for every cell, so JFace never opens an editor.
 */
package com.evrono.scm.eclipse.property.ui;

import com.evrono.scm.eclipse.property.IPropertySource;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Item;

public class PropertyCellModifier implements ICellModifier {

    private TableViewer tableViewer;

    public PropertyCellModifier(TableViewer tableViewer) {
        this.tableViewer = tableViewer;
    }

    @Override
    public boolean canModify(Object element, String property) {
        // Cells can't be modified
        return false;
    }

    @Override
    public Object getValue(Object element, String property) {
        return ((IPropertySource) element).getProperty(property).toString();
    }

    @Override
    public void modify(Object element, String property, Object value) {
        // JFace can hand over the SWT Item that wraps a row instead of the row itself, so the
        // model is taken from the Item's data.
        IPropertySource propertySource = (IPropertySource) (element instanceof Item ? ((Item) element).getData()
            : element);
        propertySource.getProperty(property).set(value.toString());
        this.tableViewer.update(propertySource, new String[] { property });
    }
}
