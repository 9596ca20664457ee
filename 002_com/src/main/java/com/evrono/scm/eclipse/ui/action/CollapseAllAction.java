package com.evrono.scm.eclipse.ui.action;

import com.evrono.scm.eclipse.ui.image.SharedIcon;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.AbstractTreeViewer;

/**
 * Collapses every node of a tree viewer
 */
public class CollapseAllAction extends Action
{
    private AbstractTreeViewer treeViewer;

    /**
     * Constructor
     * 
     * @param treeViewer the tree viewer to collapse
     */
    public CollapseAllAction(AbstractTreeViewer treeViewer)
    {
        super("Collapse All");
        this.treeViewer = treeViewer;
        setToolTipText("Collapse All");
        setImageDescriptor(SharedIcon.COLLAPSE_ALL.getImageDescriptor(true));
        setDisabledImageDescriptor(SharedIcon.COLLAPSE_ALL.getImageDescriptor(false));
    }

    /*
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run()
    {
        treeViewer.collapseAll();
    }
}
