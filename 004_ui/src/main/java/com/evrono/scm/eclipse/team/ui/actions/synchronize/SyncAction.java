package com.evrono.scm.eclipse.team.ui.actions.synchronize;

import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.RunnableWithProgressRunnable;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter;
import org.eclipse.team.core.synchronize.SyncInfo;

/**
 * Abstract implementation for all synchronize actions.
 */
abstract class SyncAction extends PluginAction
{

    private static final Logger LOGGER = LoggerUtils.getLogger(SyncAction.class);

    private FastSyncInfoFilter fastSyncInfoFilter;

    /**
     * Constructor
     * 
     * @param fastSyncInfoFilter the filter to apply to the sync info nodes to be processed.
     */
    public SyncAction(FastSyncInfoFilter fastSyncInfoFilter)
    {
        // Stores the filter used to select the sync infos this action works on.
        super(2);
        this.fastSyncInfoFilter = fastSyncInfoFilter;
    }

    /**
     * Supplies the operation that scans the selection and builds the sync info tree.
     */
    protected abstract SyncPrepOperation getSyncPrepOperation();

    protected abstract SyncOperation getSyncOperation();

    /**
     * Subclasses override this to get confirmation or input first; they must call super, or run
     * their own operation, for any work to happen.
     */
    protected void performOperation(SyncInfo[] syncInfos) throws Exception
    {
        SyncOperation syncOperation = getSyncOperation();
        syncOperation.setSyncInfos(syncInfos);
        syncOperation.run();
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected final void runAction()
    {
        try
        {
            SyncPrepOperation syncPrepOperation = getSyncPrepOperation();
            syncPrepOperation.setObjects(getSelectedObjects());
            RunnableWithProgressRunnable.syncExec(true, syncPrepOperation);
            // An incomplete prep stops the action without any message.
            if (!syncPrepOperation.isCompleted())
            {
                return;
            }
            /*
             * Retrieve all the nodes treated as leaves for the purpose of the current operation
             */
            SyncInfo[] syncInfos = syncPrepOperation.getSyncInfoTree().getNodes(this.fastSyncInfoFilter);
            // An empty result shows a dialog instead of running an operation with nothing to do.
            if (syncInfos.length == 0)
            {
                // There is nothing to be done so inform the user
                MessageDialog.openInformation(getShell(), "Roundtable", "No action is required on the current selection.");
            }
            else
            {
                performOperation(syncInfos);
            }
        }
        catch (Exception e)
        {
            // Every failure lands here, including failures from performOperation. runAction is
            // final, so subclasses can only customise the hooks.
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);

        }
    }
}
