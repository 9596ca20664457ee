/*
 * Builds a workbench view that shows, in a property table, the deployments of the deployment site
 * currently selected elsewhere in the workbench. createPartContents wires the pieces together in
 * order. It creates the table from an XML column definition and the saved memento, attaches the
 * content provider, cell editing and double-click handling, and publishes the table's selection.
 * It then routes IDeploymentSite selections into the view and the table as input, and adds a
 * context menu and drag support. saveState writes the table layout back to the memento so the next
 * creation can restore it.
 */
package com.evrono.scm.views.deployments;

import com.evrono.scm.eclipse.property.ui.PropertyCellModifier;
import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.IDeploymentSite;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMViewPart;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

public class DeploymentsView extends SCMViewPart
{
    /** The unique view id */
    public static final String ID = DeploymentsView.class.getName();
    /**
     * Set only in createPartContents, so saveState and setFocus rely on that method having run
     * first.
     */
    private TableViewer tableViewer;
    
    /**
     * @see com.evrono.scm.views.SCMViewPart#saveState(org.eclipse.ui.IMemento)
     */
    @Override
    public void saveState(IMemento memento)
    {
        // Writes the table layout into the same memento that the SCMPropertyTableViewer
        // constructor reads when the view is created again.
        UIUtils.store(tableViewer.getTable(), memento);
    }

    /**
     * @see com.evrono.scm.views.SCMViewPart#createPartContents(org.eclipse.swt.widgets.Composite, org.eclipse.ui.IMemento)
     */
    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        createStickyComposite(parent);
        
        // create the deployments table viewer
        tableViewer = new SCMPropertyTableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION,
                "/xml/views/deployments/Table.xml", memento);
        // Turns an IDeploymentSite input into its deployments as the table rows.
        tableViewer.setContentProvider(new DeploymentsContentProvider());
        tableViewer.setCellModifier(new PropertyCellModifier(tableViewer));
        // Double-click handling is given the workbench page of this view's site.
        tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        
        // register the viewer as a selection provider
        getSite().setSelectionProvider(tableViewer);

        // handle changes to the input selection
        RepositorySelectionHandler repositorySelectionHandler;
        // Passing IDeploymentSite as the handler's type matches the only input type
        // DeploymentsContentProvider expands. Other inputs reach the base provider.
        repositorySelectionHandler = new RepositorySelectionHandler(this, IDeploymentSite.class);
        repositorySelectionHandler.addInputHandler(this);
        // Ducker.duck presents the table viewer through the InputHandler interface so the
        // selection handler can feed it input next to the view.
        repositorySelectionHandler.addInputHandler(Ducker.duck(InputHandler.class, tableViewer));
        repositorySelectionHandler.addToggleActions(this);

        // create a popup context menu
        new SCMContextMenu(getViewSite(), tableViewer);

        // connect the viewer to the mouse dragged function
        DNDObjectDragSource dndObjectDragSource = new DNDObjectDragSource(tableViewer.getTable());
        // Lets the global copy action of the view site copy the dragged table items.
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
