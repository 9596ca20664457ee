/*
 * Lets workspace objects be dropped on a product module to move them into it. getDetail judges one
 * object through a chain of checks, each refusing with DROP_NONE. drop confirms with the user and
 * runs a ChangePmodImpl for the module and all dropped objects through PluginUtils.run.
 */
package com.evrono.scm.views.dnd;

import org.eclipse.swt.dnd.DND;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.views.dnd.impl.ChangePmodImpl;

public class WorkspaceObjectToProductModule
    extends DNDObjectDropHandler<IWorkspaceProductModule, IWorkspaceObject>
{
    /**
     * Single shared handler; the private constructor means this is the only instance.
     */
    public static final WorkspaceObjectToProductModule INSTANCE = new WorkspaceObjectToProductModule();

    /**
     * Constructor
     */
    private WorkspaceObjectToProductModule()
    {
        super(IWorkspaceProductModule.class, IWorkspaceObject.class, DND.DROP_MOVE);
    }

    @Override
    protected int getDetail(IWorkspaceProductModule pmod, IWorkspaceObject workspaceObject) throws Exception
    {
        // Checked first so the calls below are never made on null.
        if (workspaceObject == null)
        {
            return DND.DROP_NONE;
        }
        // Inactive objects are refused.
        if (!workspaceObject.isActive())
        {
            return DND.DROP_NONE;
        }
        // Only objects whose share status is CENTRAL may be moved.
        if (workspaceObject.getObjectShareStatus() != ShareStatus.CENTRAL)
        {
            return DND.DROP_NONE;
        }
        // Only an object whose "version" property reads as exactly 10000 passes; 9999 or 10001 are
        // both refused.
        if (workspaceObject.getProperty("version").toInt() != 10000)
        {
            return DND.DROP_NONE;
        }
        // Of the objects left, only DOC and PCODE types are accepted as moves; every other type is
        // refused.
        if (workspaceObject.getObjectType() == ObjectType.DOC || workspaceObject.getObjectType() == ObjectType.PCODE) {
            return DND.DROP_MOVE;
        }
        else {
            return DND.DROP_NONE;
        }
    }

    @Override
    protected void drop(IWorkspaceProductModule pmod, IWorkspaceObject[] workspaceObjects) throws Exception
    {
        if (!PropertyDialog.openWarningConfirmation(
            "Roundtable",
            "Do you want to modify the Product Module of the selected Object(s)?",
            SCMPreference.ACTIONS_DND_CHANGE_PMOD_CHECK.getValue(pmod)))
        {
            // Declining the confirmation leaves the objects in their current module.
            return;
        }
        PluginUtils.run(true, new ChangePmodImpl(pmod, workspaceObjects));
    }
}
