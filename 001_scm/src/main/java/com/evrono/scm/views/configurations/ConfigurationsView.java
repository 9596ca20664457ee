/*
 * Shows configurations in a tree with a search box below it, and lets the user move workspace
 * objects between groups by drag and drop. createPartContents builds the tree and search box and
 * wires in the layout, the search handler, repository events, drag and drop, the context menu and
 * four preference listeners. dispose removes those same four listeners. A confirmed drop schedules
 * a background job that writes the target's group name into each dropped object and updates it.
 * Pressing Enter in the search box runs a background object search, scoped to the single selected
 * tree element.
 */
package com.evrono.scm.views.configurations;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropTarget;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositoryEventHandler;
import com.evrono.scm.views.RepositoryViewerComparator;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMTreeViewer;
import com.evrono.scm.views.SCMViewPart;
import com.evrono.scm.views.dnd.WorkspaceObjectToProductModule;
import com.evrono.scm.views.search.SearchQuery;
import com.evrono.scm.views.search.SearchResult;
import com.evrono.scm.views.search.result.WorkspaceObjectSearchResult;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;

/**
 * Implements the Configurations View.
 */
public class ConfigurationsView extends SCMViewPart implements Preferences.IPropertyChangeListener
{
    /**
     * Shared by the update job and the search handler to record failures.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(ConfigurationsView.class);
    /**
     * The ID of this view.
     */
    public static final String ID = ConfigurationsView.class.getName();
    /**
     * Assigned only in createPartContents, so getTreeViewer, setFocus and propertyChange depend on
     * that having run first.
     */
    private SCMTreeViewer treeViewer;

    /**
     * Constructs the view.
     */
    public ConfigurationsView()
    {
    }

    @Override
    public void dispose()
    {
        // These mirror the four registrations at the end of createPartContents, so a preference
        // change can no longer refresh a disposed tree.
        SCMPreference.VIEWS_IS_GROUPS_BEFORE_OBJECTS.removePropertyChangeListener(this);
        SCMPreference.VIEWS_IS_MODULE_HIERARCHY.removePropertyChangeListener(this);
        SCMPreference.VIEWS_MODULE_HIERARCHY_DELIMITER.removePropertyChangeListener(this);
        SCMPreference.PROJECT_IS_SPECIFIC_PREFERENCES.removePropertyChangeListener(this);
        super.dispose();
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        parent.setLayout(new FormLayout());
        treeViewer = new SCMTreeViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
        treeViewer.setContentProvider(new ConfigurationsContentProvider());
        treeViewer.setComparator(new RepositoryViewerComparator());
        treeViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        // The content provider builds the whole tree from this singleton input.
        treeViewer.setInput(ConfigurationsList.INSTANCE);
        Text searchText = new Text(parent, SWT.BORDER | SWT.SINGLE | SWT.SEARCH);
        // Passing -1 (SWT.DEFAULT) for both hints gives the box's preferred size, and its height
        // sets the strip kept at the bottom for the search box.
        int searchHeight = searchText.computeSize(-1, -1).y;
        FormData formDataTree = new FormData();
        formDataTree.top = new FormAttachment(0);
        formDataTree.left = new FormAttachment(0);
        formDataTree.right = new FormAttachment(100);
        // A negative offset ends the tree above the bottom edge: with a search height of 24, the
        // tree stops 24 pixels short of the bottom.
        formDataTree.bottom = new FormAttachment(100, -searchHeight);
        treeViewer.getTree().setLayoutData(formDataTree);
        FormData formDataSearch = new FormData();
        // Reusing the tree's bottom offset lines the search box's top up with the tree's bottom
        // edge, so it fills exactly the reserved strip.
        formDataSearch.top = new FormAttachment(100, formDataTree.bottom.offset);
        formDataSearch.left = new FormAttachment(0);
        formDataSearch.right = new FormAttachment(100);
        formDataSearch.bottom = new FormAttachment(100);
        searchText.setLayoutData(formDataSearch);
        // The handler registers itself as a listener in its constructor, so no reference to it
        // needs to be kept.
        new SearchTextHandler(searchText, treeViewer);
        // Publishes the tree's selection to the workbench site, so selection-based actions and the
        // context menu see the selected elements.
        getSite().setSelectionProvider(treeViewer);
        RepositoryEventHandler<?> repositoryEventHandler = new RepositoryEventHandler<>(this);
        repositoryEventHandler.setIgnoreVisible(true);
        // The tree viewer, presented as an InputHandler, is handed to the event handler so
        // repository events can reach the viewer.
        repositoryEventHandler.addInputHandler(Ducker.duck(InputHandler.class, treeViewer));
        DNDObjectDragSource dndObjectDragSource = new DNDObjectDragSource(treeViewer.getTree());
        dndObjectDragSource.setGlobalCopyAction(getViewSite());
        // Two drop handlers: ChangeGroupHandler for moving objects between groups and
        // WorkspaceObjectToProductModule for drops onto product modules.
        DNDObjectDropTarget dndObjectDropTarget = new DNDObjectDropTarget(treeViewer.getTree(), new DNDObjectDropHandler<?, ?>[] {
            new ChangeGroupHandler(), WorkspaceObjectToProductModule.INSTANCE });
        dndObjectDropTarget.setGlobalPasteAction(getViewSite());
        new SCMContextMenu(getViewSite(), treeViewer);
        SCMPreference.VIEWS_IS_GROUPS_BEFORE_OBJECTS.addPropertyChangeListener(this);
        SCMPreference.VIEWS_IS_MODULE_HIERARCHY.addPropertyChangeListener(this);
        SCMPreference.VIEWS_MODULE_HIERARCHY_DELIMITER.addPropertyChangeListener(this);
        SCMPreference.PROJECT_IS_SPECIFIC_PREFERENCES.addPropertyChangeListener(this);
    }

