/*
 * Builds the Schema Explorer context menu: the inherited repository entries, followed by a New
 * submenu holding the create actions for aliases, sequences, indexes, table triggers and field
 * triggers. The five actions are looked up once per menu instance for the owning view part. Each
 * time the menu is filled, only the actions enabled at that moment go into the submenu, in a fixed
 * order.
 */
package com.evrono.scm.views.schema;

import com.evrono.scm.actions.create.alias.CreateAliasAction;
import com.evrono.scm.actions.create.index.CreateIndexAction;
import com.evrono.scm.actions.create.sequence.CreateSequenceAction;
import com.evrono.scm.actions.create.trigger.CreateFieldTriggerAction;
import com.evrono.scm.actions.create.trigger.CreateTableTriggerAction;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.views.RepositoryContextMenu;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IViewPart;

/**
 * Context menus for the Schema Explorer
 */
public class SchemaContextMenu extends RepositoryContextMenu {

    private PluginAction createAliasAction;
    private PluginAction createSequenceAction;
    private PluginAction createIndexAction;
    private PluginAction createTableTriggerAction;
    private PluginAction createFieldTriggerAction;

    /**
     * Constructs the SchemaContextMenu
     * @param viewPart - the owner's view part
     * @param viewers - the viewers associated with the menu
     */
    public SchemaContextMenu(IViewPart viewPart, Viewer... viewers) {
        super(viewPart, viewers);
        // Actions are resolved once here and reused on every fill, so whether an action appears
        // depends only on its enabled state at fill time.
        this.createAliasAction = PluginAction.getAction(CreateAliasAction.ID, viewPart);
        this.createSequenceAction = PluginAction.getAction(CreateSequenceAction.ID, viewPart);
        this.createIndexAction = PluginAction.getAction(CreateIndexAction.ID, viewPart);
        this.createTableTriggerAction = PluginAction.getAction(CreateTableTriggerAction.ID, viewPart);
        this.createFieldTriggerAction = PluginAction.getAction(CreateFieldTriggerAction.ID, viewPart);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.views.RepositoryContextMenu#addContent(org.eclipse.jface.action.IMenuManager)
     */
    @Override
    protected void addContent(IMenuManager menu) {
        super.addContent(menu);
        // A new submenu is built on each fill, so an action disabled since the last fill is not
        // carried over.
        MenuManager newMenu = new MenuManager("New", "com.evrono.scm.menu.new");
        if (createAliasAction.isEnabled()) {
            newMenu.add(createAliasAction);
        }
        if (createSequenceAction.isEnabled()) {
            newMenu.add(createSequenceAction);
        }
        if (createIndexAction.isEnabled()) {
            newMenu.add(createIndexAction);
        }
        if (createTableTriggerAction.isEnabled()) {
            newMenu.add(createTableTriggerAction);
        }
        if (createFieldTriggerAction.isEnabled()) {
            newMenu.add(createFieldTriggerAction);
        }
        // The submenu is added even when no action was enabled, in which case it is empty.
        menu.add(newMenu);
    }
}
