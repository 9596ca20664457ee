/*
 * Shows a workspace's tasks in a tree, with a fixed-height sticky strip above it, and keeps the
 * tree in step with the task view preferences. createPartContents lays out both controls in a
 * FormLayout. It connects the tasks content provider, selection routing, the context menu, drag
 * and drop, and active task monitoring, then registers the view as a listener on six preferences.
 * When the set or order of shown objects changes, propertyChange clears cached references on the
 * workspace and its tasks before refreshing; for layout-related preferences it only refreshes.
 * dispose removes the same six listeners before the superclass disposes the part.
 */
package com.evrono.scm.views.tasks;

import com.evrono.scm.actions.task.setactive.ActiveTaskMonitor;
import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropTarget;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.RepositoryViewerComparator;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMTreeViewer;
import com.evrono.scm.views.SCMViewPart;
import com.evrono.scm.views.dnd.VersionToTask;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * Displays tasks in a tree.
 */
public class TasksView extends SCMViewPart implements Preferences.IPropertyChangeListener
{
    public static final String ID = TasksView.class.getName();
    /**
     * Records the warnings raised while propertyChange handles a preference change.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(TasksView.class);

    /**
     * Set in createPartContents and read by setFocus and propertyChange; propertyChange casts its
     * input to IWorkspace.
     */
    private SCMTreeViewer treeViewer;

    /*----------------------------------------------------------------------------------*/
    /* Public Methods */
    /*----------------------------------------------------------------------------------*/

    @Override
    public void dispose()
    {
        /* Stop listening to property changes */
        SCMPreference.VIEW_TASKS_IS_SHOW_ALL_TASK_OBJECTS.removePropertyChangeListener(this);
        // Each preference registered in createPartContents must be removed here too, otherwise the
        // disposed view stays registered and keeps receiving events.
        SCMPreference.VIEW_TASKS_IS_SHOW_MOST_RECENT_FIRST.removePropertyChangeListener(this);
        SCMPreference.VIEW_TASKS_IS_SHOW_LAB_OBJECTS.removePropertyChangeListener(this);
        SCMPreference.VIEWS_IS_MODULE_HIERARCHY.removePropertyChangeListener(this);
        SCMPreference.VIEW_TASKS_IS_GROUP_BY_PMODULE.removePropertyChangeListener(this);
        SCMPreference.PROJECT_IS_SPECIFIC_PREFERENCES.removePropertyChangeListener(this);
        // The superclass is disposed only after every listener is gone, so no preference event
        // reaches a half-disposed view.
        super.dispose();
    }

    /*----------------------------------------------------------------------------------*/
    /* Overridden Methods */
    /*----------------------------------------------------------------------------------*/

    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        // Lay out the sticky composite and the tree in a form
        parent.setLayout(new FormLayout());

        // Create the sticky composite
        Composite composite = new Composite(parent, SWT.NONE);
        // The strip is pinned to the top and given a fixed 30-pixel height through the offset on
        // its 0% bottom attachment.
        FormData formDataSticky = new FormData();
        formDataSticky.top = new FormAttachment(0);
        formDataSticky.left = new FormAttachment(0);
        formDataSticky.right = new FormAttachment(100);
        formDataSticky.bottom = new FormAttachment(0, 30);
        composite.setLayoutData(formDataSticky);
        composite.setLayout(new GridLayout());
        createStickyComposite(composite);

