/*
 * Groups a workspace's setup under one tree node whose children are two newly built nodes, source
 * workspaces first and then workspace modules, both built over the same IWorkspace.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.util.SCMIcon;

import java.util.ArrayList;

/**
 * Represents the Setup tree node for a Workspace
 */
public class WorkspaceSetupTreeNode extends TreeNode<IWorkspace, ITreeNode> {

    public static final String LABEL = "Setup";
    public static final IPluginImage IMAGE = SCMIcon.SETUP;

    public WorkspaceSetupTreeNode(IWorkspace workspace) {
        super(LABEL, IMAGE, IWorkspace.class, workspace, ITreeNode.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ITreeNode[] getChildrenImpl() throws Exception {
        // New child nodes are created on each call rather than cached, so every fetch yields fresh
        // instances.
        ArrayList<ITreeNode> children = new ArrayList<ITreeNode>();
        children.add(new SourceWorkspacesTreeNode(getObject()));
        children.add(new WorkspaceModulesTreeNode(getObject()));
        // The array keeps the add order, so it always holds exactly two entries: source
        // workspaces, then modules.
        return children.toArray(new ITreeNode[children.size()]);
    }
}
