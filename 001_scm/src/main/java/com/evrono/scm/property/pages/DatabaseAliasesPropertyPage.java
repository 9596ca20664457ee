/*
 * Shows the aliases of an IDatabase as a one-column table whose cells can be edited in place. The
 * viewer reads rows from the page's property source through ContentProvider and draws each one
 * with LabelProvider. Edits go through CellModifier, which writes the new text into the alias
 * property and refreshes that cell. COLUMN_HEADERS, COLUMN_PROPERTIES and the cell editor array
 * are matched by index, so a new column needs an entry in all three and a case in getColumnText.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertySourcePage;
import com.evrono.scm.eclipse.ui.table.TableColumnLayout;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseAlias;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Responsible for showing the database alias list
 */
public class DatabaseAliasesPropertyPage extends PropertySourcePage<IDatabase> {
    private static final Logger LOGGER = LoggerUtils.getLogger(DatabaseAliasesPropertyPage.class);
    /** Columns header */
    public static final String[] COLUMN_HEADERS = {"Alias"};
    /** Columns Property name */
    public static final String[] COLUMN_PROPERTIES = {"alias-name"};
    /**
     * CellModifier.canModify reads this flag on every edit attempt; while it is false, no cell can
     * be edited.
     */
    private boolean isEnabled;
    /**
     * Set in createContents and used by performDefaults and CellModifier, so both rely on
     * createContents having run first.
     */
    private TableViewer tableViewer;

    /**
     * Constructor
     */
    public DatabaseAliasesPropertyPage() {
        super(IDatabase.class);
    }

    @Override
    protected Control createContents(Composite parent) {
        /* Create the main composite */
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new FormLayout());
        /* Create the table */
        Table table = new Table(composite, SWT.MULTI | SWT.FULL_SELECTION);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        new TableColumnLayout(table, new float[0]);
        for (String columnProperty : COLUMN_HEADERS) {
            TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
            tableColumn.setText(columnProperty);
        }
        /* create the column editors */
        CellEditor[] cellEditors = new CellEditor[COLUMN_HEADERS.length];
        // One editor is enough because the table has one column; index 0 lines up with
        // COLUMN_PROPERTIES[0].
        cellEditors[0] = new TextCellEditor(table);
        /* set up the table viewer */
        tableViewer = new TableViewer(table);
        tableViewer.setContentProvider(new ContentProvider());
        tableViewer.setLabelProvider(new LabelProvider());
        tableViewer.setCellEditors(cellEditors);
        tableViewer.setCellModifier(new CellModifier());
        // Column properties make JFace pass "alias-name" to the cell modifier for column 0, rather
        // than a column index.
        tableViewer.setColumnProperties(COLUMN_PROPERTIES);
        tableViewer.setInput(getPropertySource());
        /* Create the buttons composite */
        Composite buttons = new Composite(composite, SWT.NONE);
        buttons.setLayout(new GridLayout(1, false));
        /* Layout */
        FormData data = new FormData();
        // The table spans from the top-left corner to the left edge of the button composite, and
        // down to half the page height.
        data.top = new FormAttachment(0);
        data.left = new FormAttachment(0);
        data.right = new FormAttachment(buttons);
        data.bottom = new FormAttachment(50);
        table.setLayoutData(data);
        data = new FormData();
        // The button composite starts at 10% of the height, sits against the right edge and also
        // ends at the half-height line.
        data.top = new FormAttachment(10);
        data.right = new FormAttachment(100);
        data.bottom = new FormAttachment(50);
        buttons.setLayoutData(data);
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
            // Any exception, including a ClassCastException when the input is not an IDatabase, is
            // logged as a warning. It becomes an empty array, so the table shows no rows instead
            // of failing.
            try {
                return ((IDatabase) input).getDatabaseAliases();
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, e.toString(), e);
                return new Object[0];
            }
        }
    }

    public class LabelProvider extends RepositoryDecoratingLabelProvider {

        @Override
        public String getColumnText(Object element, int columnIndex) {
            IDatabaseAlias alias = (IDatabaseAlias) element;
            switch (columnIndex) {
            case 0:
                // Column 0 shows the alias-name property as text; any other index falls back to
                // the alias's own toString.
                return alias.getProperty("alias-name").toString();
            default:
                return alias.toString();
            }
        }
    }

    private class CellModifier implements ICellModifier {

        @Override
        public boolean canModify(Object element, String property) {
            return DatabaseAliasesPropertyPage.this.isEnabled;
        }

        @Override
        public Object getValue(Object element, String property) {
            IDatabaseAlias alias = (IDatabaseAlias) element;
            // Returned as a String because TextCellEditor works with String values.
            return alias.getProperty(property).toString();
        }

        @Override
        public void modify(Object element, String property, Object value) {
            // JFace passes the TableItem, not the model object, to modify, so the alias is taken
            // from the item's data.
            if (element instanceof Item) {
                element = ((Item) element).getData();
            }
            IDatabaseAlias alias = (IDatabaseAlias) element;
            alias.getProperty(property).set(value.toString());
            // Refreshes only this property's cell in the edited row, so the new text appears
            // without reloading the whole table.
            DatabaseAliasesPropertyPage.this.tableViewer.update(element, new String[]{property});
        }
    }
}
