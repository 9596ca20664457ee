/*
 * Opens the Team history view for the repository adapted from the current selection, always using
 * the RTB history page source instead of one looked up for the selected object.
 */
package com.evrono.scm.eclipse.team.ui.actions.history;

import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.ui.views.history.RTBHistoryPageSource;
import com.evrono.scm.eclipse.ui.action.PluginAction;

import org.eclipse.team.ui.TeamUI;

/**
 * Implements the Show Complete History action of this plug-in.
 */
public class ShowCompleteHistoryAction extends PluginAction {
    /**
     * Constructor for ShowCompleteHistoryAction.
     */
    public ShowCompleteHistoryAction() {
        super(0x4);
    }

    @Override
    protected void runAction() {
        // The selection is adapted to a repository, so the history shown is for the whole
        // repository.
        IRTBRepository repository = this.getAdaptedObject(IRTBRepository.class);
        TeamUI.showHistoryFor(this.getWorkbenchPage(), repository, RTBHistoryPageSource.getInstance());
    }
}
