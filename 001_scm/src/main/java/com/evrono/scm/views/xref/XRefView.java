/*
 * Builds the cross-reference view: a 30-pixel bar across the top and a multi-select tree filling
 * the rest, fed by XRefContentProvider and sorted by XRefViewerComparator. A
 * RepositorySelectionHandler watches for IXRefReferences selections and hands them both to this
 * view and to the tree viewer. It also installs toggle and history actions, and the tree's
 * selection listener switches the second history action on or off. The tree is then registered as
 * the site's selection provider, given a context menu, and made a drag source with a global copy
 * action.
 */
package com.evrono.scm.views.xref;

import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.repository.IXRefReferences;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMTreeViewer;
import com.evrono.scm.views.SCMViewPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * Provides the SCM XRef view.
 */
public class XRefView extends SCMViewPart {

    /**
     * The identifier is the fully qualified class name, so it changes whenever the class is
     * renamed or moved.
     */
    public static final String ID = XRefView.class.getName();
    private SCMTreeViewer treeViewer;
    /**
     * Filled from the selection handler near the end of createPartContents; only index 1 is
     * toggled here, by the tree's selection listener.
     */
    private IAction[] historyActions;

    /*
     * *************************************************************************
     * Inherited implemented methods provided for the benefit of the subclass.
     * **************************************************************************
     */

    /**
     * {@inheritDoc}
     * <p>
     * Creates the contents for the part.
     */
    @Override
    protected void createPartContents(Composite parent, IMemento memento) {
        // Form layout pins both children by percentage plus pixel offset, so the bar and tree stay
        // fixed relative to each other on resize.
        parent.setLayout(new FormLayout());

        // Create the sticky composite
        Composite composite = new Composite(parent, SWT.NONE);
        FormData formDataSticky = new FormData();
        formDataSticky.top = new FormAttachment(0);
        formDataSticky.left = new FormAttachment(0);
        formDataSticky.right = new FormAttachment(100);
        // FormAttachment(0, 30) means 0% of the parent height plus 30 pixels, so the bar is always
        // 30 pixels tall whatever the view size.
        formDataSticky.bottom = new FormAttachment(0, 30);
        composite.setLayoutData(formDataSticky);
        composite.setLayout(new GridLayout());
        // add the sticky bar to it
        createStickyComposite(composite);

        // Create a tree viewer
        treeViewer = new SCMTreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        treeViewer.setContentProvider(new XRefContentProvider());
        treeViewer.setComparator(new XRefViewerComparator());
        treeViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        // Enables history action 1 only when exactly one element is selected, it is an IXRef, and
        // it is not informal; two selected items, a grouping node or an informal xref each disable
        // it. The listener reads historyActions, which is assigned later in this method.
        treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent evt) {
                IStructuredSelection structuredSelection = (IStructuredSelection) evt.getSelection();
                if (structuredSelection.size() != 1) {
                    historyActions[1].setEnabled(false);
                    return;
                }
                Object selection = structuredSelection.getFirstElement();
                if (!(selection instanceof IXRef)) {
                    historyActions[1].setEnabled(false);
                    return;
                }
                IXRef xref = (IXRef) selection;
                if (xref.isInformal()) {
                    historyActions[1].setEnabled(false);
                    return;
                }
                historyActions[1].setEnabled(true);
            }
        });

        // Create the layout for the tree
        FormData formData = new FormData();
        // The tree starts at the same 30-pixel offset where the bar ends and stretches to 100% of
        // the width and height, so the two abut without overlap.
        formData.top = new FormAttachment(0, 30);
        formData.left = new FormAttachment(0);
        formData.right = new FormAttachment(100);
        formData.bottom = new FormAttachment(100);
        treeViewer.getTree().setLayoutData(formData);

        // Set the selection provider for the view
        getSite().setSelectionProvider(treeViewer);

        // This will listen for repository selection events that it understands
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this,
                IXRefReferences.class);
        // The view itself and the tree viewer, adapted to InputHandler through Ducker, both
        // receive input from IXRefReferences selections.
        repositorySelectionHandler.addInputHandler(this);
        repositorySelectionHandler.addInputHandler((InputHandler) Ducker.duck(InputHandler.class, treeViewer));
        repositorySelectionHandler.addToggleActions(this);
        // Add history actions to the tool bar
        historyActions = repositorySelectionHandler.addHistoryActions(this);

        // Create the context menu for the treeviewer
        new SCMContextMenu(getViewSite(), treeViewer);

        // Support drag sources from the tree
        DNDObjectDragSource dndObjectDragSource = new DNDObjectDragSource(treeViewer.getTree());
        dndObjectDragSource.setGlobalCopyAction(getViewSite());
    }

    /**
     * {@inheritDoc}
     * <p>
     * Sets the focus to the control.
     */
    @Override
    public void setFocus() {
        treeViewer.getControl().setFocus();
    }
}
