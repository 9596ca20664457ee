/*
 * Offers creation of a trigger on a database field assignment and opens the trigger dialog in
 * field mode, so no event choice is shown. isValidSelection requires a field assignment that has
 * no trigger yet, an active workspace object of type PFILE, and the PFILE_OBJECTS permission on
 * its workspace. runAction fetches the assignment again rather than caching it.
 */
package com.evrono.scm.actions.create.trigger;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.UserPermission;

/**
 * Implements the create trigger action for field assignments
 */
public class CreateFieldTriggerAction extends PluginAction
{
    public static final String ID = CreateFieldTriggerAction.class.getName();

    /**
     * Constructor
     */
    public CreateFieldTriggerAction()
    {
        super(4);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception
    {
        IDatabaseFieldAssignment databaseFieldAssignment =
            getCastObject(IDatabaseFieldAssignment.class);
        if (databaseFieldAssignment == null)
        {
            return false;
        }
        // An assignment that already has a trigger is not offered a second one through this
        // action.
        if (databaseFieldAssignment.getDatabaseFieldTrigger() != null)
        {
            return false;
        }
        IWorkspaceObject workspaceObject = getAdaptedObject(IWorkspaceObject.class);
        if (workspaceObject == null)
        {
            return false;
        }
        if (workspaceObject.getObjectType() != ObjectType.PFILE)
        {
            return false;
        }
        if (!workspaceObject.isActive())
        {
            return false;
        }
        IWorkspace workspace = PluginUtils.adapt(workspaceObject, IWorkspace.class);
        // The permission is read from the workspace that the object adapts to, not from the object
        // itself.
        if (!workspace.getUserPermissions().contains(UserPermission.PFILE_OBJECTS))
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
        // Create the field trigger and open the dialog for it
        IDatabaseFieldAssignment databaseFieldAssignment =
            getCastObject(IDatabaseFieldAssignment.class);
        // The new trigger is prefilled from the assignment with the ASSIGN event, so the dialog
        // only collects the procedure name and the override flag.
        CreateFieldTrigger createDatabaseFieldTrigger = new CreateFieldTrigger(databaseFieldAssignment);
        CreateTriggerDialog dialog =
            new CreateTriggerDialog(getShell(), createDatabaseFieldTrigger, false);
        dialog.open();
    }
}
