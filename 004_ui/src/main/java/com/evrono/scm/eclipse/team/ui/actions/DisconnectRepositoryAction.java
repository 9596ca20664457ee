/*
 * Removes the repository provider mapping from every project that the current selection adapts to
 * IProject.
 */
package com.evrono.scm.eclipse.team.ui.actions;

import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.team.core.RepositoryProvider;

/*
 * Disconnects an IProject from the repository.
 */
public class DisconnectRepositoryAction extends PluginAction {

    private static final Logger LOGGER = LoggerUtils.getLogger(DisconnectRepositoryAction.class);

    /**
     * Constructs an DisconnectRepositoryAction object.
     */
    public DisconnectRepositoryAction() {
        // SWT.MULTI lets the action run on a selection of several projects.
        super(SWT.MULTI);
    }

    @Override
    protected void runAction() {
        // One try surrounds the whole loop, so a failure on one project ends the loop and the
        // remaining projects stay mapped. The error goes to RTBTeamUIUtils.handle.
        try {
            for (IProject project : getAdaptedObjects(IProject.class)) {
                RepositoryProvider.unmap(project);
            }
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
