/*
 * Offers a submenu of four check items that set the share status of selected workspace objects
 * belonging to the active task. isValidSelection caches the repository's active task and accepts
 * the selection only when every object fits that task. fillMenu ticks the item that matches the
 * objects' common status. Choosing an item runs ObjectChangeShareStatusImpl on all selected
 * objects with the cached task, then fires a change event.
 */
package com.evrono.scm.actions.changesharestatus;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.MenuAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

@SuppressWarnings("synthetic-access")
public class ObjectChangeShareStatusAction extends MenuAction {

    /**
     * Identifies this class
     */
    public static final String ID = ObjectChangeShareStatusAction.class.getName();

    /**
     * Cached by isValidSelection and handed to the worker when an item is chosen, so validation
     * must come before the menu is used.
     */
    private ITask activeTask;

    public ObjectChangeShareStatusAction() {
        super(2);
    }

    @Override
    protected boolean isValidSelection() {
        // Get the active task of the selected repository
        IRepository repository = getAdaptedObject(IRepository.class);
        this.activeTask = repository.getSession().getActiveTask();
        if (this.activeTask == null) {
            return false;
        }
        if (this.activeTask.getProperty("task-directory").isEmptyString()) {
            return false;
        }
        // Every selected object must pass all four checks; one failing object disables the action
        // for the whole selection, while an empty selection passes.
        for (IWorkspaceObject workspaceObject : getAdaptedObjects(IWorkspaceObject.class)) {
            // Make sure the object is not a DB object
            if (workspaceObject.getObjectType().isSchemaType()) {
                return false;
            }

            // Only allow objects from the active repository
            if (workspaceObject.getRepository() != this.activeTask.getRepository()) {
                return false;
            }

            // Make sure the object is assigned to the active task
            if (!workspaceObject.getProperty("objTask").valueEquals(this.activeTask.getProperty("task-num"))) {
                return false;
            }

            // Checked-in objects are rejected, so only objects still open in the task can change
            // status.
            if (workspaceObject.getObjectStatus() == Status.CHECKED_IN) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void fillMenu(Menu menu) {
        // Determine the display status of the menu item
        ShareStatus shareStatus = getAdaptedObject(IWorkspaceObject.class).getObjectShareStatus();
        for (IWorkspaceObject workspaceObject : getAdaptedObjects(IWorkspaceObject.class)) {
            if (shareStatus != workspaceObject.getObjectShareStatus()) {
                shareStatus = null;
                break;
            }
        }

        // Each item's listener is bound to its own status, so choosing it always requests that
        // status, even when it is already ticked.
        MenuItem menuItem = new MenuItem(menu, SWT.CHECK);
        menuItem.setText(ShareStatus.TASK.getDisplayText());
        menuItem.addSelectionListener(new SelectionHandler(ShareStatus.TASK));
        menuItem.setSelection(shareStatus == ShareStatus.TASK);

        menuItem = new MenuItem(menu, SWT.CHECK);
        menuItem.setText(ShareStatus.CENTRAL.getDisplayText());
        menuItem.addSelectionListener(new SelectionHandler(ShareStatus.CENTRAL));
        menuItem.setSelection(shareStatus == ShareStatus.CENTRAL);

        menuItem = new MenuItem(menu, SWT.CHECK);
        menuItem.setText(ShareStatus.GROUP.getDisplayText());
        menuItem.addSelectionListener(new SelectionHandler(ShareStatus.GROUP));
        menuItem.setSelection(shareStatus == ShareStatus.GROUP);

        menuItem = new MenuItem(menu, SWT.CHECK);
        menuItem.setText(ShareStatus.PUBLIC.getDisplayText());
        menuItem.addSelectionListener(new SelectionHandler(ShareStatus.PUBLIC));
        menuItem.setSelection(shareStatus == ShareStatus.PUBLIC);
    }

    private class SelectionHandler extends SelectionAdapter {

        private ShareStatus shareStatus;

        private SelectionHandler(ShareStatus shareStatus) {
            this.shareStatus = shareStatus;
        }

        @Override
        public void widgetSelected(SelectionEvent evt) {
            try {
                // Uses the selection as read from getAdaptedObjects at click time, together with
                // the task cached during validation.
                PluginUtils.run(true, new ObjectChangeShareStatusImpl(ObjectChangeShareStatusAction.this.activeTask,
                            this.shareStatus, getAdaptedObjects(IWorkspaceObject.class)));
            } catch (Exception e) {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
            // Fired even when the run threw, so views refresh after partial changes.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
