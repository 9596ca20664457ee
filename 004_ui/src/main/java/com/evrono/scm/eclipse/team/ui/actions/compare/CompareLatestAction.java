/*
 * Runs the inherited compare against the node that the selected repository node returns from
 * getAt(null), instead of against the selected node itself.
 */
package com.evrono.scm.eclipse.team.ui.actions.compare;

import com.evrono.scm.eclipse.team.server.IRTBNode;

/**
 * Compare local RTB to Latest.
 */
public class CompareLatestAction extends CompareOriginalAction {

    @Override
    /**
     * {@inheritDoc}
     */
    protected void runAction() throws Exception {
        // The right side is set before super.runAction so the base compare uses the new node. The
        // inherited setRight also retitles that side with path and change number.
        setRight((IRTBNode) ((IRTBNode) getAdaptedObject(IRTBNode.class)).getAt(null));
        super.runAction();
    }

}
