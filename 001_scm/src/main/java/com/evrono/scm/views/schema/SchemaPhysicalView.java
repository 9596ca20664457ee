package com.evrono.scm.views.schema;

import com.evrono.scm.actions.schema.update.SchemaChangeComparator;
import com.evrono.scm.actions.schema.update.SchemaChangeContentProvider;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ISchemaReference;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMTreeViewer;
import com.evrono.scm.views.SCMViewPart;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/*
 * 
 * The SchemaView is a viewer of database
 * 
 */
public class SchemaPhysicalView extends SCMViewPart {

    /**
     * The id of this view
     */
    public static final String ID = SchemaPhysicalView.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaPhysicalView.class);

    // Data
    private SCMTreeViewer treeViewer;

    /*
     * Create contents of the view part
     */
    @Override
    protected void createPartContents(Composite parent, IMemento memento) {
        // Content
        createStickyComposite(parent);

        treeViewer = new SCMTreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        treeViewer.setContentProvider(new SchemaChangeContentProvider());
        treeViewer.setComparator(new SchemaChangeComparator());
        treeViewer.setLabelProvider(new RepositoryDecoratingLabelProvider());
        treeViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));

        // Set the selection provider so that global actions work
        getSite().setSelectionProvider(treeViewer);

        RepositorySelectionHandler selectionHandler =
                new RepositorySelectionHandler(this, ISchemaReference.class);
        selectionHandler.addInputHandler(this);
        selectionHandler.addToggleActions(this);
        // addGlobalSeparator is overridden to do nothing, so this view's menu has no global entries.
        new SCMContextMenu(this, treeViewer) {
            @Override
            protected void addGlobalSeparator(IMenuManager menuManager) {
                // Do nothing
            }
        };
    }

    /**
     * Passing the focus request to the viewer's control.
     */
    @Override
    public void setFocus() {
        treeViewer.getControl().setFocus();
    }

    /**
     * Sets the input of the schema view
     * 
     * @param input is the schema reference to show changes for
     */
    @Override
    public void setInput(Object input) {
        // The unwrapped reference is stored. Only the viewer receives the schema itself.
        super.setInput(input);
        try {
            // Input that is neither null nor an ISchemaReference fails this cast. The exception is
            // logged and the viewer keeps its previous input.
            ISchemaReference schemaReference = (ISchemaReference) input;
            // A null input is passed to the viewer as it is, which clears the tree.
            if (schemaReference != null) {
                input = schemaReference.getSchema(false);
            }
            treeViewer.setInput(input);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.toString(), ex);
        }
    }

    /**
     * Refreshes the view
     */
    @Override
    public void refresh() {
        super.refresh();
        try {
            // Get the current input
            Object input = getInput();
            ISchemaReference schemaReference = (ISchemaReference) input;
            if (schemaReference != null) {
                // Refresh the schema reference
                input = schemaReference.getSchema(true);
            }
            treeViewer.setInput(input);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.toString(), ex);
        }
    }
}
