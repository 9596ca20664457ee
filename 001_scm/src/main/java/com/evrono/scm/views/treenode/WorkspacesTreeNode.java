/*
 * Lists a repository's workspaces as the children of a tree node labelled "Workspaces", fetching
 * them from the node's IRepository object on each call and passing on any exception.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.util.SCMIcon;

/**
 * Represents a TreeNode for Workspaces
 */
public class WorkspacesTreeNode extends TreeNode<IRepository, IWorkspace> {

    public static final String LABEL = "Workspaces";
    public static final IPluginImage IMAGE = SCMIcon.WORKSPACES;

    public WorkspacesTreeNode(IRepository repository) {
        super(LABEL, IMAGE, IRepository.class, repository, IWorkspace.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IWorkspace[] getChildrenImpl() throws Exception {
        // Returns the repository's array as is, with no filtering or sorting.
        return getObject().getWorkspaces();
    }
}
