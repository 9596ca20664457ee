/*
 * Content provider that loads table rows in batches. A Batch holds the start offset and size, and
 * each input change resets it to start 0 with the size read from BATCH_SIZE for the input's
 * resource. The Get More and Get All actions advance the batch, rerun the query for the stored
 * input and refresh the viewer. doQuery(input) forwards to the subclass with the current batch. A
 * size of Integer.MAX_VALUE marks that everything has been requested, after which fetches do
 * nothing.
 */
package com.evrono.scm.eclipse.team.ui.views;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.Batch;
import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPreference;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.table.TableContentProvider;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.Viewer;

/**
 * Implements a batching table content provider
 */
public abstract class BatchingTableContentProvider extends TableContentProvider {
    // Actions
    public final Action fetchMoreAction = new FetchMoreAction();
    public final Action fetchAllAction = new FetchAllAction();
    // Fields
    private Batch batch;
    /**
     * This is set only in inputChanged, so the actions need an input change before they run, or
     * refresh has no viewer.
     */
    private Viewer viewer;
    private Object input;

    /**
     * Constructor
     */
    public BatchingTableContentProvider() {
        this.batch = new Batch();
    }

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        this.viewer = viewer;
        this.input = newInput;
        // Both actions are re-enabled because a new input starts again from the first batch, even
        // if Get All had disabled them.
        fetchMoreAction.setEnabled(true);
        fetchAllAction.setEnabled(true);
        batch.setStart(0);
        IResource resource = (IResource) PluginUtils.adapt(newInput, IResource.class);
        batch.setSize(RTBTeamUIPreference.BATCH_SIZE.getValue(resource).toInt());
        super.inputChanged(viewer, oldInput, newInput);
    }

    /**
     * @return the set viewer
     */
    protected Viewer getViewer() {
        return viewer;
    }

    /**
     * Fetch batch action
     */
    public void fetchBatch() {
        // A size of Integer.MAX_VALUE means fetchAll already ran, so there are no further rows to
        // request.
        if (batch.getSize() == Integer.MAX_VALUE) {
            return;
        }
        // Start moves by one batch size, for example 0 to 50 to 100 with a size of 50.
        batch.setStart(batch.getStart() + batch.getSize());
        runQuery(input);
    }

    /**
     * Fetch all action
     */
    public void fetchAll() {
        if (batch.getSize() == Integer.MAX_VALUE) {
            return;
        }
        // Both actions are disabled because after this call every remaining row has been
        // requested.
        fetchMoreAction.setEnabled(false);
        fetchAllAction.setEnabled(false);
        // Start must be advanced before the size becomes Integer.MAX_VALUE, or start + size would
        // overflow. With start 50 and size 50, this requests from 100 to the end.
        batch.setStart(batch.getStart() + batch.getSize());
        batch.setSize(Integer.MAX_VALUE);
        runQuery(input);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.table.TableContentProvider#doQuery(java.lang.Object)
     */
    @Override
    protected void doQuery(Object input) throws Exception {
        // The subclass receives the live batch, so it sees the offset and size set by the latest
        // fetch.
        doQuery(input, batch);
    }

    /**
     * Populate the result using the specified batch
     * 
     * @param input the input object to query
     * @param batch the batch information to use in the query
     * @throws Exception on error
     */
    protected abstract void doQuery(Object input, Batch batch) throws Exception;

    /**
     * Implements the fetch more action
     */
    private class FetchMoreAction extends PluginAction {
        /**
         * Constructor
         */
        public FetchMoreAction() {
            super(0);
            initialize();
        }

        /**
         * @see com.evrono.scm.eclipse.ui.action.PluginAction#initialize()
         */
        @Override
        protected void initialize() {
            setText("Get More");
            setImageDescriptor(RTBIcon.BATCH_NEXT.getImageDescriptor());
        }

        /**
         * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
         */
        @Override
        protected void runAction() {
            fetchBatch();
            // The viewer is refreshed after the query so the table shows the newly fetched rows.
            viewer.refresh();
        }
    }

    /**
     * Implements the fetch all action
     */
    private class FetchAllAction extends PluginAction {
        /**
         * Constructor
         */
        public FetchAllAction() {
            super(0);
            initialize();
        }

        /**
         * @see com.evrono.scm.eclipse.ui.action.PluginAction#initialize()
         */
        @Override
        protected void initialize() {
            setText("Get All");
            setImageDescriptor(RTBIcon.BATCH_ALL.getImageDescriptor());
        }

        /**
         * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
         */
        @Override
        protected void runAction() {
            fetchAll();
            viewer.refresh();
        }
    }
}
