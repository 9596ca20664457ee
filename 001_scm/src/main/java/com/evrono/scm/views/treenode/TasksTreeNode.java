package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.util.SCMIcon;

/**
 * The tree node representation of tasks
 */
public class TasksTreeNode extends TreeNode<IWorkspace, ITask>
{
    /* Label used for this item */
    public static final String LABEL = "Tasks";
    /* Image used for this item */
    public static final IPluginImage IMAGE = SCMIcon.TASK;

    /**
     * Construct TasksTreeNode
     * 
     * @param workspace The parent
     */
    public TasksTreeNode(IWorkspace workspace)
    {
        // The label and icon are fixed, and the children are typed ITask.
        super(LABEL, IMAGE, IWorkspace.class, workspace, ITask.class);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNode#getChildrenImpl()
     */
    @Override
    protected ITask[] getChildrenImpl() throws Exception
    {
        // Tasks come straight from the workspace, in its order. An empty array gives no children.
        return getObject().getTasks();
    }
}
