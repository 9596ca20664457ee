package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.util.SCMIcon;

/**
 * The tree node representation of workspace import releases
 */
public class WorkspaceImportReleasesTreeNode extends WorkspaceImportFiltersTreeNode
{
    /**
     * Construct WorkspaceImportReleasesTreeNode
     * 
     * @param workspaceImports The parent
     */
    public WorkspaceImportReleasesTreeNode(IWorkspaceImports workspaceImports)
    {
        super(workspaceImports);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNode#getName()
     */
    @Override
    public String getName()
    {
        // This fixed name replaces the null label that the parent constructor passes.
        return "Releases";
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.ITreeNode#getPluginImage()
     */
    @Override
    public IPluginImage getPluginImage()
    {
        // This fixed icon replaces the null image that the parent constructor passes.
        return SCMIcon.RELEASE;
    }
}
