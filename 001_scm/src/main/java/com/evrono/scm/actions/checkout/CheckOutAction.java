/*
 * Offers a check-out context menu for workspace objects and starts the check-out for the chosen
 * level. isValidSelection caches the session's active task and its workspace, and only accepts a
 * selection that fits that workspace and its permissions. fillMenu reads the cached workspace to
 * decide which level items to add. Each item's SelectionHandler passes the cached task and the
 * current selection to a CheckOutImpl, which is run through PluginUtils. A repository change event
 * follows every attempt.
 */
package com.evrono.scm.actions.checkout;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.MenuAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.util.SCMContextReference;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * The check out action
 */
public class CheckOutAction
    extends MenuAction
{
    /**
     * Built from the fully qualified class name, so it follows any rename or package move.
     */
    public static final String ID = CheckOutAction.class.getName();

    /**
     * The workspace
     */
    private IWorkspace workspace;
    /**
     * The active task
     */
    private ITask activeTask;

    /**
     * Constructor
     */
    public CheckOutAction()
    {
        super(2);
    }

    /**
     * Has side effects: it stores activeTask and workspace, which fillMenu and SelectionHandler
     * read later. Any failing test rejects the whole selection. With an active task and no adapted
     * workspace objects, the loop never runs and the method returns true.
     */
    @Override
    protected boolean isValidSelection()
        throws Exception
    {
        IRepository repository = getAdaptedObject(IRepository.class);

        activeTask = repository.getSession().getActiveTask();
        if (activeTask == null)
        {
            // Without an active task there is no workspace to check out into, so the menu is
            // refused and the fields are not refreshed.
            return false;
        }
        workspace = activeTask.getWorkspace();
        for (IWorkspaceObject wo : getAdaptedObjects(IWorkspaceObject.class))
        {
            // Objects already marked work in progress cannot be checked out again.
            if (wo.getObjectStatus() == Status.WORK_IN_PROGRESS)
            {
                return false;
            }
            // The object must belong to the same repository as the task's workspace.
            if (!SCMContextReference.areEqual(workspace.getRepository(), wo.getRepository()))
            {
                return false;
            }
            // The object's "wspace-id" property must match the workspace's own, so objects from
            // other workspaces are rejected.
            if (!wo.getProperty("wspace-id").valueEquals(workspace.getProperty("wspace-id")))
            {
                return false;
            }
            // The workspace's permission set must include the permission tied to this object's
            // type.
            if (!workspace.getUserPermissions().contains(wo.getObjectType().getUserPermission()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.MenuAction#fillMenu(org.eclipse.swt.widgets.Menu)
     */
    @Override
    protected void fillMenu(Menu menu)
        throws Exception
    {
        // Relies on isValidSelection having run first and set workspace. The CHECKOUT_LEVEL
        // permission shows all three levels whatever the workspace setting says.
        boolean isAllLevels = workspace.getUserPermissions().contains(UserPermission.CHECKOUT_LEVEL);
        boolean isMulti = getSelectionSize() > 1;
        // The workspace names one allowed level. For example, "Revision" matches only the revision
        // entry, because equalsIgnoreCase ignores case. A value matching none of the levels adds
        // no items unless the permission is held.
        String checkOutLevel = workspace.getProperty("checkout-level").getValue();

        if (isAllLevels || CheckOutLevel.version.name().equalsIgnoreCase(checkOutLevel))
        {
            addVersionMenuItem(menu, isMulti);
        }
        if (isAllLevels || CheckOutLevel.revision.name().equalsIgnoreCase(checkOutLevel))
        {
            addRevisionMenuItem(menu, isMulti);
        }
        if (isAllLevels || CheckOutLevel.patch.name().equalsIgnoreCase(checkOutLevel))
        {
            addPatchMenuItem(menu, isMulti);
        }
    }

    /**
     * Add the version menu item
     * 
     * @param menu The menu
     * @param isMulti if there is multiple selection
     */
    private void addVersionMenuItem(Menu menu, boolean isMulti)
    {
        // Each item gets its own handler fixed to one level. Only its label changes with the
        // selection size, for example "New Versions" when two objects are selected.
        MenuItem menuItem = new MenuItem(menu, SWT.PUSH);

        menuItem.addSelectionListener(new SelectionHandler(CheckOutLevel.version));
        menuItem.setText(isMulti ? "New Versions" : "New Version");
    }

    /**
     * Add the revision menu item
     * 
     * @param menu The menu
     * @param isMulti if there is multiple selection
     */
    private void addRevisionMenuItem(Menu menu, boolean isMulti)
    {
        MenuItem menuItem = new MenuItem(menu, SWT.PUSH);

        menuItem.addSelectionListener(new SelectionHandler(CheckOutLevel.revision));
        menuItem.setText(isMulti ? "New Revisions" : "New Revision");
    }

    /**
     * Add the patch menu item
     * 
     * @param menu The menu
     * @param isMulti if there is multiple selection
     */
    private void addPatchMenuItem(Menu menu, boolean isMulti)
    {
        MenuItem menuItem = new MenuItem(menu, SWT.PUSH);

        menuItem.addSelectionListener(new SelectionHandler(CheckOutLevel.patch));
        menuItem.setText(isMulti ? "New Patches" : "New Patch");
    }

    /**
     * Selection Handler
     */
    private class SelectionHandler
        extends SelectionAdapter
    {
        /**
         * The level that this menu item checks out, fixed when the handler is built.
         */
        private CheckOutLevel checkOutLevel;

        /**
         * Constructor
         * 
         * @param checkOutLevel The check out level
         */
        private SelectionHandler(CheckOutLevel checkOutLevel)
        {
            this.checkOutLevel = checkOutLevel;
        }

        @Override
        public void widgetSelected(SelectionEvent evt)
        {
            try
            {
                // The selection is read again when the item is clicked, not when the menu was
                // built. It is paired with the task cached by the last isValidSelection call.
                PluginUtils.run(true,
                    new CheckOutImpl(activeTask, checkOutLevel, getAdaptedObjects(IWorkspaceObject.class)));
            }
            catch (Exception e)
            {
                // A failure is logged and shown through UIUtils instead of being passed back to
                // SWT.
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
            // Runs after both success and failure so listeners can refresh. Here getClass() is the
            // handler's own class.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
