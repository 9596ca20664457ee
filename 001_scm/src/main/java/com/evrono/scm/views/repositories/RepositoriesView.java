/*
 * Builds the Repositories view, a tree over RepositoriesList.INSTANCE whose content provider is
 * narrowed by a user-editable content filter. The tree also gets a comparator, a double-click
 * handler, drag and drop, a context menu and a filter menu action. The filter's state is restored
 * from the view memento when the part is created, is written back by saveState, and refreshes the
 * tree on every change. While the view is open it listens to eight SCM preferences and refreshes
 * the whole tree when any of them changes; dispose removes those listeners. ViewContentFilter
 * defines the groups of repository and workspace nodes that users can hide or show.
 */
package com.evrono.scm.views.repositories;

import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropTarget;
import com.evrono.scm.eclipse.ui.view.filter.ClassFilter;
import com.evrono.scm.eclipse.ui.view.filter.ContentFilter;
import com.evrono.scm.eclipse.ui.view.filter.ContentFilterAction;
import com.evrono.scm.eclipse.ui.view.filter.IFilter;
import com.evrono.scm.eclipse.ui.view.filter.ParentFilterGroup;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.util.SCMIcon;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositoryEventHandler;
import com.evrono.scm.views.RepositoryViewerComparator;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMTreeViewer;
import com.evrono.scm.views.SCMViewPart;
import com.evrono.scm.views.dnd.ModuleToProduct;
import com.evrono.scm.views.dnd.ProductModuleToProduct;
import com.evrono.scm.views.dnd.ProductReferencesToSourcesList;
import com.evrono.scm.views.dnd.ReleaseToFiltersList;
import com.evrono.scm.views.dnd.SecurityReferencesToSecurityGroup;
import com.evrono.scm.views.dnd.SecurityReferencesToSecurityGroupList;
import com.evrono.scm.views.dnd.SecurityReferencesToSecurityGroupPermissionsList;
import com.evrono.scm.views.dnd.SecurityReferencesToSecurityGroupUserList;
import com.evrono.scm.views.dnd.SourceProductReferencesToSourcesList;
import com.evrono.scm.views.dnd.TaskToFiltersList;
import com.evrono.scm.views.dnd.WorkspaceProductReferencesToSourcesList;
import com.evrono.scm.views.shelf.EmptyShelfFilter;
import com.evrono.scm.views.shelf.PersonalShelfFilter;
import com.evrono.scm.views.treenode.ModulesTreeNode;
import com.evrono.scm.views.treenode.PermissionsTreeNode;
import com.evrono.scm.views.treenode.ProductsTreeNode;
import com.evrono.scm.views.treenode.SecurityGroupsTreeNode;
import com.evrono.scm.views.treenode.SecurityTreeNode;
import com.evrono.scm.views.treenode.SetupTreeNode;
import com.evrono.scm.views.treenode.ShelvesTreeNode;
import com.evrono.scm.views.treenode.SourceWorkspacesTreeNode;
import com.evrono.scm.views.treenode.SubTypesTreeNode;
import com.evrono.scm.views.treenode.TaskGroupsTreeNode;
import com.evrono.scm.views.treenode.TasksTreeNode;
import com.evrono.scm.views.treenode.UsersTreeNode;
import com.evrono.scm.views.treenode.WorkspaceModulesTreeNode;
import com.evrono.scm.views.treenode.WorkspaceProductsTreeNode;
import com.evrono.scm.views.treenode.WorkspaceSetupTreeNode;
import com.evrono.scm.views.treenode.WorkspacesTreeNode;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

public class RepositoriesView extends SCMViewPart implements Preferences.IPropertyChangeListener {

    /**
     * The view id is the fully qualified class name, so moving or renaming the class changes the
     * id the workbench knows this view by.
     */
    public static final String ID = RepositoriesView.class.getName();

    /**
     * Assigned in createPartContents; setFocus, propertyChange and the filter change listener all
     * assume it is already set.
     */
    private SCMTreeViewer treeViewer;
    private ViewContentFilter viewContentFilter;

