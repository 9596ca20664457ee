/*
 * Supplies the children and parents that the Repositories tree shows, starting from the
 * RepositoriesList input. The IRepositoryObject overload of getChildrenFor checks the runtime type
 * of a repository object and returns either a fixed set of new tree nodes or the objects the
 * repository model returns; every other object goes to the inherited provider. hasChildrenFor
 * answers from the type alone, so the viewer can draw expand arrows without loading children.
 * getParentFor looks up tree nodes and repositories in the inherited parentMap. inputChanged keeps
 * the inherited loginStatusListener attached to whichever list is the current input.
 */
package com.evrono.scm.views.repositories;

import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportProduct;
import com.evrono.scm.repository.IWorkspaceImportWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.views.RepositoryContentProvider;
import com.evrono.scm.views.treenode.ProductModulesTreeNode;
import com.evrono.scm.views.treenode.SecurityGroupPermissionsTreeNode;
import com.evrono.scm.views.treenode.SecurityGroupUsersTreeNode;
import com.evrono.scm.views.treenode.SecurityGroupsTreeNode;
import com.evrono.scm.views.treenode.SecurityTreeNode;
import com.evrono.scm.views.treenode.SetupTreeNode;
import com.evrono.scm.views.treenode.ShelvesTreeNode;
import com.evrono.scm.views.treenode.SourceProductModulesTreeNode;
import com.evrono.scm.views.treenode.TaskGroupsTreeNode;
import com.evrono.scm.views.treenode.TasksTreeNode;
import com.evrono.scm.views.treenode.WorkspaceImportProductModulesTreeNode;
import com.evrono.scm.views.treenode.WorkspaceImportReleasesTreeNode;
import com.evrono.scm.views.treenode.WorkspaceImportTasksTreeNode;
import com.evrono.scm.views.treenode.WorkspaceProductModulesTreeNode;
import com.evrono.scm.views.treenode.WorkspaceProductsTreeNode;
import com.evrono.scm.views.treenode.WorkspaceSetupTreeNode;
import com.evrono.scm.views.treenode.WorkspacesTreeNode;

import java.util.ArrayList;

import org.eclipse.jface.viewers.Viewer;

/**
 * Adds the RepositoriesList root on top of the inherited provider. It also moves the inherited
 * loginStatusListener between lists when the viewer input changes.
 * <p>
 * Below a repository the view shows the tree nodes its content filters name (Security, Setup,
 * Workspaces, Shelves; under a workspace its imports, Products, Security, Setup, Tasks and Task
 * Groups), so the filters of the Repositories view and the actions contributed to those nodes
 * have something to act on. Objects this provider does not know get the inherited children.
 */
public class RepositoriesContentProvider extends RepositoryContentProvider {

