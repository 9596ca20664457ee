/*
 * Shows a tree whose input is a PersonalShelfTreeNode built for the repository of the most recent
 * repository object passed to setInput. createPartContents must run first, because it creates the
 * tree viewer that setFocus, propertyChange and setInput all use. It also wires sorting,
 * double-click opening, a selection handler that has this view registered as an input handler, a
 * repository event handler fed the tree viewer, copy drops, and a context menu. setInput rebuilds
 * the tree only when the repository changes, while propertyChange only refreshes the existing
 * tree.
 */
package com.evrono.scm.views.shelf;

import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectTransfer;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.views.RepositoryContentProvider;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositoryEventHandler;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.RepositoryViewerComparator;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMTreeViewer;
import com.evrono.scm.views.SCMViewPart;
import com.evrono.scm.views.dnd.FileToShelf;
import com.evrono.scm.views.treenode.PersonalShelfTreeNode;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * This class represents the Shelf View.
 */
public class ShelfView extends SCMViewPart implements Preferences.IPropertyChangeListener {

    /**
     * The view ID is the fully qualified class name.
     */
    public static final String ID = ShelfView.class.getName();
    /**
     * Null until createPartContents runs, so any method touching it before then throws
     * NullPointerException.
     */
    private SCMTreeViewer treeViewer;
    /**
     * Null until the first successful setInput, so the first repository seen always differs from
     * it and builds the tree.
     */
    private IRepository currentRepository = null;

    /**
     * @see com.evrono.scm.views.SCMViewPart#createPartContents(org.eclipse.swt.widgets.Composite,
     *      org.eclipse.ui.IMemento)
     */
    @Override
    protected void createPartContents(Composite parent, IMemento memento) {
        Composite composite;

        // Create composite for tree viewer
        composite = new Composite(parent, SWT.NONE);
        // GridData requires the parent to use a GridLayout; FILL_BOTH lets the composite take all
        // available space.
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        // FormLayout lets the tree be pinned to all four edges through the FormData below.
        composite.setLayout(new FormLayout());
        // Create tree viewer and associate with composite
        RepositoryContentProvider repositoriesContentProvider = new RepositoryContentProvider();
        // The inner subclass installs the decorating label provider during initialization.
        treeViewer = new RepositoriesTreeViewer(composite);
        treeViewer.setContentProvider(repositoriesContentProvider);
        treeViewer.setComparator(new RepositoryViewerComparator());
        treeViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(this.getSite().getPage()));
        FormData formData = new FormData();
        // Attaching top and left at 0% and right and bottom at 100% makes the tree fill the
        // composite exactly.
        formData.top = new FormAttachment(0);
        formData.left = new FormAttachment(0);
        formData.right = new FormAttachment(100);
        formData.bottom = new FormAttachment(100);
        treeViewer.getTree().setLayoutData(formData);
        // Set up the selection provider for tree viewer
        getSite().setSelectionProvider(treeViewer);
        // Register repository event handlers
        RepositoryEventHandler repositoryEventHandler = new RepositoryEventHandler<IRepositoryObject>(this);
        repositoryEventHandler.setIgnoreVisible(true);
        repositoryEventHandler.addInputHandler((InputHandler) Ducker.duck(InputHandler.class, treeViewer));
        // Define repo tree selection change event handler
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this,
                IRepositoryObject.class);
        repositorySelectionHandler.setStrictType(true);
        // Registers this view as an input handler, so selections of repository objects can reach
        // setInput below.
        repositorySelectionHandler.addInputHandler(this);
        repositorySelectionHandler.addToggleActions(this);
        // Setup Drag and Drop
        Transfer[] transfers = { DNDObjectTransfer.INSTANCE, FileTransfer.getInstance() };
        // Accepts only copy drops, carrying either repository objects through DNDObjectTransfer or
        // operating-system files through FileTransfer; FileToShelf handles them against the tree.
        treeViewer.addDropSupport(DND.DROP_COPY, transfers, new FileToShelf(treeViewer));
        // Create context menu
        new SCMContextMenu(this, treeViewer);
    }

    /**
     * @return The tree viewer for this view
     */
    public TreeViewer getTreeViewer() {
        return treeViewer;
    }

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    public void setFocus() {
        // Passes focus straight to the tree control.
        treeViewer.getControl().setFocus();
    }

    /**
     * Refreshes the view when a preference changes
     * 
     * @see org.eclipse.core.runtime.Preferences.IPropertyChangeListener#propertyChange(org.eclipse.core.runtime.Preferences.PropertyChangeEvent)
     */
    public void propertyChange(Preferences.PropertyChangeEvent event) {
        // Re-reads children and labels for the current input; the input itself is not rebuilt.
        treeViewer.refresh();
    }

    /**
     * The class represents a RepositoriesTreeViewer.
     */
    private class RepositoriesTreeViewer extends SCMTreeViewer {
        /**
         * Constructor for RepositoriesTreeViewer.
         * 
         * @param parent the parent
         */
        public RepositoriesTreeViewer(Composite parent) {
            // MULTI allows several rows to be selected at once; H_SCROLL and V_SCROLL add scroll
            // bars when content overflows.
            super(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        }

        /**
         * Initialize the tree viewer.
         */
        @Override
        protected void initialize() {
            super.initialize();
            // Set after super.initialize(), so this provider wins over any label provider
            // installed there.
            setLabelProvider(new RepositoryDecoratingLabelProvider(true));
        }
    }

    @Override
    public void setInput(Object input) {
        // Any other input type is ignored and the tree is left as it is.
        if (input instanceof IRepositoryObject) {
            IRepository repository = ((IRepositoryObject) input).getRepository();
            // Example: selecting two objects of repository A in turn builds the tree once, and
            // then an object of repository B rebuilds it for B; reselecting within A never
            // rebuilds it.
            if (!repository.equals(currentRepository)) {
                try {
                    // Recorded only after the tree input is set, so if that throws, the same
                    // repository is tried again.
                    treeViewer.setInput(new PersonalShelfTreeNode(repository));
                    currentRepository = repository;
                } catch (Exception e) {
                    // Do nothing
                }
            }
        }
    }
}
