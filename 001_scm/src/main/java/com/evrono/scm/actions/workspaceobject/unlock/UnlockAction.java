/*
 * Unlock command that passes every selected workspace object to UnlockImpl and runs it through
 * PluginUtils; it defines no selection check of its own.
 */
package com.evrono.scm.actions.workspaceobject.unlock;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IWorkspaceObject;

/**
 * Action to unlock objects
 */
public class UnlockAction extends PluginAction {

    public static final String ID = UnlockAction.class.getName();

    /**
     * Constructor
     */
    public UnlockAction() {
        super(2);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        PluginUtils.run(true, new UnlockImpl(getAdaptedObjects(IWorkspaceObject.class)));
    }
}
