/*
 * Menu action that takes the current selection adapted to IWorkspaceObject and hands those objects
 * to an UnlockImpl operation run through PluginUtils, which force-unlocks each one.
 */
package com.evrono.scm.actions.unlock;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IWorkspaceObject;

public class UnlockAction extends PluginAction {

    public static final String ID = UnlockAction.class.getName();

    public UnlockAction() {
        super(2);
    }

    @Override
    protected void runAction() throws Exception {
        PluginUtils.run(true, new UnlockImpl(getAdaptedObjects(IWorkspaceObject.class)));
    }
}
