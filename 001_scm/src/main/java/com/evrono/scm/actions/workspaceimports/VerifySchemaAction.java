/*
 * Verifies the import schema of a workspace that holds the Import lock. The user must also have
 * IMPORT permission and an adapted imports object. After verifySchema it reads the "schema-verify"
 * property: when that is empty it shows a success notice at INFO level, and otherwise it shows the
 * property text as a warning. A change event fires even when verification throws.
 */
package com.evrono.scm.actions.workspaceimports;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;

public class VerifySchemaAction extends PluginAction {

    private IWorkspaceImports workspaceImports;

    public VerifySchemaAction() {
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
        workspaceImports = (IWorkspaceImports) getAdaptedObject(IWorkspaceImports.class);
        if (workspaceImports == null) {
            return false;
        }
        // Only a workspace locked for Import qualifies. This is the reverse of the apply and
        // delete actions, which hide themselves under that lock.
        if (workspaceImports.getWorkspace().getLock() != IWorkspace.Lock.Import) {
            return false;
        }
        return true;
    }

    @Override
    protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception {
        progressMonitor.beginTask("Verifying Import Schema", IProgressMonitor.UNKNOWN);
        try {
            workspaceImports.verifySchema();
            String message = "Schema verified successfully.";
            Level level = Level.INFO;
            IProperty schemaVerifyProperty = workspaceImports.getProperty("schema-verify");
            // Text in "schema-verify" replaces the success notice and raises the level to WARNING.
            if (!schemaVerifyProperty.isEmptyString()) {
                message = schemaVerifyProperty.getValue();
                level = Level.WARNING;
            }
            MessageDialog.open("Workspace Imports", message, level);
        } finally {
            // The change event is in finally, so listeners are told about a failed verification
            // too.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
