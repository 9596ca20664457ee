/*
 * Gives a workbench object action a submenu instead of a single command. When the workbench
 * supplies the action, setActivePart registers this object as the action's menu creator. Each time
 * the submenu opens, its items are rebuilt by the subclass's fillMenu.
 */
package com.evrono.scm.actions;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IWorkbenchPart;

public abstract class MenuCreatorObjectAction extends ObjectAction implements IMenuCreator
{
    private static final Logger LOGGER = Logger.getLogger(MenuCreatorObjectAction.class.getName());

    @Override
    public void setActivePart(IAction action, IWorkbenchPart workbenchPart)
    {
        super.setActivePart(action, workbenchPart);
        // Registered on every part change, so the action always shows this submenu.
        action.setMenuCreator(this);
    }

    /**
     * Final and empty: choosing the action does nothing itself, and only the menu items do work.
     */
    @Override
    protected final void run()
    {
    }

    /**
     * Receives a menu whose previous items have already been disposed.
     */
    protected abstract void fillMenu(Menu menu);

    @Override
    public void dispose()
    {
    }

    @Override
    public Menu getMenu(Menu parent)
    {
        Menu menu = new Menu(parent);
        menu.addMenuListener(new MenuAdapter()
        {
            @Override
            public void menuShown(MenuEvent evt)
            {
                try
                {
                    Menu menu = (Menu)evt.getSource();
                    for (MenuItem menuItem : menu.getItems())
                    {
                        // Clearing first stops items from piling up each time the menu reopens.
                        menuItem.dispose();
                    }
                    fillMenu(menu);
                }
                catch (Exception e)
                {
                    // A failure is logged, and the menu may be left partly filled.
                    LOGGER.log(Level.WARNING, e.toString(), e);
                }
            }
        });
        return menu;
    }

    @Override
    public Menu getMenu(Control parent)
    {
        // No menu is offered for a control parent.
        return null;
    }
}
