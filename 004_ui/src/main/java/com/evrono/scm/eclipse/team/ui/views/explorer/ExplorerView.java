/*
 * Shows a tree of repositories or of one explorer node, with refresh, collapse-all, a context
 * menu, double-click open and drag-and-drop moves. The primary view, without a secondary id, shows
 * the Repositories singleton, listens to its changes and can add repositories. A view with a
 * secondary id shows an ExplorerNode restored from a string reference in its memento. Repository
 * events refresh the input in a background job and then refresh the tree on the UI thread.
 * Dropping nodes on a folder node opens MoveWizard, and a drag is refused when any dragged node
 * has no parent.
 */
package com.evrono.scm.eclipse.team.ui.views.explorer;

import com.evrono.scm.eclipse.event.EventThreadAdapter;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBRepositoryListener;
import com.evrono.scm.eclipse.team.server.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.RTBViewerComparator;
import com.evrono.scm.eclipse.team.ui.actions.move.MoveWizard;
import com.evrono.scm.eclipse.team.ui.actions.project.configure.ConfigureProjectDropTarget;
import com.evrono.scm.eclipse.team.ui.actions.repository.add.AddRepositoryAction;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.CollapseAllAction;
import com.evrono.scm.eclipse.ui.action.open.OpenListener;
import com.evrono.scm.eclipse.ui.action.refresh.RefreshAction;
import com.evrono.scm.eclipse.ui.action.refresh.Refreshable;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectTransfer;
import com.evrono.scm.eclipse.ui.view.AbstractViewPart;
import com.evrono.scm.eclipse.ui.view.input.ViewInputListener;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class ExplorerView
    extends AbstractViewPart
    implements ChangeListener, IRTBRepositoryListener, Refreshable, ViewInputListener
{
    /**
     * Accepts IRTBNode sources dropped on an IRTBFolderNode target. The move itself is left to
     * MoveWizard; drop only opens its dialog.
     */
    private class MoveHandler
        extends DNDObjectDropHandler<IRTBFolderNode, IRTBNode>
    {
        /**
         * Constructs this handler
         */
        private MoveHandler()
        {
            super(IRTBFolderNode.class, IRTBNode.class, DND.DROP_MOVE);
            this.isAdaptSource = false;
        }

        @Override
        protected int getDetail(IRTBFolderNode targetFolderNode, IRTBNode[] sourceNodes)
        {
            // Move is the only operation offered, whatever the target and sources.
            return DND.DROP_MOVE;
        }

        @Override
        public void drop(final IRTBFolderNode targetFolderNode, IRTBNode[] sourceNodes)
        {
            WizardDialog wizardDialog = new WizardDialog(PluginUtils.getActiveShell(),
                    new MoveWizard(targetFolderNode, sourceNodes));
            // The dialog result is not checked; drop behaves the same whether the wizard finishes
            // or is cancelled.
            wizardDialog.open();
        }
    }

    public static final String ID = ExplorerView.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(ExplorerView.class);
    private TreeViewer treeViewer;
    /**
     * This adapter wraps the view and is registered with Repositories instead of the view itself.
     * dispose must pass this same instance to removeChangeListener.
     */
    private ChangeListener changeListener =
        (ChangeListener) EventThreadAdapter.adapt(ChangeListener.class, this);

    /*
     * @see com.evrono.scm.eclipse.ui.view.AbstractViewPart#saveState(org.eclipse.ui.IMemento)
     */
    @Override
    public void saveState(IMemento memento)
    {
        // The primary view persists the repository list through Repositories. Other views store
        // their input node as a string reference under the key "ExplorerNode".
        if (getViewSite().getSecondaryId() == null)
        {
            Repositories.getInstance().saveState();
        }
        else
        {
            try
            {
                ExplorerNode explorerNode = (ExplorerNode) treeViewer.getInput();
                // If the input is not an ExplorerNode, the cast throws; the exception is only
                // logged, so the tree state below is still stored.
                memento.putString(ExplorerNode.class.getSimpleName(), RTBTeamUIUtils.asReference(explorerNode));
            }
            catch (Exception e)
            {
                LOGGER.log(Level.WARNING, e.toString(), e);
            }
        }
        // Tree state is stored for both kinds of view; UIUtils.load at the end of
        // createPartContents reads it back.
        UIUtils.store(treeViewer, memento);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.view.AbstractViewPart#createPartContents(org.eclipse.swt.widgets.Composite,
     * org.eclipse.ui.IMemento)
     */
    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        treeViewer = new TreeViewer(parent);
        treeViewer.setContentProvider(new ExplorerContentProvider());
        treeViewer.setLabelProvider(new WorkbenchLabelProvider());
        treeViewer.setComparator(new RTBViewerComparator());
        treeViewer.setComparer(new ExplorerComparer());
        treeViewer.addDoubleClickListener(new OpenListener(getSite().getPage()));
        new ExplorerMenu(getSite(), treeViewer);
        // Set up the view toolbar
        RefreshAction refreshAction = new RefreshAction(this);
        // The refresh action calls this view's refresh, which refreshes the input and then the
        // tree.
        refreshAction.setRefreshables(new Refreshable[]{this});
        IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
        // The "content" and "rtb" groups must exist before appendToGroup. The primary view later
        // appends AddRepositoryAction into "rtb".
        toolBarManager.add(new Separator("content"));
        toolBarManager.appendToGroup("content", refreshAction);
        toolBarManager.appendToGroup("content", new CollapseAllAction(treeViewer));
        toolBarManager.add(new Separator("rtb"));
        getSite().setSelectionProvider(treeViewer);
        // Listens to events for every repository; the listener is removed again in dispose.
        RepositoryEventProvider.INSTANCE.addRepositoryListener(this);
        // This Drag Source is used for moving nodes
        @SuppressWarnings("unused")
        DNDObjectDragSource dndObjectDragSource = new MoveDragSource(treeViewer.getTree());
        // This Drop Target is used for moving nodes
        @SuppressWarnings("unused")
        ConfigureProjectDropTarget configureProjectDropTarget = new ConfigureProjectDropTarget(treeViewer.getTree(), new MoveHandler());
        if (getViewSite().getSecondaryId() == null)
        {
            toolBarManager.appendToGroup("rtb", new AddRepositoryAction());
            Repositories.getInstance().addChangeListener(changeListener);
            // The primary view's input is the singleton itself, whose getChildren supplies the
            // root nodes.
            viewInputChanged(Repositories.getInstance());
        }
        else if (memento != null)
        {
            try
            {
                // A missing reference leaves the view with no input.
                String reference = memento.getString(ExplorerNode.class.getSimpleName());
                if (reference != null)
                {
                    ExplorerNode explorerNode = RTBTeamUIUtils.fromReference(ExplorerNode.class, reference);
                    viewInputChanged(explorerNode);
                }
            }
            catch (Exception e)
            {
                LOGGER.log(Level.WARNING, e.toString(), e);
            }
        }
        // Restores the tree state written by saveState after the input has been chosen in either
        // branch.
        UIUtils.load(treeViewer, memento);
    }

    /*
     * @see org.eclipse.ui.part.WorkbenchPart#dispose()
     */
    @Override
    public void dispose()
    {
        // The same adapter instance registered in createPartContents is removed here.
        Repositories.getInstance().removeChangeListener(changeListener);
        RepositoryEventProvider.INSTANCE.removeRepositoryListener(this);
        super.dispose();
    }

    /*
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    @Override
    public void setFocus()
    {
        treeViewer.getControl().setFocus();
    }

    /**
     * Deselects everything and refreshes the TreeViewer
     */
    private void refreshTree()
    {
        // Clearing the selection first means every refresh leaves nothing selected.
        treeViewer.getTree().deselectAll();
        treeViewer.refresh();
    }

    /*
     * @see com.evrono.scm.eclipse.team.server.IRTBRepositoryListener#repositoryChanged(com.evrono.scm.eclipse.team.server
     * .IRTBRepository)
     */
    @Override
    public void repositoryChanged(IRTBRepository repository)
    {
        // A repository change refreshes the input as well as the tree. The input reads its
        // servers in a job: the UI thread must not wait for a connection that a job holds while
        // it asks the UI thread for a login.
        final Object input = treeViewer.getInput();
        // The input is read before the job starts, so the job refreshes the input that was shown
        // when the event arrived.
        new Job("Refreshing RTB Explorer")
        {
            @Override
            protected IStatus run(IProgressMonitor monitor)
            {
                if (input instanceof Refreshable)
                {
                    ((Refreshable) input).refresh();
                }
                // The tree refresh goes back to the UI thread with asyncExec, after the input
                // refresh has finished.
                PluginUtils.asyncExec(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The view may have been closed while the job ran; refreshing a disposed
                        // tree is skipped.
                        if (!treeViewer.getControl().isDisposed())
                        {
                            refreshTree();
                        }
                    }
                });
                // The job reports OK in every case; ExplorerNode and Repositories catch errors
                // inside their own refresh.
                return Status.OK_STATUS;
            }
        }.schedule();
    }

    /*
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
    public void stateChanged(ChangeEvent evt)
    {
        // Reached through the changeListener adapter when Repositories fires a change; only the
        // tree is refreshed, not the repositories.
        refreshTree();
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.refresh.Refreshable#refresh()
     */
    @Override
    public void refresh()
    {
        // Unlike repositoryChanged, this refreshes the input on the calling thread before
        // refreshing the tree.
        if (treeViewer.getInput() instanceof Refreshable)
        {
            ((Refreshable) treeViewer.getInput()).refresh();
        }
        refreshTree();
    }

    /*
     * @see com.evrono.scm.eclipse.ui.view.input.ViewInputListener#viewInputChanged(java.lang.Object)
     */
    @Override
    public void viewInputChanged(Object input)
    {
        // The tree state is not restored here; only createPartContents loads it.
        treeViewer.setInput(input);
    }

    /**
     * Allows qualified nodes to be moved only
     */
    private class MoveDragSource
        extends DNDObjectDragSource
    {
        /**
         * Drag source on the tree control that rejects a drag whose selection includes a
         * parentless node.
         */
        private MoveDragSource(Control control)
        {
            super(control);
        }

        /**
         * @see com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource#dragStart(org.eclipse.swt.dnd.DragSourceEvent)
         */
        @Override
        public void dragStart(DragSourceEvent evt)
        {
            // The base dragStart runs first; the transfer object is read only after it.
            super.dragStart(evt);
            Object transferObject = DNDObjectTransfer.INSTANCE.getTransferObject();
            if (transferObject == null)
            {
                return;
            }
            // Check every source as an IRTBNode
            Object[] objects = new Object[]{transferObject};
            // A single object is checked as a one-element array, so both cases share the loop
            // below.
            if (transferObject.getClass().isArray())
            {
                objects = (Object[]) transferObject;
            }
            for (Object object : objects)
            {
                IRTBNode node = PluginUtils.adapt(object, IRTBNode.class);
                try
                {
                    // Root nodes cannot be moved
                    if (node.getParent(null) != null)
                    {
                        // A node with a parent passes. The first parentless node rejects the whole
                        // drag with doit = false, and the loop stops.
                        continue;
                    }
                    // Failed, reject the drag!
                    evt.doit = false;
                    return;
                }
                catch (Exception e)
                {
                    // If reading a parent throws, the object is only logged and skipped, so it
                    // does not reject the drag.
                    LOGGER.log(Level.WARNING, e.toString(), e);
                }
            }
        }
    }
}
