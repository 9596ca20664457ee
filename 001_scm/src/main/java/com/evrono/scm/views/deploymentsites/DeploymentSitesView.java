/*
 * Builds a workbench view that shows the deployment sites of the selected workspace in a property
 * table, with a read-only notes pane underneath. A vertical sash holds the table above the notes
 * text. Selecting a row copies that site's "siteNotes" property into the text, and an empty
 * selection blanks it. IWorkspace selections from elsewhere become the input of both the view and
 * the table. saveState stores the table layout and the sash weights, and createPartContents reads
 * both back from the memento. When the sash weights are missing from the memento,
 * createPartContents falls back to default weights.
 */
package com.evrono.scm.views.deploymentsites;

import com.evrono.scm.eclipse.property.ui.PropertyCellModifier;
import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.IDeploymentSite;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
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

public class DeploymentSitesView extends SCMViewPart
{
    /** The unique view id */
    public static final String ID = DeploymentSitesView.class.getName();
    
    /**
     * Splits the view vertically, with the table first and the notes text second. Its weights are
     * saved and restored through the memento.
     */
    private SashForm sashForm;
    private TableViewer tableViewer;
    /**
     * Read-only pane filled by the table's selection listener. It is created after that listener
     * is registered.
     */
    private Text siteNotesText;

    /**
     * @see com.evrono.scm.views.SCMViewPart#saveState(org.eclipse.ui.IMemento)
     */
    @Override
    public void saveState(IMemento memento)
    {
        // Both the table layout and the sash weights are saved, because createPartContents
        // restores each from the memento separately.
        UIUtils.store(tableViewer.getTable(), memento);
        UIUtils.store(sashForm, memento);
    }

    /**
     * @see com.evrono.scm.views.SCMViewPart#createPartContents(org.eclipse.swt.widgets.Composite, org.eclipse.ui.IMemento)
     */
    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        createStickyComposite(parent);
        
        // Create a Sash to manage the Table and the Notes
        sashForm = new SashForm(parent, SWT.VERTICAL | SWT.SMOOTH);
        // Children take the sash in creation order, table then notes. The 80/20 default weights,
        // used only when the memento holds no sash state, give the table four fifths of the
        // height.
        sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        // create the deployment sites table viewer
        tableViewer = new SCMPropertyTableViewer(sashForm, SWT.MULTI | SWT.FULL_SELECTION,
                "/xml/views/deploymentsites/Table.xml", memento);
        tableViewer.setContentProvider(new DeploymentSitesContentProvider());
        tableViewer.setCellModifier(new PropertyCellModifier(tableViewer));
        tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        // The listener reads siteNotesText, which is assigned only a few statements later. It
        // works because the field is dereferenced only when a selection event arrives, after
        // createPartContents has finished.
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener(){
            public void selectionChanged(SelectionChangedEvent evt)
            {
                // With SWT.MULTI several sites may be selected, but only the first one's notes are
                // shown.
                IStructuredSelection selection = (IStructuredSelection)evt.getSelection();
                // An empty selection leaves the notes as the empty string, which clears the text
                // pane.
                String notes = "";
                if (!selection.isEmpty())
                {
                    IDeploymentSite deploymentSite = (IDeploymentSite)selection.getFirstElement();
                    // The first element is cast to IDeploymentSite because the content provider
                    // supplies deployment sites as the rows.
                    notes = deploymentSite.getProperty("siteNotes").toString();
                }
                siteNotesText.setText(notes);
            }});

        // Notes
        siteNotesText = new Text(sashForm, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY);

        // Set the default weights if the sash not configured in memento
        if (!UIUtils.load(sashForm, memento))
            sashForm.setWeights(new int[]{80, 20});

        // register the viewer as a selection provider
        getSite().setSelectionProvider(tableViewer);

        // handle changes to the input selection
        RepositorySelectionHandler repositorySelectionHandler;
        // IWorkspace is the input type DeploymentSitesContentProvider expands into deployment
        // sites.
        repositorySelectionHandler = new RepositorySelectionHandler(this, IWorkspace.class);
        repositorySelectionHandler.addInputHandler(this);
        // Ducker.duck exposes the table viewer as an InputHandler so a selected workspace also
        // becomes the table's input.
        repositorySelectionHandler.addInputHandler(Ducker.duck(InputHandler.class, tableViewer));
        repositorySelectionHandler.addToggleActions(this);

        // create a popup context menu
        new SCMContextMenu(getViewSite(), tableViewer);

        // connect the viewer to the mouse dragged function
        DNDObjectDragSource dndObjectDragSource = new DNDObjectDragSource(tableViewer.getTable());
        // Ties dragged table items to the view site's global copy action.
        dndObjectDragSource.setGlobalCopyAction(getViewSite());
    }

    /**
     * @see com.evrono.scm.views.SCMViewPart#setFocus()
     */
    @Override
    public void setFocus()
    {
        tableViewer.getControl().setFocus();
    }
}
