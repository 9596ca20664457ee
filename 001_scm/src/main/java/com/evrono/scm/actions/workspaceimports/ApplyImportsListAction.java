/*
 * Applies an existing imports list to a workspace after the user confirms. The action is enabled
 * only with IMPORT permission, an adapted imports object, an existing workspace import, and a
 * workspace lock other than Import. The warning toggle in the confirmation dialog comes from the
 * ACTIONS_IMPORTS_APPLY_LIST_CHECK preference. applyList runs under a progress monitor of unknown
 * length, a success notice follows, and a change event fires even when applying fails.
 */
package com.evrono.scm.actions.workspaceimports;

import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RepositoryUtils;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;

public class ApplyImportsListAction extends PluginAction {

    private IWorkspaceImports workspaceImports;

    public ApplyImportsListAction() {
        super(4);
    }

    @Override
    protected void initialize() {
        isRunnableWithProgress = true;
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        IWorkspace workspace = (IWorkspace) getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        if (!workspace.getUserPermissions().contains(UserPermission.IMPORT)) {
            return false;
        }
        // doConfirmation and runActionWithProgress both use the imports object stored here.
        workspaceImports = (IWorkspaceImports) getAdaptedObject(IWorkspaceImports.class);
        if (workspaceImports == null) {
            return false;
        }
        if (!RepositoryUtils.checkWorkspaceImportExists(workspace)) {
            return false;
        }
        // A workspace locked for Import hides this action. VerifySchemaAction needs exactly that
        // lock, so the two actions are never offered together.
        if (workspaceImports.getWorkspace().getLock() == IWorkspace.Lock.Import) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean doConfirmation() {
        return PropertyDialog.openWarningConfirmation(getShell(), "Roundtable - Imports",
                "Are you sure you want to apply the imports list?",
                SCMPreference.ACTIONS_IMPORTS_APPLY_LIST_CHECK.getValue(workspaceImports));
    }

    @Override
    protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception {
        progressMonitor.beginTask("Applying Imports List", IProgressMonitor.UNKNOWN);
        try {
            workspaceImports.applyList();
            // This line is reached only if applyList returns normally. If it throws, the notice is
            // skipped, but the change event below still fires.
            MessageDialog.open("Workspace Imports", "Imports list applied successfully.", Level.INFO);
        } finally {
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
