package com.evrono.scm.eclipse.team.ui;

import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.ui.view.ContextMenu;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Context menu that adds separator groups for file nodes, folder nodes and nodes.
 */
public class RTBContextMenu extends ContextMenu
{
    /**
     * Constructor
     * 
     * @param workbenchPartSite The workbench part site that context menu belongs to
     * @param viewer The viewer
     */
    public RTBContextMenu(IWorkbenchPartSite workbenchPartSite, Viewer viewer)
    {
        super(workbenchPartSite, viewer);
    }

    /**
     * Adds the separator group for file nodes
     * 
     * @param menuManager The menu manager
     */
    protected void addFileNodeSeparator(IMenuManager menuManager)
    {
        // The group id is the interface's simple name ("IRTBFileNode"), so menu contributions find
        // this group by that string; renaming the interface changes the id.
        menuManager.add(new Separator(IRTBFileNode.class.getSimpleName()));
    }

    /**
     * Adds the separator group for folder nodes
     * 
     * @param menuManager The menu manager
     */
    protected void addFolderNodeSeparator(IMenuManager menuManager)
    {
        menuManager.add(new Separator(IRTBFolderNode.class.getSimpleName()));
    }

    /**
     * Adds the separator group for nodes
     * 
     * @param menuManager The menu manager
     */
    protected void addNodeSeparator(IMenuManager menuManager)
    {
        menuManager.add(new Separator(IRTBNode.class.getSimpleName()));
    }

    /**
     * Adds all separator groups
     * 
     * @param menuManager The menu manager
     */
    protected void addSeparators(IMenuManager menuManager)
    {
        // Groups are appended in this order: file nodes, folder nodes, then nodes, so entries
        // placed in a later group appear lower in the menu.
        addFileNodeSeparator(menuManager);
        addFolderNodeSeparator(menuManager);
        addNodeSeparator(menuManager);
    }
}
