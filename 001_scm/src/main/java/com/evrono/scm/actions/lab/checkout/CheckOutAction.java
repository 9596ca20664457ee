package com.evrono.scm.actions.lab.checkout;

import com.evrono.scm.actions.workspaceobject.checkout.CheckOutLevel;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.MenuAction;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Implements the Check Out action for a ILab object
 * 
 * @see ILab
 */
public class CheckOutAction extends MenuAction {

    public static final String ID = CheckOutAction.class.getName();

    /**
     * Used to maintain the workspace object
     */
    private IWorkspace workspace;
    /**
     * Used to maintain the active task
     */
    private ITask activeTask;

    /**
     * Constructor
     */
    public CheckOutAction() {
        super(2);
    }

    /**
     * Also caches activeTask and workspace, which fillMenu and the selection handlers read later.
     * Every selected lab must pass every check, so one failing lab disables the action. Without an
     * active task the action is disabled.
     */
    protected boolean isValidSelection() throws Exception {
        activeTask = SCMUtils.getActiveTask(getAdaptedObject(IRepository.class));
        if (activeTask == null) {
            return false;
        }
        workspace = activeTask.getWorkspace();
        for (ILab lab : getAdaptedObjects(ILab.class)) {
            // The lab must allow checkout and belong to the active task, matched on task number.
            if (!lab.getProperty("labCanCheckout").toBoolean()) {
                return false;
            }
            if (!lab.getProperty("labTask").valueEquals(activeTask.getProperty("task-num"))) {
                return false;
            }
            IWorkspaceObject object = lab.getWorkspaceObject();
            // An object already in work in progress cannot be checked out again.
            if (object.getObjectStatus() == Status.WORK_IN_PROGRESS) {
                return false;
            }
            // The object must be in the same repository and workspace as the active task.
            if (!SCMContextReference.areEqual(workspace.getRepository(), object.getRepository())) {
                return false;
            }
            if (!object.getProperty("wspace-id").valueEquals(workspace.getProperty("wspace-id"))) {
                return false;
            }
            // The user needs the permission tied to this object's type.
            if (!workspace.getUserPermissions().contains(object.getObjectType().getUserPermission())) {
                return false;
            }
        }
        return true;
    }

    protected void fillMenu(Menu menu) throws Exception {
        // CHECKOUT_LEVEL permission or a blank checkout-level shows all three items. Otherwise
        // only the item whose name matches the setting, ignoring case, is shown; "Revision" gives
        // only New Revision. A value matching no level gives an empty menu.
        boolean hasAll = workspace.getUserPermissions().contains(UserPermission.CHECKOUT_LEVEL);
        // Labels turn plural when more than one object is selected.
        boolean isMulti = getSelectionSize() > 1;
        String checkOutLevel = workspace.getProperty("checkout-level").getValue();
        if (checkOutLevel == null || checkOutLevel.trim().length() == 0) {
            hasAll = true;
        }
        if (hasAll || CheckOutLevel.version.name().equalsIgnoreCase(checkOutLevel)) {
            addVersionMenuItem(menu, isMulti);
        }
        if (hasAll || CheckOutLevel.revision.name().equalsIgnoreCase(checkOutLevel)) {
            addRevisionMenuItem(menu, isMulti);
        }
        if (hasAll || CheckOutLevel.patch.name().equalsIgnoreCase(checkOutLevel)) {
            addPatchMenuItem(menu, isMulti);
        }
    }

    /**
     * Adds a menu item that when selected checks out the objects at version level
     * 
     * @param menu the menu to add to
     * @param isMulti true if multiple objects are selected
     */
    private void addVersionMenuItem(Menu menu, boolean isMulti) {
        MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
        menuItem.addSelectionListener(new SelectionHandler(CheckOutLevel.version));
        menuItem.setText(isMulti ? "New Versions" : "New Version");
    }

    /**
     * Adds a menu item that when selected checks out the objects at revision level
     * 
     * @param menu the menu to add to
     * @param isMulti true if multiple objects are selected
     */
    private void addRevisionMenuItem(Menu menu, boolean isMulti) {
        MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
        menuItem.addSelectionListener(new SelectionHandler(CheckOutLevel.revision));
        menuItem.setText(isMulti ? "New Revisions" : "New Revision");
    }

    /**
     * Adds a menu item that when selected checks out the objects at patch level
     * 
     * @param menu the menu to add to
     * @param isMulti true if multiple objects are selected
     */
    private void addPatchMenuItem(Menu menu, boolean isMulti) {
        MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
        menuItem.addSelectionListener(new SelectionHandler(CheckOutLevel.patch));
        menuItem.setText(isMulti ? "New Patches" : "New Patch");
    }

    /**
     * Used to handle the user selecting a menu item
     */
    private class SelectionHandler extends SelectionAdapter {

        /**
         * Used to maintain the check out level for check out
         */
        private CheckOutLevel checkOutLevel;

        /**
         * Constructor
         */
        private SelectionHandler(CheckOutLevel checkOutLevel) {
            this.checkOutLevel = checkOutLevel;
        }

        /**
         * Executes the check out for the selected check out level
         */
        @Override
        public void widgetSelected(SelectionEvent evt) {
            try {
                // The selection is read again at click time, not taken from isValidSelection.
                ILab[] labObjects = getAdaptedObjects(ILab.class);
                PluginUtils.run(true, new CheckOutImpl(activeTask, checkOutLevel, labObjects));
            } catch (Exception e) {
                // Errors are reported here rather than thrown out of the SWT listener.
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }
}
