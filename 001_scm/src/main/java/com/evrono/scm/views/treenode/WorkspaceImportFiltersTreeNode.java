package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IWorkspaceImportFilter;
import com.evrono.scm.repository.IWorkspaceImports;

/**
 * The tree node representation of a workspace import filter
 */
public class WorkspaceImportFiltersTreeNode extends TreeNode<IWorkspaceImports, IWorkspaceImportFilter>
{
    /**
     * Construct WorkspaceImportFiltersTreeNode
     * 
     * @param workspaceImports The parent
     */
    public WorkspaceImportFiltersTreeNode(IWorkspaceImports workspaceImports)
    {
        // The label and image are null here. Subclasses supply them by overriding getName and
        // getPluginImage.
        super(null, null, IWorkspaceImports.class, workspaceImports, IWorkspaceImportFilter.class);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNode#getChildrenImpl()
     */
    @Override
    protected IWorkspaceImportFilter[] getChildrenImpl() throws Exception
    {
        // The filters come straight from the import object.
        return getObject().getWorkspaceImportFilters();
    }
}
