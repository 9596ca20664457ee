/*
 * Decides whether the 'Create Release' action is available for the selection, then runs it. The
 * validity check resolves the selected IWorkspace and keeps it in a field. The action is turned
 * off when the user lacks the release-menu permission or the workspace is marked as a partner site
 * or as archived. Running it asks for a release description and hands the workspace and the
 * trimmed text to CreateReleaseImpl. runAction reads the workspace field, so it depends on
 * isValidSelection having set it first.
 */
package com.evrono.scm.actions.create.release;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.validator.EmptyStringValidator;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.UserPermission;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;

/**
 * This class represents the implementation of 'Create Release' action performed on IWorkspace
 */

public class CreateReleaseAction extends PluginAction {

    public static final String ID = CreateReleaseAction.class.getName();

    /**
     * Set by isValidSelection and read by runAction, so it holds the workspace from the most
     * recent validity check.
     */
    private IWorkspace workspace;

    /**
     * Constructor
     */
    public CreateReleaseAction() {
        super(4);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection
     * ()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        // A null here means the selection does not adapt to a workspace, and the action is turned
        // off before any property lookups.
        workspace = (IWorkspace) getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        // Is the user authorized?
        if (!workspace.getUserPermissions().contains(UserPermission.RELEASE_MENU)) {
            return false;
        }
        // Disable if: wsPartnerSite = yes
        if (workspace.getProperty("wsPartnerSite").toBoolean()) {
            return false;
        }
        // Disable if: wsArchived = yes
        if (workspace.getProperty("wsArchived").toBoolean()) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        InputDialog dialog = new InputDialog(getShell(), "RTB - Release", "Release Description", "",
                EmptyStringValidator.INSTANCE);
        // Cancelling or closing the dialog ends the action without creating a release.
        if (dialog.open() != Window.OK) {
            return;
        }
        // Surrounding whitespace is trimmed, so " v2 " is stored as "v2".
        PluginUtils.run(false, new CreateReleaseImpl(workspace, dialog
                .getValue().trim()));
    }
}
