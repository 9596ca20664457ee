/*
 * Builds a JFace table whose columns come from property descriptors that a factory derives from an
 * XMLTable definition. Every constructor ends in initialize, which sets the table's size and
 * visibility, then adds one column, column property and cell editor per descriptor. It then lays
 * out the columns with XML weights and the saved memento or dialog settings, and installs the
 * label provider and a PropertyViewerComparator. Clicking a column header points that comparator
 * at the column's property and flips its direction. saveState writes the table's state into a new
 * "Table" section of dialog settings.
 */
package com.evrono.scm.eclipse.property.ui;

import com.evrono.scm.eclipse.property.IPropertyDescriptor;
import com.evrono.scm.eclipse.property.IPropertyDescriptorFactory;
import com.evrono.scm.eclipse.ui.MementoSettings;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.table.TableColumnUtils;
import com.evrono.scm.eclipse.xml.XMLTable;
import com.evrono.scm.eclipse.xml.XMLTableColumn;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IMemento;

public class PropertyTableViewer extends TableViewer {

    /**
     * Filled once by initialize, which every constructor calls; entry i backs column i, column
     * property i and cell editor i.
     */
    private IPropertyDescriptor[] propertyDescriptors;


    public PropertyTableViewer(Composite parent, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTable xmlTable) {
        super(parent);
        initialize(getTable(), propertyDescriptorFactory, xmlTable, (IMemento) null);
    }

    public PropertyTableViewer(Composite parent, int style, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTable xmlTable) {
        super(parent, style);
        initialize(getTable(), propertyDescriptorFactory, xmlTable, (IMemento) null);
    }

    public PropertyTableViewer(Table table, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTable xmlTable) {
        super(table);
        initialize(table, propertyDescriptorFactory, xmlTable, (IMemento) null);
    }

    public PropertyTableViewer(Composite parent, IPropertyDescriptorFactory propertyDescriptorFactory,
        XMLTable xmlTable, IMemento memento) {
        super(parent);
        initialize(getTable(), propertyDescriptorFactory, xmlTable, memento);
    }

    public PropertyTableViewer(Composite parent, int style, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTable xmlTable, IMemento memento) {
        super(parent, style);
        initialize(getTable(), propertyDescriptorFactory, xmlTable, memento);
    }

    public PropertyTableViewer(Table table, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTable xmlTable, IMemento memento) {
        super(table);
        initialize(table, propertyDescriptorFactory, xmlTable, memento);
    }

    public PropertyTableViewer(Composite parent, IPropertyDescriptorFactory propertyDescriptorFactory,
        XMLTable xmlTable, IDialogSettings dialogSettings) {
        super(parent);
        initialize(getTable(), propertyDescriptorFactory, xmlTable, dialogSettings);
    }

    public PropertyTableViewer(Composite parent, int style, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTable xmlTable, IDialogSettings dialogSettings) {
        super(parent, style);
        initialize(getTable(), propertyDescriptorFactory, xmlTable, dialogSettings);
    }

    public PropertyTableViewer(Table table, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTable xmlTable, IDialogSettings dialogSettings) {
        super(table);
        initialize(table, propertyDescriptorFactory, xmlTable, dialogSettings);
    }

    public IPropertyDescriptor[] getPropertyDescriptors() {
        return this.propertyDescriptors;
    }

    public void saveState(IDialogSettings dialogSettings) {
        // addNewSection makes a fresh "Table" child section on each call, and UIUtils.store writes
        // the table's state into it.
        UIUtils.store(getTable(), dialogSettings.addNewSection("Table"));
    }

    private void initialize(Table table, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTable xmlTable,
        IDialogSettings dialogSettings) {
        // Wraps the dialog settings as an IMemento so both constructor families share one
        // initialize.
        initialize(table, propertyDescriptorFactory, xmlTable, MementoSettings.create(dialogSettings));
    }

