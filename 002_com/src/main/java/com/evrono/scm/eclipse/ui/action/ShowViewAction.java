package com.evrono.scm.eclipse.ui.action;

/**
 * Shows the view whose id is given as the initialization data of the extension.
 */
public class ShowViewAction extends ExecutableAction
{
    public ShowViewAction()
    {
        super(0);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception
    {
        // The string form of the initialization data is the view id; this needs a window with an
        // active page.
        this.getWorkbenchWindow().getActivePage().showView(this.getData().toString());
    }
}
