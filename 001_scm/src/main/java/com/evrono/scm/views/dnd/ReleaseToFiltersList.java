/*
 * Decides whether releases dropped onto a workspace's import settings may become import filters,
 * and creates them after confirmation. getDetail_T checks, in order, the filter type, the
 * workspace import lock and the user's import permission. It then checks that no source workspace
 * repeats among the existing filters and the dropped releases. Last, it asks a workspace proxy
 * whether each release's workspace is a valid source for the target. Any failed check returns
 * DROP_NONE. drop_T confirms and then runs WorkspaceImportFilterImpl with all releases.
 */
package com.evrono.scm.views.dnd;

import com.galletro.open4gl.BooleanHolder;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.treenode.TreeNodeDropHandler;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.IRelease;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportFilter;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.views.dnd.impl.WorkspaceImportFilterImpl;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import org.eclipse.swt.dnd.DND;

public class ReleaseToFiltersList
        extends TreeNodeDropHandler<IWorkspaceImports, IWorkspaceImportFilter, IRelease>
{
    /**
     * Logs each source verification call at fine level.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(ReleaseToFiltersList.class);

    public static final ReleaseToFiltersList INSTANCE = new ReleaseToFiltersList();

    private ReleaseToFiltersList()
    {
        super(IWorkspaceImports.class, IWorkspaceImportFilter.class, IRelease.class, DND.DROP_COPY);
        isAdaptSource = false;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNodeDropHandler#getDetail_T(com.evrono.scm.eclipse.ui.treenode.TreeNode,
     *      com.evrono.scm.eclipse.ui.treenode.TreeNode[])
     */
    @Override
    protected int getDetail_T(IWorkspaceImports target, IRelease[] sources) throws Exception
    {
        // With filter type NONE or TASK, releases are never accepted. Every other type continues
        // to the checks below.
        switch(target.getFilterType())
        {
            case NONE:
            case TASK:
                return DND.DROP_NONE;
            default:
                break;
        }

        // make sure the current user has Import permissions
        IWorkspace workspace = target.getWorkspace();
        // A workspace locked for import refuses the drop even when the user holds the IMPORT
        // permission.
        if (workspace.getLock() == IWorkspace.Lock.Import)
            return DND.DROP_NONE;
        // The current user needs the IMPORT permission on the target's workspace.
        if (!workspace.getUserPermissions().contains(UserPermission.IMPORT))
            return DND.DROP_NONE;

        // Check to see if the workspaces of the import filters or sources lists will be duplicated
        Set<IWorkspace> workspaceSet = new HashSet<IWorkspace>();
        // Seeds the set with the workspace of each existing filter's release. If filters cover
        // workspaces A and B, dropping releases of C and A fails on A. Dropping two releases of C
        // fails on the second C.
        for (IWorkspaceImportFilter workspaceImportFilter : target.getWorkspaceImportFilters())
            workspaceSet.add(workspaceImportFilter.getRelease().getWorkspace());
        for (IRelease release : sources)
        {
            if (workspaceSet.contains(release.getWorkspace()))
                return DND.DROP_NONE;
            workspaceSet.add(release.getWorkspace());
        }

        // Get the id of the target workspace
        String targetDBName = target.getProperty("wspace-id").toString();
        // One holder is reused for every verification call and holds each release's result.
        BooleanHolder tValid = new BooleanHolder();
        // A proxy object is created for the verification calls and must be released afterwards.
        rtbWorkspaceProxy rtbWorkspace = target.proxies().createAO_rtbWorkspaceProxy();
        try
        {

            // Ensure release is a valid source for workspace
            for (IRelease release : sources)
            {
                String sourceDBName = release.getProperty("wspace-id").toString();
                LOGGER.fine("rtbWorkspaceProxy.rtbVerifyWorkspaceSource(" + targetDBName + ","
                        + sourceDBName + ")");
                // Verification stops at the first release the proxy reports as an invalid source,
                // so later releases are not checked.
                rtbWorkspace.rtbVerifyWorkspaceSource(targetDBName, sourceDBName, tValid);
                if (!tValid.getBooleanValue())
                    return DND.DROP_NONE;
            }
        }
        finally
        {
            // Runs whether the loop finishes, returns early or throws, so the proxy is released on
            // every path.
            rtbWorkspace._release();
        }
        return DND.DROP_COPY;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNodeDropHandler#drop_T(com.evrono.scm.eclipse.ui.treenode.TreeNode,
     *      com.evrono.scm.eclipse.ui.treenode.TreeNode[])
     */
    @Override
    protected void drop_T(IWorkspaceImports target, IRelease[] sources) throws Exception
    {
        String message = "Do you want to create an Import Filter for the selected Releases?";
        // Takes the confirmation setting from the target import settings. Declining creates no
        // filter.
        if (!PropertyDialog.openWarningConfirmation("Roundtable", message,
                SCMPreference.ACTIONS_DND_CREATE_SOURCE_CHECK.getValue(target)))
            return;
        // WorkspaceImportFilterImpl receives every dropped release at once.
        PluginUtils.run(true, new WorkspaceImportFilterImpl(target, sources));
    }
}