    @Override
    public void dispose() {
        // Removes the same eight listeners that createPartContents adds. A preference added there
        // without a matching removal here would keep this view reachable and refreshing after
        // disposal.
        SCMPreference.VIEWS_IS_GROUPS_BEFORE_OBJECTS.removePropertyChangeListener(this);
        SCMPreference.VIEWS_IS_MODULE_HIERARCHY.removePropertyChangeListener(this);
        SCMPreference.VIEWS_MODULE_HIERARCHY_DELIMITER.removePropertyChangeListener(this);
        SCMPreference.VIEWS_USER_DISPLAY_MODE.removePropertyChangeListener(this);
        SCMPreference.VIEW_TASKS_IS_SHOW_ALL_TASK_OBJECTS.removePropertyChangeListener(this);
        SCMPreference.VIEW_TASKS_IS_SHOW_MOST_RECENT_FIRST.removePropertyChangeListener(this);
        SCMPreference.VIEW_TASKS_IS_SHOW_LAB_OBJECTS.removePropertyChangeListener(this);
        SCMPreference.PROJECT_IS_SPECIFIC_PREFERENCES.removePropertyChangeListener(this);
        super.dispose();
    }

    @Override
    public void saveState(IMemento memento) {
        // Only the filter state is kept; UIUtils.load reads it back in createPartContents when the
        // part is next created.
        UIUtils.store(viewContentFilter, memento);
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento) {
        // The FormLayout composite wraps the tree so that the attachments set below can stretch
        // it.
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new FormLayout());