    /**
     * @return the configurations tree viewer
     */
    public TreeViewer getTreeViewer()
    {
        return this.treeViewer;
    }

    @Override
    public void setFocus()
    {
        treeViewer.getControl().setFocus();
    }

    @Override
    public void propertyChange(Preferences.PropertyChangeEvent evt)
    {
        // The event is not inspected, so a change to any of the four preferences refreshes the
        // whole tree.
        treeViewer.refresh();
    }

    /**
     * Accepts workspace objects dropped onto repository objects and allows only a move, after the
     * checks in getDetail pass.
     */
    private class ChangeGroupHandler extends DNDObjectDropHandler<IRepositoryObject, IWorkspaceObject>
    {
        private ChangeGroupHandler()
        {
            super(IRepositoryObject.class, IWorkspaceObject.class, DND.DROP_MOVE);
        }

        @Override
        protected int getDetail(IRepositoryObject targetRepositoryObject, IWorkspaceObject workspaceObject) throws Exception
        {
            // Only product modules and groups can take a drop; any other target is refused at
            // once.
            if (!(targetRepositoryObject instanceof IWorkspaceProductModule) && !(targetRepositoryObject instanceof IWorkspaceGroup))
            {
                return DND.DROP_NONE;
            }
            IWorkspaceProductModule dropTargetWorkspaceProductModule = PluginUtils.adapt(
                targetRepositoryObject,
                IWorkspaceProductModule.class);
            IWorkspaceProductModule dragObjectWorkspaceProductModule = PluginUtils.adapt(workspaceObject, IWorkspaceProductModule.class);
            // The configuration must be the same
            if (!JavaUtils.areEqual(dropTargetWorkspaceProductModule, dragObjectWorkspaceProductModule))
            {
                return DND.DROP_NONE;
            }
            IWorkspaceGroup dropTargetWorkspaceGroup = PluginUtils.adapt(targetRepositoryObject, IWorkspaceGroup.class);
            IWorkspaceGroup dragObjectWorkspaceGroup = PluginUtils.adapt(workspaceObject, IWorkspaceGroup.class);
            // The group selections must be different
            if (JavaUtils.areEqual(dropTargetWorkspaceGroup, dragObjectWorkspaceGroup))
            {
                return DND.DROP_NONE;
            }
            IWorkspace workspace = PluginUtils.adapt(workspaceObject, IWorkspace.class);
            // The user also needs the OBJECT permission in the dragged object's workspace before a
            // move is offered.
            if (!workspace.getUserPermissions().contains(UserPermission.OBJECT))
            {
                return DND.DROP_NONE;
            }
            return DND.DROP_MOVE;
        }

        @Override
        public void drop(IRepositoryObject targetRepositoryObject, IWorkspaceObject[] workspaceObjects)
        {
            // The confirmation's check setting comes from a preference read for the drop target;
            // declining cancels the whole drop.
            if (!PropertyDialog.openWarningConfirmation(
                "Roundtable",
                "Do you want to modify the Group of the selected Objects?",
                SCMPreference.ACTIONS_DND_MODIFY_GROUP_CHECK.getValue(targetRepositoryObject)))
            {
                return;
            }
            // The updates run in a background job, so the drop returns without waiting for them.
            new UpdateGroupJob(targetRepositoryObject, workspaceObjects).schedule();
        }
    }

    /**
     * Sets the group of each given workspace object to the name taken from the target and saves
     * each object, reporting progress per object.
     */
    private class UpdateGroupJob extends Job
    {
        private IRepositoryObject repositoryObject;
        private IWorkspaceObject[] workspaceObjects;

