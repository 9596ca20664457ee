/*
 * Shows a database's schema areas in a top tree and, for the selected area, its tables, indexes
 * and fields in three equal columns below. Selecting an area sets that SchemaArea as the input of
 * the three lower viewers, and each of their content providers reads one list from it. When an
 * array of area names is passed, SchemaUpdateAreasContentProvider supplies the areas. Table, index
 * and field rows can then be dragged onto an area, which moves them through the shared
 * areasContentProvider and refreshes all four viewers. Without names the dialog only browses and
 * offers a Close button.
 */
package com.evrono.scm.actions.schema.areas;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.actions.schema.update.SchemaChangeComparator;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropTarget;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.repository.ISchemaStorable;
import com.evrono.scm.repository.ISchemaTable;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;
import com.evrono.scm.views.RepositorySchemaLabelProvider;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

@SuppressWarnings("deprecation")
public class SchemaAreasDialog extends DialogWithSettings {
    private TreeViewer areasViewer;
    private TreeViewer tablesViewer;
    private TreeViewer indexesViewer;
    private TreeViewer fieldsViewer;
    private ISchemaDatabase schemaDatabase;
    /**
     * Null selects browse-only mode; a non-null array enables drag and drop and labels the button
     * OK.
     */
    private String[] areas;
    /**
     * Fills areasViewer and carries out the moves requested by drops; its concrete type is chosen
     * by whether areas is null.
     */
    private SchemaAreasContentProvider areasContentProvider;

