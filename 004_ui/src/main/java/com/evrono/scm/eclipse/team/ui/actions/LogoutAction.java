/*
 * Removes the stored credentials for the repository URI of a selected root node. The action is
 * enabled only when the credentials provider holds credentials for that URI.
 */
package com.evrono.scm.eclipse.team.ui.actions;

import com.evrono.scm.eclipse.credentials.CredentialsProvider;
import com.evrono.scm.eclipse.team.server.IRTBRootNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;

public class LogoutAction extends PluginAction {

    private static final Logger LOGGER = LoggerUtils.getLogger(LogoutAction.class);

    /**
     * Constructs a LogoutAction object.
     */
    public LogoutAction() {
        super(SWT.SINGLE);
    }

    @Override
    protected boolean isValidSelection() {
        try {
            // A selection that does not adapt to a root node disables the action.
            IRTBRootNode rootNode = getAdaptedObject(IRTBRootNode.class);
            if (rootNode == null) {
                return false;
            }
            URI uri = rootNode.getRepository().getURI();
            return CredentialsProvider.getProvider().hasCredentials(uri);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
        return false;
    }

    @Override
    protected void runAction() {
        try {
            // The root node is looked up again from the selection here; any failure is passed to
            // RTBTeamUIUtils.handle.
            IRTBRootNode rootNode = getAdaptedObject(IRTBRootNode.class);
            URI uri = rootNode.getRepository().getURI();
            CredentialsProvider.getProvider().removeCredentials(uri);
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