    private void initialize(Table table, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTable xmlTable,
        IMemento memento) {
        // Set the default width
        int width = 500;
        if (xmlTable.getWidth() != null) {
            width = xmlTable.getWidth();
        }
        // set the default height
        int height = 200;
        if (xmlTable.getHeight() != null) {
            height = xmlTable.getHeight();
        }
        Object layoutData = table.getLayoutData();
        // Without layout data, a FILL_BOTH GridData is made. GridData or FormData gets the width
        // and height, while any other layout type keeps its own sizing but is still set back on
        // the table.
        if (layoutData == null) {
            layoutData = new GridData(GridData.FILL_BOTH);
        }
        if (layoutData instanceof GridData) {
            GridData gridData = (GridData) layoutData;
            gridData.widthHint = width;
            gridData.heightHint = height;
        }
        if (layoutData instanceof FormData) {
            FormData formData = (FormData) layoutData;
            formData.width = width;
            formData.height = height;
        }
        table.setLayoutData(layoutData);
        // default to column headers visible
        boolean isHeaderVisible = true;
        // The XML flags are nullable Booleans; null keeps the default of true, so headers and grid
        // lines show unless the XML turns them off.
        if (xmlTable.isHeaderVisible() != null) {
            isHeaderVisible = xmlTable.isHeaderVisible();
        }
        table.setHeaderVisible(isHeaderVisible);
        boolean isLinesVisible = true;
        if (xmlTable.isLinesVisible() != null) {
            isLinesVisible = xmlTable.isLinesVisible();
        }
        table.setLinesVisible(isLinesVisible);
        // set the viewer properties
        this.propertyDescriptors = propertyDescriptorFactory.getPropertyDescriptors(xmlTable);
        String[] columnProperties = new String[this.propertyDescriptors.length];
        CellEditor[] cellEditors = new CellEditor[this.propertyDescriptors.length];
        // create the table columns
        for (int i = 0; i < this.propertyDescriptors.length; i++) {
            IPropertyDescriptor propertyDescriptor = this.propertyDescriptors[i];
            columnProperties[i] = propertyDescriptor.getName();
            // Each descriptor makes its own editor on this table, in column order.
            cellEditors[i] = propertyDescriptor.createPropertyEditor(table);
            TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
            // The property name stored as column data is what the header listener later passes to
            // the comparator.
            tableColumn.setData(propertyDescriptor.getName());
            tableColumn.setMoveable(true);
            tableColumn.setText(propertyDescriptor.getDisplayName());
            tableColumn.setToolTipText(propertyDescriptor.getDescription());
            tableColumn.addSelectionListener(new SelectionAdapter() {
                
                @Override
                public void widgetSelected(SelectionEvent evt) {
                    ViewerComparator comparator = getComparator();
                    // Header sorting works only while the comparator is a
                    // PropertyViewerComparator; if it has been replaced with another type, clicks
                    // do nothing.
                    if (!(comparator instanceof PropertyViewerComparator)) {
                        return;
                    }
                    TableColumn tableColumn = (TableColumn) evt.getSource();
                    PropertyViewerComparator propertyViewerComparator = (PropertyViewerComparator) comparator;
                    propertyViewerComparator.setPropertyName(tableColumn.getData().toString());
                    // The direction flips on every click, even when the click moves sorting to a
                    // different column.
                    propertyViewerComparator.setReverse(!propertyViewerComparator.isReverse());
                    refresh();
                }
            });
        }
        // get the column weights
        float[] weights = new float[xmlTable.getColumn().size()];
        for (int i = 0; i < weights.length; i++) {
            XMLTableColumn column = xmlTable.getColumn().get(i);
            Float weight = column.getWeight();
            weights[i] = weight == null ? 0f : weight;
        }
        // set the column weights
        TableColumnUtils.layoutColumns(table, memento, weights);
        setCellEditors(cellEditors);
        // These names are the property strings JFace passes to a cell modifier, in the same order
        // as the columns.
        setColumnProperties(columnProperties);
        setLabelProvider(createLabelProvider(propertyDescriptorFactory, xmlTable));
        // Installed last, so header clicks find a PropertyViewerComparator built over the same
        // descriptors.
        setComparator(new PropertyViewerComparator(this.propertyDescriptors));
    }
   
    /**
     * Subclasses can override this hook. It runs inside the superclass constructor, before the
     * subclass's own fields are assigned, and the default ignores both arguments.
     */
    protected ITableLabelProvider createLabelProvider(IPropertyDescriptorFactory propertyDescriptorFactory, XMLTable xmlTable) {
        return new PropertyTableLabelProvider(null, this.propertyDescriptors);
    }
}
