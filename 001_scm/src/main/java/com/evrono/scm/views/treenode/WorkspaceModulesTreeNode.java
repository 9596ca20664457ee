package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.util.SCMIcon;

/**
 * The tree node representation of workspace modules
 */
public class WorkspaceModulesTreeNode extends TreeNode
{
    /* Label used for this item */
    public static final String LABEL = "Modules";
    /* Image used for this item */
    public static final IPluginImage IMAGE = SCMIcon.MODULE;
    /**
     * This helper is created anew on every call to getChildrenImpl.
     */
    private HierachicalTreeNode hierachicalTreeNode;

    /**
     * Construct WorkspaceModulesTreeNode
     * 
     * @param workspace The parent
     */
    public WorkspaceModulesTreeNode(IWorkspace workspace)
    {
        super(LABEL, IMAGE, IWorkspace.class, workspace, IWorkspaceModule.class);
        // This node extends plain TreeNode, so a separate hierarchy helper over the same workspace
        // builds the module tree.
        hierachicalTreeNode = new HierachicalTreeNode(IWorkspace.class, workspace, IWorkspaceModule.class);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNode#getChildrenImpl()
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Object[] getChildrenImpl() throws Exception
    {
        IWorkspace workspace = (IWorkspace)getObject();
        hierachicalTreeNode = new HierachicalTreeNode(IWorkspace.class, workspace, IWorkspaceModule.class);
        // The "module" key is used here, not "pmod".
        hierachicalTreeNode.processChildren(IWorkspaceModule.class, "module", workspace.getWorkspaceModules());
        return hierachicalTreeNode.getChildren();
    }
}