        // Create the tree viewer
        treeViewer = new SCMTreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        treeViewer.setContentProvider(new TasksContentProvider());
        treeViewer.setComparator(new RepositoryViewerComparator());
        treeViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        FormData formData = new FormData();
        // The tree starts at the same 30-pixel offset where the strip ends, so the two do not
        // overlap, and it stretches to the other three edges.
        formData.top = new FormAttachment(0, 30);
        formData.left = new FormAttachment(0, 0);
        formData.right = new FormAttachment(100, 0);
        formData.bottom = new FormAttachment(100, 0);
        treeViewer.getTree().setLayoutData(formData);
        getSite().setSelectionProvider(treeViewer);
        // Keyed to IWorkspace, which matches the cast of the viewer input in propertyChange.
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this, IWorkspace.class);
        repositorySelectionHandler.addInputHandler(this); // update for PlatformUI selection
        // update for tree viewer selection
        repositorySelectionHandler.addInputHandler((InputHandler) Ducker.duck(InputHandler.class, treeViewer));
        repositorySelectionHandler.addToggleActions(this); // update action toggling

        // Add the context menu to the tree viewer
        new SCMContextMenu(getViewSite(), treeViewer);

        ActiveTaskMonitor.monitor(getSite().getPage());

        DNDObjectDragSource dragSource = new DNDObjectDragSource(treeViewer.getTree());
        dragSource.setGlobalCopyAction(getViewSite());
        // VersionToTask is the only drop handler on the tree, and the global paste action is bound
        // to this same drop target.
        DNDObjectDropTarget dropTarget = new DNDObjectDropTarget(treeViewer.getTree(),
            new DNDObjectDropHandler[] { VersionToTask.INSTANCE });
        dropTarget.setGlobalPasteAction(getViewSite());

        /* Start listening for property changes */
        SCMPreference.VIEW_TASKS_IS_SHOW_ALL_TASK_OBJECTS.addPropertyChangeListener(this);
        // The six preferences registered here are the ones propertyChange checks and dispose
        // unregisters.
        SCMPreference.VIEW_TASKS_IS_SHOW_MOST_RECENT_FIRST.addPropertyChangeListener(this);
        SCMPreference.VIEW_TASKS_IS_SHOW_LAB_OBJECTS.addPropertyChangeListener(this);
        SCMPreference.VIEWS_IS_MODULE_HIERARCHY.addPropertyChangeListener(this);
        SCMPreference.VIEW_TASKS_IS_GROUP_BY_PMODULE.addPropertyChangeListener(this);
        SCMPreference.PROJECT_IS_SPECIFIC_PREFERENCES.addPropertyChangeListener(this);
    }

    @Override
    public void setFocus()
    {
        treeViewer.getControl().setFocus();
    }

    @Override
    public void propertyChange(Preferences.PropertyChangeEvent evt)
    {
        try
        {
            // These settings change which objects a task shows or in what order, so the references
            // cached on each task, and then on the workspace, are cleared before the refresh so
            // they are not reused.
            if (evt.getProperty().equals(SCMPreference.VIEW_TASKS_IS_SHOW_ALL_TASK_OBJECTS.getName())
                || evt.getProperty().equals(SCMPreference.VIEW_TASKS_IS_SHOW_MOST_RECENT_FIRST.getName())
                || evt.getProperty().equals(SCMPreference.VIEW_TASKS_IS_SHOW_LAB_OBJECTS.getName()))
            {
                /* Refresh the tree */
                IWorkspace workspace = (IWorkspace) treeViewer.getInput();
                // With no input there is nothing to clear or refresh.
                if (workspace != null)
                {
                    for (ITask task : workspace.getTasks())
                    {
                        task.clearReferences();
                    }
                    workspace.clearReferences();
                    treeViewer.refresh();
                }
            }
            // These settings are read while children are computed, for example the
            // group-by-product-module flag in TasksContentProvider, so a refresh alone rebuilds
            // the tree with them.
            if (evt.getProperty().equals(SCMPreference.VIEWS_IS_MODULE_HIERARCHY.getName())
                || evt.getProperty().equals(SCMPreference.VIEW_TASKS_IS_GROUP_BY_PMODULE.getName())
                || evt.getProperty().equals(SCMPreference.PROJECT_IS_SPECIFIC_PREFERENCES.getName()))
            {
                treeViewer.refresh();
            }
        }
        catch (Exception e)
        {
            // Failures while clearing or refreshing are logged as warnings and do not propagate
            // back to the preference that fired the event.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }
}
