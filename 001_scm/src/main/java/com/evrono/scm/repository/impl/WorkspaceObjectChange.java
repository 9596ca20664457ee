/*
 * Workspace object that also reports which change action applies to it, read from its
 * "changeAction" property.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IWorkspaceObjectChange;

public class WorkspaceObjectChange extends WorkspaceObject implements IWorkspaceObjectChange {

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.repository.IWorkspaceObjectChange#getAction()
     */
    public Action getAction() {
        // Matched case-insensitively against Action names; unrecognised text falls back to
        // UPDATED.
        String objAction = getProperty("changeAction").toString();
        for (Action action : Action.values()) {
            if (action.name().equalsIgnoreCase(objAction)) {
                return action;
            }
        }
        return Action.UPDATED;
    }

}