        // setup the content filter
        viewContentFilter = new ViewContentFilter();
        // Restored before the change listener is attached, while treeViewer is still null. If the
        // listener were added first and loading reported a change, refresh would fail on the null
        // viewer.
        UIUtils.load(viewContentFilter, memento);
        viewContentFilter.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                // Any filter change refreshes the whole tree rather than individual nodes.
                treeViewer.refresh();
            }
        });
        RepositoriesContentProvider contentProvider = new RepositoriesContentProvider();
        // The filter reaches the provider before the viewer receives the provider and its input,
        // so the first expansion already sees the restored filter state.
        contentProvider.addContentFilter(viewContentFilter);

        treeViewer = new RepositoriesTreeViewer(composite);
        treeViewer.setContentProvider(contentProvider);
        treeViewer.setComparator(new RepositoryViewerComparator());
        treeViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        // setInput makes JFace call inputChanged on the provider, which attaches its login
        // listener to the list. If INSTANCE has not been touched before, this access also loads
        // Repositories.xml.
        treeViewer.setInput(RepositoriesList.INSTANCE);
        FormData fd;
        fd = new FormData();
        // Attachments at 0 and 100 percent on all four sides make the tree fill the composite.
        fd.top = new FormAttachment(0);
        fd.left = new FormAttachment(0);
        fd.right = new FormAttachment(100);
        fd.bottom = new FormAttachment(100);
        treeViewer.getTree().setLayoutData(fd);
        // Publishes the tree's selection to the workbench through the view site.
        getSite().setSelectionProvider(treeViewer);

        // add the repository event handler for the treeviewer
        RepositoryEventHandler repositoryEventHandler = new RepositoryEventHandler(this);
        repositoryEventHandler.setIgnoreVisible(true);
        // The tree viewer is handed to the event handler as an InputHandler produced by
        // Ducker.duck, so repository events reach the viewer through that interface.
        repositoryEventHandler.addInputHandler((InputHandler) Ducker.duck(InputHandler.class, treeViewer));

        // add drag and drop
        DNDObjectDragSource dragListener = new DNDObjectDragSource(treeViewer.getTree());
        // The drag source and the drop target are also tied to the view site's global copy and
        // paste actions.
        dragListener.setGlobalCopyAction(getViewSite());
        // Drops on the tree go to the eleven handlers listed here, each a shared INSTANCE; a new
        // kind of drop needs its handler added to this array.
        DNDObjectDropTarget dropListener = new DNDObjectDropTarget(treeViewer.getTree(),
                new DNDObjectDropHandler[] {
                                            ProductModuleToProduct.INSTANCE,
								            ModuleToProduct.INSTANCE,
								            ReleaseToFiltersList.INSTANCE,
								            SecurityReferencesToSecurityGroup.INSTANCE,
								            SecurityReferencesToSecurityGroupList.INSTANCE,
								            SecurityReferencesToSecurityGroupPermissionsList.INSTANCE,
								            SecurityReferencesToSecurityGroupUserList.INSTANCE,
								            SourceProductReferencesToSourcesList.INSTANCE, 
								            TaskToFiltersList.INSTANCE, 
								            ProductReferencesToSourcesList.INSTANCE, 
								            WorkspaceProductReferencesToSourcesList.INSTANCE });
        dropListener.setGlobalPasteAction(getViewSite());

        // Add a listener so that when any property in the SCM Preferences changes the treeView is refreshed automatically.
        SCMPreference.VIEWS_USER_DISPLAY_MODE.addPropertyChangeListener(this);
        SCMPreference.VIEWS_IS_GROUPS_BEFORE_OBJECTS.addPropertyChangeListener(this);
        SCMPreference.VIEWS_IS_MODULE_HIERARCHY.addPropertyChangeListener(this);
        SCMPreference.VIEWS_MODULE_HIERARCHY_DELIMITER.addPropertyChangeListener(this);
        SCMPreference.VIEW_TASKS_IS_SHOW_ALL_TASK_OBJECTS.addPropertyChangeListener(this);
        SCMPreference.VIEW_TASKS_IS_SHOW_MOST_RECENT_FIRST.addPropertyChangeListener(this);
        SCMPreference.VIEW_TASKS_IS_SHOW_LAB_OBJECTS.addPropertyChangeListener(this);
        SCMPreference.PROJECT_IS_SPECIFIC_PREFERENCES.addPropertyChangeListener(this);

        // add context menu
        new SCMContextMenu(this, treeViewer);
        // add content filter action
        getViewSite().getActionBars().getMenuManager().add(new ContentFilterAction(viewContentFilter));
    }

    /**
    * @return the treeViewer
    */
    public TreeViewer getTreeViewer() {
        return treeViewer;
    }

    @Override
    public void setFocus() {
        // Relies on createPartContents having run; before that treeViewer is null.
        treeViewer.getControl().setFocus();
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.Preferences.IPropertyChangeListener#propertyChange */
    @Override
    public void propertyChange(Preferences.PropertyChangeEvent evt) {
        // The event is not inspected, so each of the eight registered preferences leads to the
        // same full refresh.
        treeViewer.refresh();
    }

    private class RepositoriesTreeViewer extends SCMTreeViewer {

        public RepositoriesTreeViewer(Composite parent) {
            // Allows multiple selection and shows both scroll bars.
            super(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
        }

        /* (non-Javadoc)
         * @see com.evrono.scm.views.SCMTreeViewer#initialize */
        @Override
        protected void initialize() {
            super.initialize();
            // The label provider is set after the inherited initialization, so it replaces any
            // provider that initialization may have installed.
            setLabelProvider(new RepositoryDecoratingLabelProvider(true));
        }
    }

    /**
     * ViewContentFilter
     */
    private class ViewContentFilter extends ContentFilter {

        /**
         * Builds four top-level groups, Security, Setup, Workspaces and Shelves, matching the four
         * nodes RepositoriesContentProvider creates under each repository. Each group is a
         * ParentFilterGroup of one parent filter and its child filters.
         */
        private ViewContentFilter() {
            ClassFilter security = new ClassFilter("Security", "Security", SecurityTreeNode.IMAGE
                    .getImageDescriptor(), SecurityTreeNode.class);
            ClassFilter permissions = new ClassFilter("Security_Permissions", "Permissions", PermissionsTreeNode.IMAGE
                    .getImageDescriptor(), PermissionsTreeNode.class);
            ClassFilter users = new ClassFilter("Security_Users", "Users", UsersTreeNode.IMAGE.getImageDescriptor(),
                    UsersTreeNode.class);
            addFilter(new ParentFilterGroup(security, new IFilter[] { permissions, users }));

            ClassFilter setup = new ClassFilter("Setup", "Setup", SetupTreeNode.IMAGE.getImageDescriptor(), SetupTreeNode.class);
            ClassFilter moduleDefinitions = new ClassFilter("Setup_Module_Definitions", "Module Definitions",
                    ModulesTreeNode.IMAGE.getImageDescriptor(), ModulesTreeNode.class);
            ClassFilter products = new ClassFilter("Setup_Products", "Products", ProductsTreeNode.IMAGE
                    .getImageDescriptor(), ProductsTreeNode.class);
            ClassFilter subtypes = new ClassFilter("Setup_SubTypes", "Subtypes", SubTypesTreeNode.IMAGE
                    .getImageDescriptor(), SubTypesTreeNode.class);
            addFilter(new ParentFilterGroup(setup, new IFilter[] { moduleDefinitions, products, subtypes }));

            ClassFilter workspaces = new ClassFilter("Workspaces", "Workspaces", WorkspacesTreeNode.IMAGE
                    .getImageDescriptor(), WorkspacesTreeNode.class);
            // This filter matches IWorkspaceImports itself rather than a tree node class, because
            // the content provider adds a workspace's imports object directly as a child.
            ClassFilter imports = new ClassFilter("Workspace_Imports", "Imports", SCMIcon.WORKSPACE_IMPORTS
                    .getImageDescriptor(), IWorkspaceImports.class);
            ClassFilter workspaceProducts = new ClassFilter("Workspace_Products", "Products", WorkspaceProductsTreeNode.IMAGE
                    .getImageDescriptor(), WorkspaceProductsTreeNode.class);
            ClassFilter workspaceSecurity = new ClassFilter("Workspace_Security", "Security", SecurityGroupsTreeNode.IMAGE
                    .getImageDescriptor(), SecurityGroupsTreeNode.class);
            ClassFilter workspaceSetup = new ClassFilter("Workspace_Setup", "Setup", WorkspaceSetupTreeNode.IMAGE
                    .getImageDescriptor(), WorkspaceSetupTreeNode.class);
            ClassFilter workspaceSetupSources = new ClassFilter("Workspace_Setup_Sources", "Sources",
                    SourceWorkspacesTreeNode.IMAGE.getImageDescriptor(), SourceWorkspacesTreeNode.class);
            ClassFilter workspaceSetupModules = new ClassFilter("Workspace_Setup_Modules", "Modules",
                    WorkspaceModulesTreeNode.IMAGE.getImageDescriptor(), WorkspaceModulesTreeNode.class);
            // Workspace setup is a nested group, so its Sources and Modules filters sit under the
            // Setup entry of the workspaces group.
            ParentFilterGroup workspaceSetupFilters = new ParentFilterGroup(workspaceSetup, new IFilter[] {
                workspaceSetupSources, workspaceSetupModules });
            ClassFilter workspaceTasks = new ClassFilter("Workspace_Tasks", "Tasks", TasksTreeNode.IMAGE
                    .getImageDescriptor(), TasksTreeNode.class);
            // tasks start enabled
            workspaceTasks.setEnabled(true);
            ClassFilter workspaceTaskGroups = new ClassFilter("Workspace_Task_Groups", "Task Groups", TaskGroupsTreeNode.IMAGE
                    .getImageDescriptor(), TaskGroupsTreeNode.class);
            // task groups start enabled
            workspaceTaskGroups.setEnabled(true);
            // The six children follow the order of the provider's workspace children: imports,
            // products, security, setup, tasks and task groups.
            addFilter(new ParentFilterGroup(workspaces, new IFilter[] { imports, workspaceProducts, workspaceSecurity,
                workspaceSetupFilters, workspaceTasks, workspaceTaskGroups }));

            ClassFilter shelves = new ClassFilter("Shelves", "Shelves", ShelvesTreeNode.IMAGE.getImageDescriptor(),
                    ShelvesTreeNode.class);
            // The two PersonalShelfFilter instances differ in their strings, their image and the
            // flag, which is true for My Shelf and false for Others.
            PersonalShelfFilter personalShelf = new PersonalShelfFilter("Personal_Shelf", "My Shelf",
                    ShelvesTreeNode.PERSONAL_SHELF_IMAGE.getImageDescriptor(), true);
            PersonalShelfFilter otherShelf = new PersonalShelfFilter("Others_Shelves", "Others",
                    ShelvesTreeNode.OTHERS_SHELVES_IMAGE.getImageDescriptor(), false);
            EmptyShelfFilter emptyShelf = new EmptyShelfFilter("Empty_Shelves", "Empty",
                    ShelvesTreeNode.EMPTY_SHELVES_IMAGE.getImageDescriptor());
            // empty shelves filter starts enabled
            emptyShelf.setEnabled(true);
            // Unlike the ClassFilters above, the shelf child filters are built without a node
            // class.
            addFilter(new ParentFilterGroup(shelves, new IFilter[] { personalShelf, otherShelf, emptyShelf }));
        }
    }
}
