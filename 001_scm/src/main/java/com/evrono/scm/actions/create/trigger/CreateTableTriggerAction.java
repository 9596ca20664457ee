/*
 * Offers a menu of table trigger events for an active PFILE workspace object whose workspace
 * grants PFILE_OBJECTS. isValidSelection stores the object in a field that fillMenu and each
 * item's SelectionHandler later read, so it must run before either of them. fillMenu lists only
 * the trigger types the table does not have yet. Choosing one builds a CreateTableTrigger of that
 * type and opens the trigger dialog in table mode, where the event combo is filled from the
 * trigger and then disabled.
 */
package com.evrono.scm.actions.create.trigger;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.MenuAction;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableTrigger;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.UserPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Implements the create trigger action for tables
 */
public class CreateTableTriggerAction extends MenuAction
{
    public static final String ID = CreateTableTriggerAction.class.getName();
    /**
     * Set only by isValidSelection, and each call overwrites it. The menu handlers read it when
     * they run.
     */
    private IWorkspaceObject workspaceObject;

    /**
     * Constructor
     */
    public CreateTableTriggerAction()
    {
        super(4);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.MenuAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception
    {
        workspaceObject = getTreeNodeObject(IWorkspaceObject.class, IDatabaseTableTrigger.class, false);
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
        if (!workspace.getUserPermissions().contains(UserPermission.PFILE_OBJECTS))
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.MenuAction#fillMenu(org.eclipse.swt.widgets.Menu)
     */
    @Override
    protected void fillMenu(Menu menu) throws Exception
    {
        // Starts from every defined type and removes those in use. For example, with four types
        // and existing triggers for two of them, only two menu items are built; if every type is
        // in use, the menu gets no items.
        List<IDatabaseTableTrigger.Type> types = new ArrayList<IDatabaseTableTrigger.Type>();
        JavaUtils.addAll(types, IDatabaseTableTrigger.Type.values());
        // Remove the events already tied to this table
        IDatabaseTable databaseTable;
        // The cast requires the object's database object to be a table; any other kind throws
        // ClassCastException out of fillMenu.
        databaseTable = (IDatabaseTable)workspaceObject.getDatabaseObject();
        for (IDatabaseTableTrigger tableTrigger : databaseTable.getDatabaseTableTriggers())
        {
            // List.remove drops one matching entry and ignores types already removed, so two
            // triggers of the same type cause no error.
            types.remove(tableTrigger.getType());
        }
        // Add the remaining options
        for (IDatabaseTableTrigger.Type type : types)
        {
            MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
            menuItem.addSelectionListener(new SelectionHandler(type));
            menuItem.setText(type.getText());
        }
    }

    /**
     * Implements the selection handler
     */
    private class SelectionHandler extends SelectionAdapter
    {
        /**
         * Fixed per menu item, so the handler creates exactly the type whose text that item shows.
         */
        private IDatabaseTableTrigger.Type type;

        /**
         * Private Constructor
         * @param type the trigger type to create
         */
        private SelectionHandler(IDatabaseTableTrigger.Type type)
        {
            this.type = type;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent
         * )
         */
        @Override
        public void widgetSelected(SelectionEvent evt)
        {
            try
            {
                // Create the table trigger and open the dialog for it
                IDatabaseTable databaseTable =
                    PluginUtils.adapt(workspaceObject, IDatabaseTable.class);
                CreateTableTrigger createDatabaseTableTrigger = 
                    new CreateTableTrigger(databaseTable, type);
                CreateTriggerDialog dialog =
                    new CreateTriggerDialog(getShell(), createDatabaseTableTrigger, true);
                dialog.open();
            }
            catch (Exception e)
            {
                // A listener method cannot throw checked exceptions, so failures are reported here
                // and the click simply ends.
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }
}
