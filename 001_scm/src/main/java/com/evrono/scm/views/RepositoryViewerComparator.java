/*
 * Orders the repository tree's children for a JFace viewer. category maps each kind of node to a
 * small rank that is compared only among elements sorted together, so the same numbers are reused
 * at different levels of the tree. compare orders two parts by part number and two tasks by their
 * task-num property, and hands every other pair to the inherited comparison, which compares
 * categories and then labels. sort reloads the most-recent-first task preference before each sort,
 * so compare applies one setting across the whole array.
 */
package com.evrono.scm.views;

import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IPart;
import com.evrono.scm.repository.IPermissions;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityGroupPermissions;
import com.evrono.scm.repository.ISecurityGroupUser;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceProductModule;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceImportGroup;
import com.evrono.scm.repository.IWorkspaceImportObject;
import com.evrono.scm.repository.IWorkspaceImportProduct;
import com.evrono.scm.repository.IWorkspaceImportProductModule;
import com.evrono.scm.repository.IWorkspaceImportWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.views.treenode.ModulesTreeNode;
import com.evrono.scm.views.treenode.PermissionsTreeNode;
import com.evrono.scm.views.treenode.ProductModulesTreeNode;
import com.evrono.scm.views.treenode.ProductsTreeNode;
import com.evrono.scm.views.treenode.SecurityGroupPermissionsTreeNode;
import com.evrono.scm.views.treenode.SecurityGroupUsersTreeNode;
import com.evrono.scm.views.treenode.SecurityGroupsTreeNode;
import com.evrono.scm.views.treenode.SecurityTreeNode;
import com.evrono.scm.views.treenode.SetupTreeNode;
import com.evrono.scm.views.treenode.ShelvesTreeNode;
import com.evrono.scm.views.treenode.SourceProductModulesTreeNode;
import com.evrono.scm.views.treenode.SourceWorkspacesTreeNode;
import com.evrono.scm.views.treenode.SubTypesTreeNode;
import com.evrono.scm.views.treenode.TaskGroupsTreeNode;
import com.evrono.scm.views.treenode.TasksTreeNode;
import com.evrono.scm.views.treenode.UsersTreeNode;
import com.evrono.scm.views.treenode.WorkspaceImportFiltersTreeNode;
import com.evrono.scm.views.treenode.WorkspaceImportProductModulesTreeNode;
import com.evrono.scm.views.treenode.WorkspaceModulesTreeNode;
import com.evrono.scm.views.treenode.WorkspaceProductModulesTreeNode;
import com.evrono.scm.views.treenode.WorkspaceProductsTreeNode;
import com.evrono.scm.views.treenode.WorkspaceSetupTreeNode;
import com.evrono.scm.views.treenode.WorkspacesTreeNode;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * A repository viewer comparator orders the tree nodes by part number or task-num. If the elements are not parts or tasks, then the
 * default sort is used.
 */
public class RepositoryViewerComparator extends ViewerComparator
{

