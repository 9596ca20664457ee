package com.evrono.scm.eclipse.ui.action;

import java.util.logging.Level;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

/**
 * A plug-in action that opens a menu: subclasses fill it with items for the current selection in
 * {@link #fillMenu(Menu)}.
 */
public abstract class MenuAction extends PluginAction implements IMenuCreator
{
    private Menu menu;

    /**
     * Constructor
     * 
     * @param style the selection style, as for {@link PluginAction#PluginAction(int)}
     */
    protected MenuAction(int style)
    {
        super(style);
    }

    /**
     * The action, whether this one or the workbench's proxy, gets this object as its menu creator.
     */
    @Override
    protected void setAction(IAction action)
    {
        super.setAction(action);
        action.setMenuCreator(this);
    }

    /**
     * Fills the menu with the items for the current selection
     * 
     * @param menu the menu
     * @throws Exception when the items cannot be made
     */
    protected abstract void fillMenu(Menu menu) throws Exception;

    @Override
    public Menu getMenu(Control parent)
    {
        disposeMenu();
        menu = new Menu(parent);
        return fill(menu);
    }

    @Override
    public Menu getMenu(Menu parent)
    {
        disposeMenu();
        menu = new Menu(parent);
        return fill(menu);
    }

    private Menu fill(Menu menu)
    {
        try
        {
            fillMenu(menu);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return menu;
    }

    private void disposeMenu()
    {
        if (menu != null && !menu.isDisposed())
        {
            menu.dispose();
        }
        menu = null;
    }

    @Override
    public void dispose()
    {
        disposeMenu();
        super.dispose();
    }
}
