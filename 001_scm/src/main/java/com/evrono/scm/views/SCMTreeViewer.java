package com.evrono.scm.views;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

/**
 * An {@link TreeViewer} that expands or collapses the selected item on double click
 */
public class SCMTreeViewer
    extends TreeViewer
{

    /**
     * Constructor
     * 
     * @param parent The parent composite
     */
    public SCMTreeViewer(Composite parent)
    {
        super(parent);
        // Every constructor calls initialize, so all three set up the same label provider and
        // listener.
        initialize();
    }

    /**
     * Constructor
     * 
     * @param parent The parent composite
     * @param style The style for the {@link Tree}
     */
    public SCMTreeViewer(Composite parent, int style)
    {
        super(parent, style);
        initialize();
    }

    /**
     * Constructor
     * 
     * @param tree The {@link Tree}
     */
    public SCMTreeViewer(Tree tree)
    {
        super(tree);
        initialize();
    }

    /**
     * Sets the label provider of this viewer and adds a double click listener
     */
    protected void initialize()
    {
        // This runs from the constructor. An override in a subclass therefore runs before the
        // subclass's own fields are initialised.
        setLabelProvider(new RepositoryDecoratingLabelProvider());
        addDoubleClickListener(new SCMTreeViewDoubleClickListener(this));
    }

    /**
     * Defines the action to do when an item in the tree view is double-clicked.
     */
    private class SCMTreeViewDoubleClickListener
        implements IDoubleClickListener
    {

        private final SCMTreeViewer _treeViewer;

        /**
         * Constructor
         * 
         * @param treeViewer the tree view
         */
        SCMTreeViewDoubleClickListener(SCMTreeViewer treeViewer)
        {
            _treeViewer = treeViewer;
        }

        /*
         * (non-Javadoc)
         * @see org.eclipse.jface.viewers.IDoubleClickListener#doubleClick(org.eclipse.jface.viewers.DoubleClickEvent)
         */
        @Override
        public void doubleClick(DoubleClickEvent event)
        {
            if (event.getSelection() instanceof ITreeSelection)
            {
                // With a multiple selection, only the first element is toggled.
                Object selection = ((ITreeSelection) event.getSelection()).getFirstElement();
                if (_treeViewer.getExpandedState(selection))
                {
                    // Collapsing closes every level below the element, but expanding opens just
                    // one. Expanding again therefore shows only the direct children.
                    _treeViewer.collapseToLevel(selection, TreeViewer.ALL_LEVELS);
                }
                else
                {
                    _treeViewer.expandToLevel(selection, 1);
                }
            }
        }
    }
}
