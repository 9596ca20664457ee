/*
 * Shows the sequences of an IDatabase as a seven-column table whose cells can be edited in place.
 * ContentProvider reads the rows from the page's property source, and LabelProvider renders each
 * column. CellModifier converts each edit, writes it back to the sequence property, then refreshes
 * the changed cell. COLUMN_HEADERS, COLUMN_PROPERTIES, the cell editor array and the cases in
 * getColumnText are all matched by column index.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.ui.PropertySourcePage;
import com.evrono.scm.eclipse.ui.table.TableColumnLayout;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseSequence;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Responsible for showing the database sequences list
 */
public class DatabaseSequencesPropertyPage extends PropertySourcePage<IDatabase> {
    private static final Logger LOGGER = LoggerUtils.getLogger(DatabaseSequencesPropertyPage.class);
    /** Columns header */
    public static final String[] COLUMN_HEADERS = { "Name", "Initial", "Min", "Max", "Increment", "Cycle",
            "Multi-Tenant" };
    /** Columns Property name */
    public static final String[] COLUMN_PROPERTIES = { "rtb_seq-name", "rtb_seq-init", "rtb_seq-min", "rtb_Seq-Max",
            "rtb_seq-incr", "rtb_cycle-ok", "rtb_seq-attributes1" };
    /**
     * CellModifier.canModify checks this flag on every edit attempt; while it is false, no cell
     * opens an editor.
     */
    private boolean isEnabled;
    private TableViewer tableViewer;

    /**
     * Constructor
     */
    public DatabaseSequencesPropertyPage() {
        super(IDatabase.class);
    }

    @Override
    protected Control createContents(Composite parent) {
        /* Create the main composite */
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout());
        /* Create the table */
        Table table = new Table(composite, SWT.MULTI | SWT.FULL_SELECTION);
        table.setLayoutData(new GridData(GridData.FILL_BOTH));
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        new TableColumnLayout(table, new float[0]);
        for (String columnProperty : COLUMN_HEADERS) {
            TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
            tableColumn.setText(columnProperty);
        }
        /* Create the column editors */
        CellEditor[] cellEditors = new CellEditor[COLUMN_HEADERS.length];
        // Editors 0 to 4 are text editors for the name and the four numeric columns. Index 6,
        // Multi-Tenant, is left null, so that column has no editor.
        cellEditors[0] = new TextCellEditor(table);
        cellEditors[1] = new TextCellEditor(table);
        cellEditors[2] = new TextCellEditor(table);
        cellEditors[3] = new TextCellEditor(table);
        cellEditors[4] = new TextCellEditor(table);
        // The Cycle column uses a checkbox editor, which works with Boolean values. For this
        // reason getValue and modify handle that property separately.
        cellEditors[5] = new CheckboxCellEditor(table);
        /* Set up the table viewer */
        tableViewer = new TableViewer(table);
        tableViewer.setContentProvider(new ContentProvider());
        tableViewer.setLabelProvider(new LabelProvider());
        tableViewer.setCellEditors(cellEditors);
        tableViewer.setCellModifier(new CellModifier());
        // Column properties make JFace pass names such as "rtb_seq-init" to CellModifier, rather
        // than column indexes.
        tableViewer.setColumnProperties(COLUMN_PROPERTIES);
        tableViewer.setInput(getPropertySource());
        return composite;
    }
    
    @Override
    public void performDefaults() {
        super.performDefaults();
        // Sets the input again after the inherited defaults step, so the rows are read once more
        // from the property source.
        this.tableViewer.setInput(getPropertySource());
    }

    private class ContentProvider implements IStructuredContentProvider {

        @Override
        public void dispose() {
            // do nothing
        }

        @Override
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
            // do nothing
        }

        @Override
        public Object[] getElements(Object input) {
            // Any exception, including a ClassCastException for an input that is not an IDatabase,
            // is logged as a warning. It yields an empty array, so the table shows no rows.
            try {
                return ((IDatabase) input).getDatabaseSequences();
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, e.toString(), e);
                return new Object[0];
            }
        }
    }

    public class LabelProvider extends RepositoryDecoratingLabelProvider {

        @Override
        public String getColumnText(Object element, int columnIndex) {
            IDatabaseSequence sequence = (IDatabaseSequence) element;
            switch (columnIndex) {
            case 0:
                return sequence.getProperty("rtb_seq-name").toString();
            case 1:
                return sequence.getProperty("rtb_seq-init").toString();
            case 2:
                return sequence.getProperty("rtb_seq-min").toString();
            case 3:
                return sequence.getProperty("rtb_Seq-Max").toString();
            case 4:
                return sequence.getProperty("rtb_seq-incr").toString();
            case 5:
                // The two boolean columns show "Yes" or "No" rather than the raw property text.
                return sequence.getProperty("rtb_cycle-ok").toBoolean() ? "Yes" : "No";
            case 6:
                return sequence.getProperty("rtb_seq-attributes1").toBoolean() ? "Yes" : "No";
            default:
                return sequence.toString();
            }
        }
    }

    private class CellModifier implements ICellModifier {

        @Override
        public boolean canModify(Object element, String property) {
            return DatabaseSequencesPropertyPage.this.isEnabled;
        }

        @Override
        public Object getValue(Object element, String propertyName) {
            IDatabaseSequence sequence = (IDatabaseSequence) element;
            IProperty property = sequence.getProperty(propertyName);
            // The checkbox editor needs a Boolean and the text editors need a String, so only
            // rtb_cycle-ok is converted with toBoolean.
            if (propertyName.equals("rtb_cycle-ok")) {
                return property.toBoolean();
            } else {
                return property.toString();
            }
        }

        @Override
        public void modify(Object element, String propertyName, Object value) {
            // JFace passes the TableItem to modify, so the sequence is taken from the item's data.
            if (element instanceof Item) {
                element = ((Item) element).getData();
            }
            // The name is free text and the cycle value is a Boolean, so only the four numeric
            // columns are parsed.
            if (!propertyName.equals("rtb_seq-name") && !propertyName.equals("rtb_cycle-ok")) {
                /* Numeric property test */
                try {
                    // Parsing normalises the text: "007" becomes 7 and is stored as "7". Input
                    // such as "", "5.5", "1e3" or a value outside the int range like 3000000000
                    // throws. The edit is then dropped with no message, leaving the property
                    // unchanged.
                    value = Integer.parseInt(value.toString());
                } catch (NumberFormatException e) {
                    return;
                }
            }
            IDatabaseSequence sequence = (IDatabaseSequence) element;
            // For rtb_cycle-ok, the Boolean from the checkbox is stored as "true" or "false".
            sequence.getProperty(propertyName).set(value.toString());
            // Refreshes only the edited property's cell in this row.
            DatabaseSequencesPropertyPage.this.tableViewer.update(element, new String[]{propertyName});
        }
    }
}
