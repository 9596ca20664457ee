/*
 * Lets tasks be dropped on a workspace import filter list to create an import filter for them.
 * getDetail_T runs local checks first (filter type, import lock, IMPORT permission) and only then
 * asks an rtbWorkspaceProxy, task by task, whether each task's workspace is a valid source for
 * this workspace. drop_T confirms and runs a WorkspaceImportFilterImpl through PluginUtils.run.
 */
package com.evrono.scm.views.dnd;

import org.eclipse.swt.dnd.DND;

import com.galletro.open4gl.BooleanHolder;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.treenode.TreeNodeDropHandler;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportFilter;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.views.dnd.impl.WorkspaceImportFilterImpl;

import java.util.logging.Logger;

/**
 * Handles dragging and dropping tasks onto the filters
 */
public class TaskToFiltersList
    extends TreeNodeDropHandler<IWorkspaceImports, IWorkspaceImportFilter, ITask>
{
    /**
     * Traces each proxy verification call at FINE level.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(TaskToFiltersList.class);
    public static final TaskToFiltersList INSTANCE = new TaskToFiltersList();

    /**
     * Constructor
     */
    private TaskToFiltersList()
    {
        super(IWorkspaceImports.class, IWorkspaceImportFilter.class, ITask.class, DND.DROP_COPY);
        isAdaptSource = false;
    }

    @Override
    protected int getDetail_T(IWorkspaceImports workspaceImports, ITask[] tasks) throws Exception
    {
        // NONE and RELEASE filter types refuse tasks outright; any other type falls through the
        // empty default to the remaining checks.
        switch (workspaceImports.getFilterType())
        {
        case NONE:
        case RELEASE:
            return DND.DROP_NONE;
        default:
        }

        IWorkspace workspace = workspaceImports.getWorkspace();
        /*
         * Check workspace lock
         */
        if (workspace.getLock() == IWorkspace.Lock.Import)
        {
            return DND.DROP_NONE;
        }
        /*
         * Check user permissions
         */
        if (!workspace.getUserPermissions().contains(UserPermission.IMPORT))
        {
            return DND.DROP_NONE;
        }
        // The target's "wspace-id" property is sent with each task's own "wspace-id" to the proxy
        // for verification.
        String workspaceID = workspaceImports.getProperty("wspace-id").toString();
        // One holder is reused for every task; each proxy call sets its value before it is read.
        BooleanHolder booleanHolder = new BooleanHolder();
        rtbWorkspaceProxy workspaceProxy = workspaceImports.proxies().createAO_rtbWorkspaceProxy();
        try
        {
            // The first task that fails verification refuses the whole drop; an empty task array
            // skips the loop and yields DROP_COPY.
            for (ITask task : tasks)
            {
                String taskWorkspaceID = task.getProperty("wspace-id").toString();
                LOGGER.fine("rtbWorkspaceProxy.rtbVerifyWorkspaceSource(" + workspaceID + ","
                    + taskWorkspaceID + ")");
                workspaceProxy.rtbVerifyWorkspaceSource(workspaceID, taskWorkspaceID, booleanHolder);
                if (!booleanHolder.getBooleanValue())
                {
                    return DND.DROP_NONE;
                }
            }
        }
        finally
        {
            // Runs on every exit, including the early DROP_NONE return and any exception from the
            // proxy call.
            workspaceProxy._release();
        }
        return DND.DROP_COPY;
    }

    @Override
    protected void drop_T(IWorkspaceImports workspaceImports, ITask[] tasks) throws Exception
    {
        if (!PropertyDialog.openWarningConfirmation(
            "Roundtable",
            "Do you want to create an Import Filter for the selected Tasks?",
            SCMPreference.ACTIONS_DND_CREATE_SOURCE_CHECK.getValue(workspaceImports)))
        {
            // Declining the confirmation creates no filter.
            return;
        }
        PluginUtils.run(true, new WorkspaceImportFilterImpl(workspaceImports, tasks));
    }
}
