/*
 * Offers task-group creation when the selection adapts to a workspace that is neither a partner
 * site nor archived. It then opens a creation dialog holding a new, prefilled CreateTaskGroup and
 * a TaskGroupPropertyPage.
 */
package com.evrono.scm.actions.create.taskgroup;

import com.evrono.scm.actions.create.CreateCachedObjectDialog;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.property.pages.TaskGroupPropertyPage;
import com.evrono.scm.repository.IWorkspace;

/**
 * Implements the create task group action
 */
public class CreateTaskGroupAction extends PluginAction
{
    public static final String ID = CreateTaskGroupAction.class.getName();
    private IWorkspace workspace;

    /**
     * Constructor
     */
    public CreateTaskGroupAction()
    {
        super(2);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception
    {
        // Kept in the field because runAction uses it without looking it up again, so runAction
        // depends on this check having run first.
        workspace = getAdaptedObject(IWorkspace.class);
        if (workspace == null)
        {
            return false;
        }
        // Both flags are read from workspace properties, and if either is true the action is not
        // offered.
        if (workspace.getProperty("wsPartnerSite").toBoolean())
        {
            return false;
        }
        if (workspace.getProperty("wsArchived").toBoolean())
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception
    {
        CreateTaskGroup createTaskGroup = new CreateTaskGroup(workspace);
        TaskGroupPropertyPage taskGroupPropertyPage = new TaskGroupPropertyPage();
        // Open a dialog to create the TaskGroup
        new CreateCachedObjectDialog(getShell(), createTaskGroup, workspace, taskGroupPropertyPage)
            .open();
    }
}
