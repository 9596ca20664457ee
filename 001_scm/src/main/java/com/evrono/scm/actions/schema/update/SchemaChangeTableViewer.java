/*
 * Shows the properties of the schema element selected in a tree as a three-column table of name,
 * committed value and uncommitted value. Rows whose two values differ are drawn in blue. The
 * viewer listens for selection changes and makes each selected ISchemaProperties its input. The
 * content provider stores that input in the shared schemaProperties field, which both providers
 * then read. Read failures are logged and turn into empty rows or empty cells instead of
 * exceptions.
 */
package com.evrono.scm.actions.schema.update;

import com.evrono.scm.eclipse.ui.table.TableColumnUtils;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ISchemaProperties;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

public class SchemaChangeTableViewer extends TableViewer implements ISelectionChangedListener {

    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaChangeTableViewer.class);

    public final static int COLUMN_PROPRTY = 0;
    public final static int COLUMN_COMMITED = 1;
    public final static int COLUMN_UNCOMMITED = 2;
    /**
     * Relative widths of the three columns, in column order; they add up to 1.
     */
    public static final float COLUMN_WEIGHTS[] = new float[] { 0.4f, 0.3f, 0.3f };

    /**
     * The current input, set in inputChanged; it is null until the first input arrives.
     */
    private ISchemaProperties schemaProperties;

    public SchemaChangeTableViewer(Composite parent, String[] columnProperties) {
        super(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
        setContentProvider(new StructuredContentProvider());
        setLabelProvider(new TableLabelProvider());
        getTable().setHeaderVisible(true);
        getTable().setLinesVisible(true);
        TableColumnUtils.setColumnProperties(this, columnProperties);
        TableColumnUtils.layoutColumns(this, null, COLUMN_WEIGHTS);
    }

    @Override
    public void selectionChanged(SelectionChangedEvent evt) {
        // The cast requires a TreeSelection, so this listener must be registered on a tree viewer.
        // An empty selection, or one whose first element is not ISchemaProperties, leaves the
        // table unchanged.
        TreeSelection treeSelection = (TreeSelection) evt.getSelection();
        Object object = treeSelection.getFirstElement();
        if (object instanceof ISchemaProperties) {
            setInput((ISchemaProperties) object);
        }
    }

    private class StructuredContentProvider implements IStructuredContentProvider {

        @Override
        public void dispose() {
        }

        @Override
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
            schemaProperties = (ISchemaProperties) newInput;
        }

        @Override
        public Object[] getElements(Object object) {
            try {
                return schemaProperties.getPropertyDescriptors();
            }
            catch (Exception e) {
                LOGGER.log(Level.SEVERE, e.toString(), e);
                // On failure the table shows no rows.
                return new Object[0];
            }
        }
    }

    private class TableLabelProvider extends LabelProvider implements ITableLabelProvider, IColorProvider {

        @Override
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        @Override
        public Color getForeground(Object element) {
            // Both values go through getColumnText, so a failed read yields "" on each side and no
            // color. For committed "10" and uncommitted "12", the row turns blue.
            String commited = getColumnText(element, COLUMN_COMMITED);
            String uncommited = getColumnText(element, COLUMN_UNCOMMITED);
            return JavaUtils.areEqual(commited, uncommited) ? null : getTable().getDisplay().getSystemColor(SWT.COLOR_BLUE);
        }

        @Override
        public Color getBackground(Object element) {
            return null;
        }

        @Override
        public String getColumnText(Object element, int columnIndex) {
            try {
                IPropertyDescriptor propertyDescriptor = (IPropertyDescriptor) element;
                switch (columnIndex) {
                    case COLUMN_COMMITED: {
                        // The boolean picks the committed value when true and the uncommitted one
                        // when false, matching the column.
                        return schemaProperties.getProperty(propertyDescriptor.getId(), true);
                    }
                    case COLUMN_UNCOMMITED: {
                        return schemaProperties.getProperty(propertyDescriptor.getId(), false);
                    }
                    // Column 0 and any unexpected index show the descriptor's display name.
                    default: {
                        return propertyDescriptor.getDisplayName();
                    }
                }
            }
            catch (Exception e) {
                LOGGER.log(Level.WARNING, e.toString(), e);
                // A failed read leaves the cell empty instead of breaking the table.
                return "";
            }
        }

    }

}