    /**
     * Detaches from the old list before attaching to the new one, so the listener stays registered
     * on the current input only. Both inputs are cast to RepositoriesList, so any other non-null
     * input throws ClassCastException here.
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        super.inputChanged(viewer, oldInput, newInput);
        if (oldInput != null) {
            RepositoriesList repositoriesList = (RepositoriesList)oldInput;
            repositoriesList.removeLoginStatusListener(loginStatusListener);
        }
        if (newInput != null) {
            RepositoriesList repositoriesList = (RepositoriesList)newInput;
            repositoriesList.addLoginStatusListener(loginStatusListener);
        }
    }

    @Override
    protected boolean hasChildrenFor(Object parent) throws Exception {
        // The list answers true even when it holds no repositories; getChildrenFor then returns an
        // empty array, and the arrow simply disappears when expanded.
        if (parent instanceof RepositoriesList) {
            return true;
        }
        // Containers report children by type only, without querying; they can turn out empty.
        if (parent instanceof IWorkspaceImports || parent instanceof IWorkspaceImportWorkspace
            || parent instanceof IWorkspaceImportProduct || parent instanceof IWorkspaceProduct
            || parent instanceof IWorkspaceProductModule || parent instanceof IProduct
            || parent instanceof ISourceWorkspace || parent instanceof ISourceProduct
            || parent instanceof ISecurityGroup || parent instanceof ITaskGroup) {
            return true;
        }
        // Everything else, including the tree node classes, is decided by the inherited provider.
        return super.hasChildrenFor(parent);
    }

    @Override
    protected Object[] getChildrenFor(Object parent) {
        if (parent instanceof RepositoriesList) {
            // Returns the repositories in list order; the view's RepositoryViewerComparator then
            // decides the order on screen.
            return ((RepositoriesList)parent).toArray();
        }
        return super.getChildrenFor(parent);
    }

    /**
     * The instanceof checks run in order and the first match returns, so an object implementing
     * several of these interfaces gets the children of the earliest branch; reordering the
     * branches changes what such an object shows. Exceptions from model calls propagate to the
     * caller.
     */
    @Override
    protected Object[] getChildrenFor(IRepositoryObject repositoryObject) throws Exception {
        if (repositoryObject instanceof IRepository) {
            IRepository repository = (IRepository)repositoryObject;
            // New node objects are created on every call, each holding the repository it belongs
            // to.
            return new Object[] { new SecurityTreeNode(repository), new SetupTreeNode(repository),
                new WorkspacesTreeNode(repository), new ShelvesTreeNode(repository) };
        }
        if (repositoryObject instanceof IWorkspace) {
            IWorkspace workspace = (IWorkspace)repositoryObject;
            ArrayList<Object> children = new ArrayList<Object>();
            // A workspace without import control has no imports object.
            IWorkspaceImports workspaceImports = workspace.getWorkspaceImports();
            // So a workspace yields six children when it has an imports object and five when it
            // has none, with the imports object always first.
            if (workspaceImports != null) {
                children.add(workspaceImports);
            }
            children.add(new WorkspaceProductsTreeNode(workspace));
            children.add(new SecurityGroupsTreeNode(workspace));
            children.add(new WorkspaceSetupTreeNode(workspace));
            children.add(new TasksTreeNode(workspace));
            children.add(new TaskGroupsTreeNode(workspace));
            return children.toArray();
        }
        if (repositoryObject instanceof IWorkspaceImports) {
            IWorkspaceImports workspaceImports = (IWorkspaceImports)repositoryObject;
            ArrayList<Object> children = new ArrayList<Object>();
            // Import workspaces come first and the two fixed nodes follow, so an empty import
            // workspace array leaves just those two nodes.
            JavaUtils.addAll(children, workspaceImports.getWorkspaceImportWorkspaces());
            children.add(new WorkspaceImportReleasesTreeNode(workspaceImports));
            children.add(new WorkspaceImportTasksTreeNode(workspaceImports));
            return children.toArray();
        }
        if (repositoryObject instanceof IWorkspaceImportWorkspace) {
            return ((IWorkspaceImportWorkspace)repositoryObject).getWorkspaceImportProducts();
        }
        if (repositoryObject instanceof IWorkspaceImportProduct) {
            // Product-like objects get their child array straight from the static createHierarchy
            // factory of the matching tree node class.
            return WorkspaceImportProductModulesTreeNode.createHierarchy((IWorkspaceImportProduct)repositoryObject);
        }
        if (repositoryObject instanceof IWorkspaceProduct) {
            return WorkspaceProductModulesTreeNode.createHierarchy((IWorkspaceProduct)repositoryObject);
        }
        if (repositoryObject instanceof IWorkspaceProductModule) {
            // Reached when the module hierarchy is off: the product module itself is shown, with
            // its groups followed by the objects of its default group.
            IWorkspaceProductModule productModule = (IWorkspaceProductModule)repositoryObject;
            ArrayList<Object> children = new ArrayList<Object>();
            JavaUtils.addAll(children, productModule.getWorkspaceGroups());
            // Groups precede the default group's objects in the result; this line needs
            // getDefaultWorkspaceGroup to return an object, or it throws NullPointerException.
            JavaUtils.addAll(children, productModule.getDefaultWorkspaceGroup().getWorkspaceObjects());
            return children.toArray();
        }
        if (repositoryObject instanceof IProduct) {
            return ProductModulesTreeNode.createHierarchy((IProduct)repositoryObject);
        }
        if (repositoryObject instanceof ISourceWorkspace) {
            return ((ISourceWorkspace)repositoryObject).getSourceProducts();
        }
        if (repositoryObject instanceof ISourceProduct) {
            return SourceProductModulesTreeNode.createHierarchy((ISourceProduct)repositoryObject);
        }
        if (repositoryObject instanceof ISecurityGroup) {
            ISecurityGroup securityGroup = (ISecurityGroup)repositoryObject;
            // Every security group shows exactly these two nodes, with permissions first.
            return new Object[] { new SecurityGroupPermissionsTreeNode(securityGroup),
                new SecurityGroupUsersTreeNode(securityGroup) };
        }
        if (repositoryObject instanceof ITaskGroup) {
            return ((ITaskGroup)repositoryObject).getTasks();
        }
        return super.getChildrenFor(repositoryObject);
    }

    @Override
    protected Object getParentFor(Object child) throws Exception {
        // Tree nodes and the repositories themselves are found only through the parent map.
        if (!(child instanceof IRepositoryObject) || child instanceof IRepository) {
            // Repositories are kept out of the inherited lookup explicitly; only the other
            // repository objects reach super.getParentFor.
            return parentMap.get(child);
        }
        return super.getParentFor(child);
    }
}
