/*
 * Shows a schema database's procedures in a two-column table, Pre/Post and Object. The content
 * provider takes the database set as input and returns its procedures. The label provider turns
 * each procedure into the two cell texts, and the nested comparator can order rows by each
 * procedure's order value. Errors while reading are logged rather than thrown, leaving an empty
 * table or cell.
 */
package com.evrono.scm.actions.schema.update;

import com.evrono.scm.eclipse.ui.table.TableColumnUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.repository.ISchemaProcedure;
import com.evrono.scm.views.RepositoryViewerComparator;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * TableViewer for schema procedures
 */
public class SchemaProceduresTableViewer extends TableViewer {
    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaProceduresTableViewer.class);
    /**
     * These column indices match the positions in COLUMN_PROPERTIES and COLUMN_WEIGHTS and the
     * cases in the label provider.
     */
    public static final int COLUMN_PRE_POST = 0;
    public static final int COLUMN_OBJECT = 1;

    public static final String[] COLUMN_PROPERTIES = new String[] {
        "Pre/Post",
        "Object"
    };

    /**
     * Relative widths: the Pre/Post column gets a fifth of the table width and the Object column
     * the rest.
     */
    public static final float[] COLUMN_WEIGHTS = new float[] {
        0.2f,
        0.8f
    };

    /**
     * Constructs a SchemaProceduresTableViewer
     * @param parent
     */
    public SchemaProceduresTableViewer(Composite parent) {
        // Multiple selection lets the delete action remove several procedures at once; full
        // selection highlights the whole row.
        super(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
        this.setContentProvider(new StructuredContentProvider());
        this.setLabelProvider(new TableLabelProvider());

        this.getTable().setHeaderVisible(true);
        this.getTable().setLinesVisible(true);

        // The properties and weights arrays are index-aligned: entry 0 describes Pre/Post and
        // entry 1 describes Object.
        TableColumnUtils.setColumnProperties(this, SchemaProceduresTableViewer.COLUMN_PROPERTIES );
        TableColumnUtils.layoutColumns(this, null, SchemaProceduresTableViewer.COLUMN_WEIGHTS);
    }

    /**
     * Supplies the procedures of a schema database
     */
    private class StructuredContentProvider implements IStructuredContentProvider {

        /**
         * @see org.eclipse.jface.viewers.IContentProvider#dispose()
         */
        public void dispose() {
        }

        /**
         * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
         */
        public void inputChanged(Viewer newViewer, Object oldInput, Object newInput) {
        }

        /**
         * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
         */
        public Object[] getElements(Object inputElement) {
            try {
                // The input is the schema database given to setInput. A failure while reading is
                // logged as severe and shows an empty table instead of propagating.
                return ((ISchemaDatabase)inputElement).getProcedures();
            } catch (Exception exception) {
                LOGGER.log(Level.SEVERE, exception.toString(), exception);
                return new Object[] {};
            }
        }
    }

    /**
     * Labels the pre/post and object columns
     */
    private class TableLabelProvider extends LabelProvider implements ITableLabelProvider {

        /**
         * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
         */
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        /**
         * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
         */
        public String getColumnText(Object element, int columnIndex) {
            try {
                ISchemaProcedure schemaProcedure = (ISchemaProcedure)element;
                switch (columnIndex) {
                    case COLUMN_PRE_POST:
                        // A true pre flag is shown as Pre and a false one as Post.
                        return schemaProcedure.isPre() ? "Pre" : "Post";
                    case COLUMN_OBJECT:
                        return schemaProcedure.getObject();
                }
            } catch (Exception exception) {
                // A failed read or a non-procedure element logs a warning and shows an empty cell.
                LOGGER.log(Level.WARNING, exception.toString(), exception);
                return "";
            }
            // Column indices other than 0 and 1 give null.
            return null;
        }
    }
    
    /**
     * Orders procedures by their order value
     */
    public class Comparator extends RepositoryViewerComparator {

        private Comparator() {
        }

        /**
         * @param viewer
         * @param elementA
         * @param elementB
         * @return
         * @see org.eclipse.jface.viewers.ViewerComparator#compare(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
         */
        @Override
        public int compare(Viewer viewer, Object elementA, Object elementB) {
            ISchemaProcedure spA = (ISchemaProcedure)elementA;
            ISchemaProcedure spB = (ISchemaProcedure)elementB;
            // Sorts ascending by order value: orders 1 and 3 give -2, so the order-1 procedure
            // comes first.
            return spA.getOrder() - spB.getOrder();
        }
    }
}
