package com.evrono.scm.views.versions;

import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IVersionReferences;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositoryLabelProvider;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMViewPart;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;

/**
 * Implements a versions view. Can be "pinned".
 */
public class VersionsView extends SCMViewPart {

    /**
     * The view ID is the fully qualified class name.
     */
    public static final String ID = VersionsView.class.getName();

    private SashForm sashForm;

    private TableViewer tableViewer;
    private Text versionNotesText;

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveState(IMemento memento) {

        // Save off properties for our viewer.
        UIUtils.store(tableViewer.getTable(), memento);

        // Save off the sash form weights.
        UIUtils.store(sashForm, memento);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createPartContents(Composite parent, IMemento memento) {

        // Create the "sticky" composite.
        createStickyComposite(parent);

        // Create a sash form.
        sashForm = new SashForm(parent, SWT.VERTICAL | SWT.SMOOTH);
        // FILL_BOTH lets the sash take all spare space in both directions when the parent uses a
        // grid layout.
        sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Create a table viewer for versions.
        tableViewer =
                new SCMPropertyTableViewer(sashForm, SWT.MULTI
                        | SWT.FULL_SELECTION, "/xml/views/versions/Table.xml", memento);
        // Provide content for the table viewer.
        tableViewer.setContentProvider(new VersionsContentProvider());
        // Add a double click handler.
        tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));

        // Show the notes of the first selected version.
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            @Override
            public void selectionChanged(SelectionChangedEvent evt) {
                // JFace structured viewers such as TableViewer report an IStructuredSelection, so
                // this cast holds.
                IStructuredSelection structuredSelection = (IStructuredSelection) evt.getSelection();
                // An empty selection clears the notes box instead of leaving the previous
                // version's notes.
                String text = "";

                if (!structuredSelection.isEmpty()) {
                    // With SWT.MULTI, only the first selected row's notes are shown. Rows are
                    // assumed to be IVersion objects.
                    IVersion version = (IVersion) structuredSelection.getFirstElement();
                    text = version.getProperty("upd-notes").toString();
                }
                // versionNotesText is assigned further down and is read only when a selection
                // event arrives. It must exist before the table can fire one.
                versionNotesText.setText(text);
            }
        });

        // Add the ability to bold selected table item.
        RepositoryLabelProvider.enableBolding(tableViewer, IVersion.class);

        // Creating this widget after the table puts it in the lower pane of the vertical sash.
        // This creation order is what the weights below refer to.
        versionNotesText = new Text(sashForm, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY);

        // Set the sash form weights after we've created the widgets.
        // If weren't able to apply memento properties, then use defaults.
        if (!UIUtils.load(sashForm, memento)) {
            // There must be one weight per sash child; SWT rejects an array of any other length.
            // 80/20 gives the table four fifths of the height and the notes one fifth.
            sashForm.setWeights(new int[] { 80, 20 });
        }

        // This publishes the table selection to the workbench, so other parts and the context menu
        // see the selected rows.
        getSite().setSelectionProvider(tableViewer);

        // Create a selection handler, which will be used to change the input
        // and title of this view (if not pinned).
        RepositorySelectionHandler repositorySelectionHandler =
                new RepositorySelectionHandler(this, IVersionReferences.class);
        // Add a handler for this view.
        repositorySelectionHandler.addInputHandler(this);
        // Duck type the table viewer as an input handler, and add it to the
        // repository selection handler. It will handle input for our table
        // viewer control that happens due to pinning.
        repositorySelectionHandler.addInputHandler((InputHandler) Ducker.duck(InputHandler.class, tableViewer));
        // Add toggle actions (e.g. pin, view menu).
        repositorySelectionHandler.addToggleActions(this);

        // Set up a context menu.
        new SCMContextMenu(getViewSite(), tableViewer);

        // Add drag and drop support on the table viewer's table.
        DNDObjectDragSource dndObjectDragSource = new DNDObjectDragSource(tableViewer.getTable());
        // By default, use the global copy action for copy operations.
        dndObjectDragSource.setGlobalCopyAction(getViewSite());

        // Unlike the ancestry view, input here is any IVersionReferences. This runs last, after
        // all handlers and toggle actions are registered.
        initializeSelectionHandler(repositorySelectionHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFocus() {
        // Keyboard focus goes to the table, not the notes box.
        tableViewer.getControl().setFocus();
    }
}
