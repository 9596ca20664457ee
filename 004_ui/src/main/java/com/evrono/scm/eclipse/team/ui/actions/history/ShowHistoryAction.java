/*
 * Opens the Team history view for the selected object, letting HistoryPageSource find the page
 * source registered for that same object.
 */
package com.evrono.scm.eclipse.team.ui.actions.history;

import com.evrono.scm.eclipse.ui.action.PluginAction;

import org.eclipse.team.ui.TeamUI;
import org.eclipse.team.ui.history.HistoryPageSource;

/**
 * Implements the Show History action of this plug-in.
 */
public class ShowHistoryAction extends PluginAction {
    /**
     * Constructor for ShowHistoryAction.
     */
    public ShowHistoryAction() {
        super(4);
    }

    @Override
    protected void runAction() {
        // getSelectedObject is called twice, once for the view input and once for the page source
        // lookup.
        TeamUI.showHistoryFor(this.getWorkbenchPage(), this.getSelectedObject(),
                HistoryPageSource.getHistoryPageSource(getSelectedObject()));
    }
}
