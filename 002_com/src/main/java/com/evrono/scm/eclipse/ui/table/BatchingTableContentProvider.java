package com.evrono.scm.eclipse.ui.table;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.image.SharedIcon;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IViewPart;

/**
 * Implements a table content provider that can be initialized, reset, and updated with a batch of results.
 */
public abstract class BatchingTableContentProvider
    extends TableContentProvider
{
    /**
     * The Get More Action
     */
    public final Action fetchMoreAction = new FetchMoreAction();
    
    /**
     * The Get All Action
     */
    public final Action fetchAllAction = new FetchAllAction();
    /**
     * Shared by every query for the current input; it is reset whenever the input changes.
     */
    private IBatch batch;
    private Viewer viewer;
    private Object input;
    
    /**
     * Constructs the BatchingTableContentProvider
     * 
     * @param batch The batch to be used
     */
    public BatchingTableContentProvider(IBatch batch)
    {
        this.batch = batch;
    }
    
    /**
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object,
     *      java.lang.Object)
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
        this.viewer = viewer;
        this.input = newInput;
        // This is only a provisional state. The first query, run by super.inputChanged, sets it
        // again from batch.isComplete.
        this.fetchMoreAction.setEnabled(newInput != null);
        this.fetchAllAction.setEnabled(newInput != null);
        // The batch must be reset before super.inputChanged, because that call runs the first
        // query through runQuery and doQuery. Resetting afterwards would wipe the state that
        // query just recorded.
        this.batch.reset(newInput);
        super.inputChanged(viewer, oldInput, newInput);
    }
    
    /**
     * @return the viewer
     */
    protected Viewer getViewer()
    {
        return this.viewer;
    }
    
    /**
     * Gets the next batch
     */
    public void fetchBatch()
    {
        // Once the batch is complete, no query runs. Only a new input, through reset, clears that
        // state.
        if (this.batch.isComplete())
        {
            return;
        }
        runQuery(this.input);
    }
    
    /**
     * Gets All
     */
    public void fetchAll()
    {
        if (this.batch.isComplete())
        {
            return;
        }
        // Fetch-all stays set until the next reset, so later fetchBatch calls also ask for
        // everything. With Batch, getSize then reports Integer.MAX_VALUE.
        this.batch.setFetchAll(true);
        runQuery(this.input);
    }
    
    /**
     * @see com.evrono.scm.eclipse.ui.table.TableContentProvider#doQuery(java.lang.Object)
     */
    @Override
    protected void doQuery(Object object)
        throws Exception
    {
        // The subclass must call setComplete(true) when no rows remain, or both actions stay
        // enabled. If it throws, the lines below are skipped and runQuery logs the exception.
        doQuery(object, this.batch);
        this.fetchMoreAction.setEnabled(!this.batch.isComplete());
        this.fetchAllAction.setEnabled(!this.batch.isComplete());
    }
    
    /**
     * Perform the query
     * 
     * @param inputValue The value to be used as input for the query
     * @param batch the batch object
     * @throws Exception
     */
    protected abstract void doQuery(Object inputValue, IBatch batch)
        throws Exception;
    
    /**
     * Add batch actions to view
     * 
     * @param viewPart The view part
     * @return The actions added
     */
    public IAction[] addBatchActions(IViewPart viewPart)
    {
        UIUtils.appendToToolBar(viewPart, UIUtils.ToolBarGroup.BATCHING, this.fetchMoreAction);
        UIUtils.appendToToolBar(viewPart, UIUtils.ToolBarGroup.BATCHING, this.fetchAllAction);
        // Returns the same instances that were placed on the toolbar, so enabling them here also
        // updates the toolbar.
        return new IAction[]
        {
            this.fetchMoreAction,
            this.fetchAllAction
        };
    }
    
    /**
     * Implements the Get More action
     */
    private class FetchMoreAction
        extends PluginAction
    {
        public FetchMoreAction()
        {
            super(0);
            initialize();
        }
        
        /**
         * @see com.evrono.scm.eclipse.ui.action.PluginAction#initialize()
         */
        @Override
        protected void initialize()
        {
            setText("Get More");
            setImageDescriptor(SharedIcon.TRIANGLE_LEFT.getImageDescriptor());
            setEnabled(false);
        }
        
        /**
         * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
         */
        @Override
        protected void runAction()
        {
            fetchBatch();
            // The viewer is set by then: the actions start disabled and are only enabled after
            // inputChanged runs with a non-null input. The refresh makes the viewer re-read
            // getElements after new results have been appended.
            viewer.refresh();
        }
    }
    
    /**
     * Implements the Get All action
     */
    private class FetchAllAction
        extends PluginAction
    {
        public FetchAllAction()
        {
            super(0);
            initialize();
        }
        
        /**
         * @see com.evrono.scm.eclipse.ui.action.PluginAction#initialize()
         */
        @Override
        protected void initialize()
        {
            setText("Get All");
            setImageDescriptor(SharedIcon.TRIANGLE_LEFT_BAR.getImageDescriptor());
            setEnabled(false);
        }
        
        /**
         * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
         */
        @Override
        protected void runAction()
        {
            fetchAll();
            viewer.refresh();
        }
    }
}
