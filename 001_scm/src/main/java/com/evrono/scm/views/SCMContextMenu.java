package com.evrono.scm.views;

import com.evrono.scm.eclipse.ui.view.ContextMenu;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Extends ContextMenu to add the admin and develop menu groups
 */
public class SCMContextMenu extends ContextMenu
{
    /**
     * Constructor
     * 
     * @param workbenchPart The workbench part
     * @param viewer The viewer
     */
    public SCMContextMenu(IWorkbenchPart workbenchPart, Viewer viewer)
    {
        super(workbenchPart, viewer);
    }

    /**
     * Constructor
     * 
     * @param workbenchPartSite The workbench part site
     * @param viewer The viewer
     */
    public SCMContextMenu(IWorkbenchPartSite workbenchPartSite, Viewer viewer)
    {
        super(workbenchPartSite, viewer);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.view.ContextMenu#addContentSeparator(org.eclipse.jface.action.IMenuManager)
     */
    @Override
    protected void addContentSeparator(IMenuManager menuManager)
    {
        // These two groups are added before the base separator, so they come ahead of whatever the
        // base class adds. Actions contributed to "admin" or "develop" rely on these group ids.
        menuManager.add(new Separator("admin"));
        menuManager.add(new Separator("develop"));
        super.addContentSeparator(menuManager);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.view.ContextMenu#addGlobalSeparator(org.eclipse.jface.action.IMenuManager)
     */
    @Override
    protected void addGlobalSeparator(IMenuManager menuManager)
    {
        // No extra groups here; the base behaviour is kept.
        super.addGlobalSeparator(menuManager);
    }
}
