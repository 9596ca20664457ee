package com.evrono.scm.eclipse.team.ui.actions;

import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.views.explorer.ExplorerNode;
import com.evrono.scm.eclipse.team.ui.views.explorer.ExplorerView;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Swaps the current ExplorerNode for the input into the Explorer
 */
public class ExploreAction extends PluginAction {

    private static final Logger LOGGER = LoggerUtils.getLogger(ExploreAction.class);

    /**
     * Constructs an ExploreAction with a single selection
     */
    public ExploreAction() {
        // The action accepts exactly one selected element.
        super(SWT.SINGLE);
    }

    /**
     * Constructs an ExploreAction with a single selection
     * 
     * @param view the view associated with the action
     */
    public ExploreAction(IWorkbenchPart view) {
        super(SWT.SINGLE, view);
    }

    @Override
    protected void initialize() {
        setText("Explore");
        setImageDescriptor(RTBIcon.EXPLORE.getImageDescriptor(true));
        setDisabledImageDescriptor(RTBIcon.EXPLORE.getImageDescriptor(false));
        // Starts disabled, so it is not offered before a selection has been checked.
        setEnabled(false);
    }

    @Override
    public boolean isValidSelection() {
        // Valid only when the single selection adapts to an ExplorerNode.
        if (getAdaptedObject(ExplorerNode.class) != null) {
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() {
        try {
            // Each distinct node id gets its own Explorer view instance. Exploring the same node
            // again activates the view already open for it.
            ExplorerNode explorerNode = getAdaptedObject(ExplorerNode.class);
            // Show the view using the node id as the secondary id
            ExplorerView explorerView = (ExplorerView) getWorkbenchPage().showView(ExplorerView.ID,
                    explorerNode.getId(), IWorkbenchPage.VIEW_ACTIVATE);
            // Tell the view the input has changed
            explorerView.viewInputChanged(explorerNode);
        } catch (Exception e) {
            // Failures, including a part that is not an ExplorerView, are routed to the shared
            // handler rather than thrown.
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