    public SchemaAreasDialog(Shell shell, ISchemaDatabase schemaDatabase, String[] areas) {
        super(shell, SCMPlugin.getInstance(), false);
        this.schemaDatabase = schemaDatabase;
        this.areas = areas;
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    public Point getInitialSize() {
        return new Point(800, 600);
    }

    public void createButtonsForButtonBar(Composite parent) {
        // The only button in the bar; its label is the sole visible difference here between the
        // two modes.
        createButton(parent, IDialogConstants.OK_ID, areas == null ? "Close" : "OK",
                true);
    }

    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings) {
        getShell().setText("Roundtable - Schema Areas");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        GridData gridData = new GridData(GridData.FILL_BOTH);

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(gridData);
        composite.setLayout(new FormLayout());

        // The areas group spans the top half, from 0% to 50% of the height; the bottom panel below
        // takes 50% to 100%. Both span the full width.
        FormData formData = new FormData();
        formData.top = new FormAttachment(0);
        formData.right = new FormAttachment(100);
        formData.left = new FormAttachment(0);
        formData.bottom = new FormAttachment(50);

        Group group = new Group(composite, SWT.NONE);
        group.setLayoutData(formData);
        GridLayout gridLayout = new GridLayout();
        group.setLayout(gridLayout);
        group.setText("Areas");

        // Setup the areas viewer
        areasViewer = new TreeViewer(group, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        areasViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
        // Only the areas list is sorted; the lower lists keep the order in which their SchemaArea
        // lists return items.
        areasViewer.setComparator(new SchemaChangeComparator());
        areasViewer.setLabelProvider(new RepositoryDecoratingLabelProvider());
        // The three lower viewers are assigned later in this method; the listener reads them only
        // when a selection event arrives.
        areasViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent evt) {
                SchemaArea schemaArea = null;
                IStructuredSelection selection = (IStructuredSelection) evt.getSelection();

                // An empty selection leaves schemaArea null, so all three lower viewers get a null
                // input together.
                if (!selection.isEmpty()) {
                    schemaArea = (SchemaArea) selection.getFirstElement();
                }
                indexesViewer.setInput(schemaArea);
                tablesViewer.setInput(schemaArea);
                fieldsViewer.setInput(schemaArea);
            }
        });

        formData = new FormData();
        formData.top = new FormAttachment(50);
        formData.right = new FormAttachment(100);
        formData.left = new FormAttachment(0);
        formData.bottom = new FormAttachment(100);

        Composite bottomPanel = new Composite(composite, SWT.NONE);
        bottomPanel.setLayoutData(formData);
        // Three equal-width columns, filled in order by the Tables, Indexes and Fields groups.
        bottomPanel.setLayout(new GridLayout(3, true));

        // Setup the tables viewer
        group = new Group(bottomPanel, SWT.NONE);
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        gridLayout = new GridLayout();
        group.setLayout(gridLayout);
        group.setText("Tables");

        tablesViewer = new TreeViewer(group, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        tablesViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
        tablesViewer.setLabelProvider(new RepositoryDecoratingLabelProvider());
        // All three lower viewers use the flat ContentProvider below and differ only in which
        // SchemaArea list they read.
        tablesViewer.setContentProvider(new ContentProvider() {
            @Override
            public List getList(SchemaArea schemaArea) {
                return schemaArea.getTables();
            }
        });

        // One instance is shared by the index and field viewers; tables use a decorating provider
        // like the areas tree.
        RepositorySchemaLabelProvider schemaLabelProvider = new RepositorySchemaLabelProvider();

        // Setup the indexes viewer
        group = new Group(bottomPanel, SWT.NONE);
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        gridLayout = new GridLayout();
        group.setLayout(gridLayout);
        group.setText("Indexes");

        indexesViewer = new TreeViewer(group, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        indexesViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
        indexesViewer.setLabelProvider(schemaLabelProvider);
        indexesViewer.setContentProvider(new ContentProvider() {
            @Override
            public List getList(SchemaArea schemaArea) {
                return schemaArea.getIndexes();
            }
        });

        // Setup the fields viewer
        group = new Group(bottomPanel, SWT.NONE);
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        gridLayout = new GridLayout();
        group.setLayout(gridLayout);
        group.setText("Fields");

        fieldsViewer = new TreeViewer(group, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        fieldsViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
        fieldsViewer.setLabelProvider(schemaLabelProvider);
        fieldsViewer.setContentProvider(new ContentProvider() {
            @Override
            public List getList(SchemaArea schemaArea) {
                return schemaArea.getFields();
            }
        });

        // Moving schema items between areas by drag and drop is only enabled when areas are given
        if (areas == null) {
            areasContentProvider = new SchemaAreasContentProvider();
        } else {
            areasContentProvider = new SchemaUpdateAreasContentProvider(areas);
            // Adds drag sources on the three lists and a single drop target on the areas tree;
            // ChangeAreaHandler decides for each item whether it may be dropped.
            new DNDObjectDragSource(tablesViewer.getTree());
            new DNDObjectDragSource(indexesViewer.getTree());
            new DNDObjectDragSource(fieldsViewer.getTree());
            new DNDObjectDropTarget(areasViewer.getTree(), new DNDObjectDropHandler[] { new ChangeAreaHandler() });
        }

        // The provider is set after the mode branch, and the input is set last, so whichever
        // provider was chosen fills the tree from schemaDatabase.
        areasViewer.setContentProvider(areasContentProvider);
        areasViewer.setInput(schemaDatabase);

        return composite;
    }

    /**
     * Takes ISchemaStorable items dropped on a SchemaArea and reassigns them to that area.
     */
    private class ChangeAreaHandler extends DNDObjectDropHandler<SchemaArea, ISchemaStorable> {
        @SuppressWarnings("unchecked")
        private ChangeAreaHandler() {
            super(SchemaArea.class, ISchemaStorable.class, DND.DROP_COPY);
        }

        /**
         * Returns DROP_COPY for ADD items and for UPDATE tables marked apply-as-new; every other
         * item gets DROP_NONE, SWT's no-operation detail. For example, an UPDATE table with
         * isApplyAsNew false, or any UPDATE index, yields DROP_NONE.
         */
        protected int getDetail(SchemaArea schemaArea, ISchemaStorable schemaStorable) {
            switch (schemaStorable.getAction()) {
            case ADD:
                return DND.DROP_COPY;
            case UPDATE:
                if (schemaStorable instanceof ISchemaTable) {
                    ISchemaTable schemaTable = (ISchemaTable) schemaStorable;

                    if (schemaTable.isApplyAsNew()) {
                        return DND.DROP_COPY;
                    }
                }
                break;
            default:
                break;
            }
            return DND.DROP_NONE;
        }

        /**
         * Moves each dropped item, then refreshes all four viewers so the areas tree and the lists
         * of the area on show reflect the move.
         */
        public void drop(SchemaArea schemaArea, ISchemaStorable[] schemaStorables) {
            for (ISchemaStorable schemaStorable : schemaStorables) {
                areasContentProvider.move(schemaStorable, schemaArea);
            }
            areasViewer.refresh();
            tablesViewer.refresh();
            indexesViewer.refresh();
            fieldsViewer.refresh();
        }
    }

    /**
     * Flat provider for the lower lists: the input is cast to SchemaArea and no row has children,
     * so getElements alone supplies the content.
     */
    private abstract class ContentProvider implements ITreeContentProvider {
        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        public Object getParent(Object object) {
            return null;
        }

        public boolean hasChildren(Object object) {
            return false;
        }

        public Object[] getChildren(Object object) {
            return null;
        }

        public Object[] getElements(Object root) {
            SchemaArea schemaArea = (SchemaArea) root;
            // Rebuilds the array from the area's list on every refresh.
            return this.getList(schemaArea).toArray();
        }

        abstract List getList(SchemaArea schemaArea);
    }
}
