/*
 * Builds one popup menu shared by one or more viewers and refills it each time it opens with a
 * fixed sequence of named separators. The separators give contributed actions and subclass
 * overrides stable group names; only the global group adds an action itself, the delete handler,
 * when the site has one. Subclasses extend the menu by overriding the add methods, which
 * menuAboutToShow calls in a fixed order.
 */
package com.evrono.scm.views;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.actions.ActionFactory;

public class RepositoryContextMenu implements IMenuListener {

    protected IViewPart viewPart;
    protected IViewSite viewSite;

    public RepositoryContextMenu(IViewPart viewPart, Viewer... viewers) {
        this(viewPart.getViewSite(), viewers);
        // Assigned after the delegated constructor runs, so viewPart is null during it and stays
        // null when the view-site constructor is used directly.
        this.viewPart = viewPart;
    }

    public RepositoryContextMenu(IViewSite viewSite, Viewer... viewers) {
        this.viewSite = viewSite;
        MenuManager menuManager = new MenuManager("#PopupMenu");
        // The menu is emptied before each showing so menuAboutToShow rebuilds it from scratch;
        // without this, separators would accumulate on every opening.
        menuManager.setRemoveAllWhenShown(true);
        menuManager.addMenuListener(this);
        for (Viewer viewer : viewers) {
            // Registering with the site lets other plug-ins contribute to the named groups for
            // this viewer; one manager serves all viewers, each getting its own Menu control.
            viewSite.registerContextMenu(menuManager, viewer);
            Menu menu = menuManager.createContextMenu(viewer.getControl());
            viewer.getControl().setMenu(menu);
        }
    }

    /**
     * The call order here is the menu's top-to-bottom group order.
     */
    public void menuAboutToShow(IMenuManager menuManager) {
        addHeader(menuManager);
        addRepository(menuManager);
        addTask(menuManager);
        addSchema(menuManager);
        addWorkspace(menuManager);
        addContent(menuManager);
        addGlobal(menuManager);
        addObject(menuManager);
        addAdditions(menuManager);
        addFooter(menuManager);
    }

    protected void addHeader(IMenuManager menuManager) {
        menuManager.add(new Separator("header"));
    }

    protected void addRepository(IMenuManager menuManager) {
        menuManager.add(new Separator("repository"));
    }

    protected void addTask(IMenuManager menuManager) {
        menuManager.add(new Separator("task"));
    }

    protected void addSchema(IMenuManager menuManager) {
        menuManager.add(new Separator("schema"));
    }

    protected void addWorkspace(IMenuManager menuManager) {
        menuManager.add(new Separator("workspace"));
    }

    protected void addContent(IMenuManager menuManager) {
        menuManager.add(new Separator("content"));
    }

    protected void addGlobal(IMenuManager menuManager) {
        IAction deleteAction = viewSite.getActionBars().getGlobalActionHandler(ActionFactory.DELETE.getId());
        // The global separator is added only together with the delete handler, so the group is
        // absent when none is registered.
        if (deleteAction != null) {
            menuManager.add(new Separator("global"));
            menuManager.add(deleteAction);
        }
    }

    protected void addObject(IMenuManager menuManager) {
        menuManager.add(new Separator("object"));
    }

    protected void addAdditions(IMenuManager menuManager) {
        menuManager.add(new Separator("additions"));
    }

    protected void addFooter(IMenuManager menuManager) {
        menuManager.add(new Separator("footer"));
    }
}