        private UpdateGroupJob(IRepositoryObject repositoryObject, IWorkspaceObject... workspaceObjects)
        {
            super("Updating Group");
            this.repositoryObject = repositoryObject;
            this.workspaceObjects = workspaceObjects;
        }

        @Override
        public IStatus run(IProgressMonitor progressMonitor)
        {
            try
            {
                // Total work equals the number of objects, and each loop pass reports one unit.
                progressMonitor.beginTask(null, workspaceObjects.length);
                RepositoryEventProvider.clear(repositoryObject);
                // Only a group target supplies a name; for any other target, groupName keeps the
                // value it is given here.
                String groupName = "";
                if (repositoryObject instanceof IWorkspaceGroup)
                {
                    groupName = repositoryObject.getProperty("obj-group").toString();
                }
                for (IWorkspaceObject workspaceObject : workspaceObjects)
                {
                    // Cancelling stops before the next object; objects already updated keep their
                    // new group.
                    if (progressMonitor.isCanceled())
                    {
                        break;
                    }
                    progressMonitor.subTask(workspaceObject.getProperty("object").toString());
                    progressMonitor.worked(1);
                    RepositoryEventProvider.clear(workspaceObject);
                    // The new group is set on the object's "obj-group" property before update()
                    // saves the object.
                    workspaceObject.getProperty("obj-group").set(groupName);
                    workspaceObject.update();
                    RepositoryEventProvider.clear(workspaceObject);
                }
                return new Status(Status.OK, SCMPlugin.ID, Status.OK, "", null);
            }
            catch (Exception e)
            {
                // Any exception ends the loop, leaves the remaining objects unchanged and is
                // returned as an ERROR status.
                LOGGER.log(Level.SEVERE, e.toString(), e);
                return new Status(Status.ERROR, SCMPlugin.ID, -1, e.toString(), e);
            }
            finally
            {
                progressMonitor.done();
                // Runs after success, cancellation or failure alike, so one change event is fired
                // for each run of the job.
                RepositoryEventProvider.fireChange(getClass());
            }
        }
    }

    /**
     * Keeps the search box enabled only while exactly one tree element is selected, remembers that
     * selection, and runs a search when Enter is pressed.
     */
    private class SearchTextHandler implements ISelectionChangedListener, KeyListener
    {
        private Text searchText;
        private ITreeSelection treeSelection;

        private SearchTextHandler(Text searchText, TreeViewer treeViewer)
        {
            this.searchText = searchText;
            searchText.setEnabled(false);
            searchText.addKeyListener(this);
            treeViewer.addSelectionChangedListener(this);
        }

        @Override
        public void keyPressed(KeyEvent evt)
        {
        }

        @Override
        public void keyReleased(KeyEvent evt)
        {
            // Only a plain Enter, with no modifier keys held, starts a search.
            if (evt.keyCode == SWT.CR && evt.stateMask == 0)
            {
                try
                {
                    String text = searchText.getText().trim();
                    if (text.length() == 0)
                    {
                        return;
                    }
                    // treeSelection comes from selectionChanged; the box is enabled only after a
                    // single element has been selected there.
                    Object selection = treeSelection.getFirstElement();
                    IContext context = SCMContextReference.getContext(selection);
                    IRepository repository = PluginUtils.adapt(selection, IRepository.class);
                    SearchResult searchResult = new WorkspaceObjectSearchResult();
                    SearchQuery searchQuery = new SearchQuery(searchResult, repository, context);
                    IWorkspace workspace = PluginUtils.adapt(selection, IWorkspace.class);
                    // When the selection adapts to a workspace, the search is narrowed to that
                    // workspace's id; otherwise only the object text is queried in the repository.
                    if (workspace != null)
                    {
                        searchQuery.query("wspace-id", workspace.getProperty("wspace-id").toString());
                    }
                    searchQuery.query("object", text);
                    // The query runs in the background, and the result view is brought forward at
                    // once instead of waiting for results.
                    NewSearchUI.runQueryInBackground(searchQuery);
                    NewSearchUI.activateSearchResultView();
                }
                catch (Exception e)
                {
                    // Any failure while building or starting the search is reported through
                    // UIUtils with the shared logger.
                    UIUtils.handle(LOGGER, Level.SEVERE, e);
                }
            }
        }

        @Override
        public void selectionChanged(SelectionChangedEvent evt)
        {
            ISelection selection = evt.getSelection();
            // On an empty selection the box is disabled, and treeSelection keeps its previous
            // value.
            if (selection.isEmpty())
            {
                searchText.setEnabled(false);
                return;
            }
            this.treeSelection = (ITreeSelection) selection;
            // A multiple selection also disables the box, because a search is scoped to one
            // element only.
            if (treeSelection.size() > 1)
            {
                searchText.setEnabled(false);
                return;
            }
            searchText.setEnabled(true);
        }
    }
}
