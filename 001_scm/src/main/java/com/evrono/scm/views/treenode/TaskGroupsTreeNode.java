package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.util.SCMIcon;

/**
 * The tree node representation of Task Groups
 */
public class TaskGroupsTreeNode extends TreeNode<IWorkspace, ITaskGroup>
{
    /* Label used for this item */
    public static final String LABEL = "Task Groups";
    /* Image used for this item */
    public static final IPluginImage IMAGE = SCMIcon.TASK_GROUP;

    /**
     * Construct TaskGroupsTreeNode
     * 
     * @param workspace The parent
     */
    public TaskGroupsTreeNode(IWorkspace workspace)
    {
        // The label and icon are fixed, and the children are typed ITaskGroup.
        super(LABEL, IMAGE, IWorkspace.class, workspace, ITaskGroup.class);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNode#getChildrenImpl()
     */
    @Override
    protected ITaskGroup[] getChildrenImpl() throws Exception
    {
        // Task groups come straight from the workspace, in its order. An empty array leaves the
        // node without children.
        return getObject().getTaskGroups();
    }
}