    /**
     * Starting value read without an element; sort overwrites it with the value for the elements
     * being sorted before compare runs.
     */
    private boolean isMostRecentFirst = SCMPreference.VIEW_TASKS_IS_SHOW_MOST_RECENT_FIRST.getValue().toBoolean();

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ViewerComparator#category(java.lang.Object)
     */
    @Override
    public int category(Object element)
    {
        // Top-level nodes rank security, setup, workspaces, then shelves.
        if (element instanceof SecurityTreeNode) return 0;
        if (element instanceof SetupTreeNode) return 1;
        if (element instanceof WorkspacesTreeNode) return 2;
        if (element instanceof ShelvesTreeNode) return 3;

        // Checks run in order and the first match returns, so a class implementing two of these
        // types gets the rank of the one listed first.
        if (element instanceof PermissionsTreeNode) return 0;
        if (element instanceof IPermissions) return 1;
        if (element instanceof UsersTreeNode) return 2;
        if (element instanceof IUser) return 3;

        if (element instanceof ModulesTreeNode) return 0;
        if (element instanceof IModule) return 1;

        if (element instanceof ProductsTreeNode) return 2;
        if (element instanceof IProduct) return 3;
        if (element instanceof IProductModule) return 4;
        // The node and the objects it groups share rank 4 and are then ordered by label.
        if (element instanceof ProductModulesTreeNode) return 4;

        if (element instanceof SubTypesTreeNode) return 5;
        if (element instanceof ISubType) return 6;

        if (element instanceof IWorkspaceImports) return 0;
        if (element instanceof WorkspaceProductsTreeNode) return 1;
        if (element instanceof SecurityGroupsTreeNode) return 2;
        if (element instanceof ISecurityGroup) return 3;

        if (element instanceof WorkspaceSetupTreeNode) return 4;
        if (element instanceof TasksTreeNode) return 5;
        if (element instanceof TaskGroupsTreeNode) return 6;

        if (element instanceof WorkspaceImportFiltersTreeNode) return 0;
        if (element instanceof IWorkspaceImportWorkspace) return 1;
        if (element instanceof IWorkspaceImportProduct) return 2;
        if (element instanceof IWorkspaceImportProductModule) return 3;
        if (element instanceof WorkspaceImportProductModulesTreeNode) return 3;
        // Preference read for this element: when true, groups rank 4 and objects 5, so groups come
        // first; when false the numbers swap and objects lead.
        if (element instanceof IWorkspaceImportGroup) { return SCMPreference.VIEWS_IS_GROUPS_BEFORE_OBJECTS.getValue(element)
                .toBoolean() ? 4 : 5; }
        if (element instanceof IWorkspaceImportObject) { return SCMPreference.VIEWS_IS_GROUPS_BEFORE_OBJECTS.getValue(element)
                .toBoolean() ? 5 : 4; }

        if (element instanceof SecurityGroupPermissionsTreeNode) return 0;
        if (element instanceof ISecurityGroupPermissions) return 1;
        if (element instanceof SecurityGroupUsersTreeNode) return 2;
        if (element instanceof ISecurityGroupUser) return 3;

        if (element instanceof SourceWorkspacesTreeNode) return 0;
        if (element instanceof ISourceWorkspace) return 1;
        if (element instanceof ISourceProduct) return 2;
        if (element instanceof ISourceProductModule) return 3;
        if (element instanceof SourceProductModulesTreeNode) return 3;

        if (element instanceof WorkspaceModulesTreeNode) return 4;
        if (element instanceof IWorkspaceModule) return 5;

        if (element instanceof IConfiguration) return 0;
        if (element instanceof IWorkspace) return 1;
        if (element instanceof IWorkspaceProduct) return 2;
        if (element instanceof IWorkspaceProductModule) return 3;
        if (element instanceof WorkspaceProductModulesTreeNode) return 3;
        // Personal shelves rank 0 and the rest 1, so personal shelves come first among siblings.
        if (element instanceof IShelf) return ((IShelf) element).isPersonal() ? 0 : 1;
        if (element instanceof IWorkspaceGroup) { return SCMPreference.VIEWS_IS_GROUPS_BEFORE_OBJECTS.getValue(element)
                .toBoolean() ? 4 : 5; }
        if (element instanceof IWorkspaceObject) { return SCMPreference.VIEWS_IS_GROUPS_BEFORE_OBJECTS.getValue(element)
                .toBoolean() ? 5 : 4; }

        // Unlisted elements rank 0 and fall back to label order among themselves.
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ViewerComparator#compare(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Viewer viewer, Object e1, Object e2)
    {
        // Two parts compare by the difference of their part numbers: 12 and 7 give 5, so part 7
        // sorts first. A part paired with a non-part goes to super, which compares categories
        // first.
        if ((e1 instanceof IPart) && (e2 instanceof IPart))
        {
            IPart p1 = (IPart) e1;
            IPart p2 = (IPart) e2;
            return p1.getPartNumber() - p2.getPartNumber();
        }
        if ((e1 instanceof ITask) && (e2 instanceof ITask))
        {
            // For task-num values 3 and 10, most recent first gives 10 - 3 = 7 and places task 10
            // before task 3; otherwise 3 - 10 = -7 keeps ascending order.
            int t1 = ((ITask) e1).getProperty("task-num").toInt();
            int t2 = ((ITask) e2).getProperty("task-num").toInt();
            /* Sort the tasks by number */
            return isMostRecentFirst ? t2 - t1 : t1 - t2;
        }
        // Pairs of other kinds, or of mixed kinds, use the category ranks and then the label text.
        return super.compare(viewer, e1, e2);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ViewerComparator#sort(org.eclipse.jface.viewers.Viewer, java.lang.Object[])
     */
    @Override
    public void sort(Viewer viewer, Object[] elements)
    {
        /* If there are elements, check the preference which might have changed */
        if (elements.length > 0)
        {
            // Only the first element's preference is read, once per sort, so every element in this
            // array is ordered with one setting; an empty array keeps the previous value.
            isMostRecentFirst = SCMPreference.VIEW_TASKS_IS_SHOW_MOST_RECENT_FIRST.getValue(elements[0]).toBoolean();
        }
        super.sort(viewer, elements);
    }
}
