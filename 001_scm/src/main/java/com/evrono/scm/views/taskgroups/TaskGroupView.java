/*
 * Builds an Eclipse view that shows a workspace's task groups in a tree. createPartContents places
 * a sticky composite above a FormLayout composite that the tree viewer fills. It wires in the task
 * group content provider, label provider and comparator, and makes the viewer the site's selection
 * provider. A RepositorySelectionHandler keyed to IWorkspace then passes the chosen workspace both
 * to this view and, through a duck-typed InputHandler, to the tree viewer.
 */
package com.evrono.scm.views.taskgroups;

import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMTreeViewer;
import com.evrono.scm.views.SCMViewPart;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * Displays task groups in a tree.
 */
public class TaskGroupView extends SCMViewPart
{
    /**
     * The view ID is the fully qualified class name, so anything that opens or finds this view by
     * ID depends on the class keeping its name and package.
     */
    public static final String ID = TaskGroupView.class.getName();

    /**
     * Assigned only in createPartContents and read by setFocus, so it stays null until the part
     * contents exist.
     */
    private SCMTreeViewer treeViewer;

    /*----------------------------------------------------------------------------------*/
    /* Overridden Methods */
    /*----------------------------------------------------------------------------------*/

    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        /* Create the sticky composite */
        createStickyComposite(parent);

        /* Create form to hold the tree */
        Composite composite = new Composite(parent, SWT.NONE);
        // GridData takes effect only when the parent uses GridLayout; FILL_BOTH lets the form
        // composite grow both ways within that layout.
        GridData gridData = new GridData(GridData.FILL_BOTH);
        composite.setLayoutData(gridData);
        composite.setLayout(new FormLayout());

        /* Create the tree viewer */
        treeViewer = new SCMTreeViewer(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        treeViewer.setContentProvider(new TaskGroupContentProvider());
        treeViewer.setLabelProvider(new TaskGroupLabelProvider());
        treeViewer.setComparator(new TaskGroupViewerComparator());
        treeViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        FormData formData = new FormData();
        // Attachments at 0% and 100% on all four sides stretch the tree over the whole form
        // composite.
        formData.top = new FormAttachment(0);
        formData.left = new FormAttachment(0);
        formData.right = new FormAttachment(100);
        formData.bottom = new FormAttachment(100);
        treeViewer.getTree().setLayoutData(formData);
        // Making the viewer the site's selection provider lets other workbench parts see what is
        // selected in this tree.
        getSite().setSelectionProvider(treeViewer);
        // The handler is keyed to IWorkspace, which matches the content provider that expands a
        // workspace into its task groups.
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this, IWorkspace.class);
        repositorySelectionHandler.addInputHandler(this); // update for PlatformUI selection
        // update for tree viewer selection
        repositorySelectionHandler.addInputHandler((InputHandler) Ducker.duck(InputHandler.class, treeViewer));
        // Registers this view's toggle actions with the same handler, so their state follows the
        // workspace selection.
        repositorySelectionHandler.addToggleActions(this); // update action toggling

        /* Add the context menu to the tree viewer */
        new SCMContextMenu(getViewSite(), treeViewer);
    }

    /**
     * Focus goes to the tree control, which assumes createPartContents has already set treeViewer.
     */
    @Override
    public void setFocus()
    {
        /* Set the focus to the tree viewer */
        treeViewer.getControl().setFocus();
    }
}
