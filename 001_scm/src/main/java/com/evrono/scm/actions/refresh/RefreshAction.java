/*
 * Refreshes every selected object that adapts to IRepositoryObject, then fires one repository
 * change event.
 */
package com.evrono.scm.actions.refresh;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;

public class RefreshAction extends PluginAction {

    public final static String ID = RefreshAction.class.getName();

    public RefreshAction() {
        super(2);
    }
    
    @Override
    protected void runAction() throws Exception {
        for (IRepositoryObject ro : getAdaptedObjects(IRepositoryObject.class)) {
            ro.refresh();
        }
        // Fired once after the loop, even when nothing adapted; if any refresh throws, the
        // exception skips this event.
        RepositoryEventProvider.fireChange(getClass());
    }
}
