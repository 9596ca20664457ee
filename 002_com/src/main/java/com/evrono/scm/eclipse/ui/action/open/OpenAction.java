/*
 * Action that starts disabled and counts as valid only when OpenOperation finds openables in the
 * selected object; running it hands the workbench page and every selected object to
 * OpenOperation.open.
 */
package com.evrono.scm.eclipse.ui.action.open;

import com.evrono.scm.eclipse.ui.action.PluginAction;

/**
 * Opens workbench parts for supplied selected objects.
 */
public class OpenAction extends PluginAction {

    public OpenAction() {
        super(6);
    }


    @Override
    protected void initialize() {
        setText("Open");
        setEnabled(false);
    }


    @Override
    protected boolean isValidSelection() {
        if (OpenOperation.getOpenables(getSelectedObject()).length > 0) {
            return true;
        }
        return false;
    }


    @Override
    protected void runAction() {
        OpenOperation.open(getWorkbenchPage(), getSelectedObjects());
    }
}
