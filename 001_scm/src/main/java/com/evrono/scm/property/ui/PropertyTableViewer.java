package com.evrono.scm.property.ui;

import com.evrono.scm.property.IPropertyDescriptor;
import com.evrono.scm.property.PropertyDescriptorFactory;
import com.evrono.scm.eclipse.property.PropertyID;
import com.evrono.scm.util.memento.MementoUtils;
import com.evrono.scm.eclipse.ui.table.TableColumnLayout;
import com.evrono.scm.eclipse.xml.XMLTable;
import com.evrono.scm.eclipse.xml.XMLTableColumn;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IMemento;

/**
 * A TableViewer using IProperties
 */
public class PropertyTableViewer extends TableViewer {

    /**
     * Constructor
     * 
     * @param table the table containing the table viewer
     * @param xmlTable the xml table used for the creation and setting of the
     * property descriptors and dimensions
     */
    public PropertyTableViewer(Table table, XMLTable xmlTable) {
        this(table, xmlTable, null);
    }

    /**
     * Constructor
     * 
     * @param table the table containing the table viewer
     * @param xmlTable the xml table used for the creation and setting of the
     * property descriptors and dimensions
     * @param memento a previously saved state or <code>null</code> if none
     */
    public PropertyTableViewer(Table table, XMLTable xmlTable, IMemento memento) {
        super(table);

        /* Set the table dimensions */
        int width = 500;
        // Values missing from the XML fall back to 500 x 200 pixels.
        if (xmlTable.getWidth() != null) {
            width = xmlTable.getWidth().intValue();
        }
        int height = 200;
        if (xmlTable.getHeight() != null) {
            height = xmlTable.getHeight().intValue();
        }
        Object layoutData = table.getLayoutData();
        // Only grid or form layout data receive the size hints. Any other layout data is left
        // untouched.
        if (layoutData instanceof GridData) {
            GridData gridData = (GridData)layoutData;
            gridData.widthHint = width;
            gridData.heightHint = height;
        }
        if (layoutData instanceof FormData) {
            FormData formData = (FormData)layoutData;
            formData.width = width;
            formData.height = height;
        }

        /* Set the table properties */
        boolean isHeaderVisible = true;
        if (xmlTable.isHeaderVisible() != null) {
            isHeaderVisible = xmlTable.isHeaderVisible().booleanValue();
        }
        table.setHeaderVisible(isHeaderVisible);
        boolean isLinesVisible = true;
        if (xmlTable.isLinesVisible() != null) {
            isLinesVisible = xmlTable.isLinesVisible().booleanValue();
        }
        table.setLinesVisible(isLinesVisible);

        /* Get the property descriptors for the column definitions */
        IPropertyDescriptor[] propertyDescriptors = PropertyDescriptorFactory.getPropertyDescriptors(xmlTable);

        /* Set the table columns */
        String[] columnProperties = new String[propertyDescriptors.length];
        // Column properties, cell editors and columns are built in the same order, so index i
        // refers to the same property in all three and in the label provider.
        CellEditor[] cellEditors = new CellEditor[propertyDescriptors.length];
        for (int i = 0; i < propertyDescriptors.length; i++) {
            IPropertyDescriptor propertyDescriptor = propertyDescriptors[i];
            // The column property is the bare property name, and it is passed back as the property
            // argument to cell modifiers.
            columnProperties[i] = ((PropertyID)propertyDescriptor.getId()).getPropertyName();
            cellEditors[i] = propertyDescriptor.createPropertyEditor(table);
            /* Create a column with the display name and the tool tip of the property descriptor */
            TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
            tableColumn.setMoveable(true);
            tableColumn.setText(propertyDescriptor.getDisplayName());
            tableColumn.setToolTipText(propertyDescriptor.getDescription());
        }
        // A successfully loaded saved state restores the columns, and the XML weights are then
        // ignored.
        if (!MementoUtils.load(table, memento)) {
            // if the memento did not load
            float[] weights = new float[xmlTable.getColumn().size()];
            for (int i = 0; i < weights.length; i++) {
                Float weight = ((XMLTableColumn)xmlTable.getColumn().get(i)).getWeight();
                // A column with no weight in the XML gets a weight of 0.
                weights[i] = weight == null ? 0 : weight.floatValue();
            }
            new TableColumnLayout(table, weights);
        }
        setCellEditors(cellEditors);
        setColumnProperties(columnProperties);
        setLabelProvider(new PropertyTableLabelProvider(propertyDescriptors));
    }
}
