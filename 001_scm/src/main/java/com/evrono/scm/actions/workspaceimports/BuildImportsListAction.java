/*
 * Builds the imports list for a workspace. The action is enabled only with IMPORT permission and
 * while no workspace import exists yet. After buildList it reads the "schema-verify" property: an
 * empty value gives an informational success notice, and any text is shown as a warning instead. A
 * change event fires whether or not the build succeeds.
 */
package com.evrono.scm.actions.workspaceimports;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RepositoryUtils;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;

public class BuildImportsListAction extends PluginAction {

    private IWorkspaceImports workspaceImports;

    public BuildImportsListAction() {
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
        // This is the reverse of the apply and delete actions: building is offered only while no
        // import exists, and they are offered only once one does.
        if (RepositoryUtils.checkWorkspaceImportExists(workspace)) {
            return false;
        }
        return true;
    }

    @Override
    protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception {
        progressMonitor.beginTask("Building Imports List", IProgressMonitor.UNKNOWN);
        try {
            workspaceImports.buildList();
            String message = "Imports list built successfully.";
            Level level = Level.INFO;
            IProperty schemaVerifyProperty = workspaceImports.getProperty("schema-verify");
            // Any text left in "schema-verify" replaces the success message, and the level goes
            // from INFO to WARNING.
            if (!schemaVerifyProperty.isEmptyString()) {
                message = schemaVerifyProperty.getValue();
                level = Level.WARNING;
            }
            MessageDialog.open("Workspace Imports", message, level);
        } finally {
            // The change event is in finally, so listeners refresh even when buildList throws. The
            // exception still reaches the caller.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
