/*
 * Decides whether the exclude action is offered for the selected workspace import statuses. When
 * run, it hands all of them to ExcludeImpl through PluginUtils.run. A selection qualifies only
 * when every status adapts to a workspace where the user holds IMPORT permission, is not done, and
 * is not already excluded.
 */
package com.evrono.scm.actions.workspaceimports.exclude;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportStatus;
import com.evrono.scm.repository.UserPermission;

public class ExcludeAction extends PluginAction
{
    public ExcludeAction()
    {
        super(2);
    }

    @Override
    protected boolean isValidSelection() throws Exception
    {
        // One failing status rejects the whole selection, while an empty selection skips the loop
        // and returns true.
        for (IWorkspaceImportStatus workspaceImport : getAdaptedObjects(IWorkspaceImportStatus.class))
        {
            IWorkspace workspace = PluginUtils.adapt(workspaceImport, IWorkspace.class);
            if (workspace == null)
            {
                return false;
            }
            if (!workspace.getUserPermissions().contains(UserPermission.IMPORT))
            {
                return false;
            }
            if (workspaceImport.isDone())
            {
                return false;
            }
            if (workspaceImport.getStatus() == IWorkspaceImportStatus.Status.EXC)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void runAction() throws Exception
    {
        PluginUtils.run(false, new ExcludeImpl(getAdaptedObjects(IWorkspaceImportStatus.class)));
    }
}
