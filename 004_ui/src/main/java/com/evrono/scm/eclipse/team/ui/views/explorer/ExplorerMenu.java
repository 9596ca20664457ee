/*
 * Builds the explorer tree's context menu. It appends create-folder and edit actions after the
 * base node items. It adds a delete action in a "global" group only when the menu's viewer is the
 * selection provider of a view site. That delete action also becomes the view's Delete handler.
 */
package com.evrono.scm.eclipse.team.ui.views.explorer;

import com.evrono.scm.eclipse.team.ui.RTBContextMenu;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.actions.ActionFactory;

class ExplorerMenu
    extends RTBContextMenu
{
    /**
     * Constructs this context menu
     * 
     * @param workbenchPartSite the workbench part site of the command's origination
     * @param viewer the viewer for which to provide an action
     */
    ExplorerMenu(IWorkbenchPartSite workbenchPartSite, Viewer viewer)
    {
        super(workbenchPartSite, viewer);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.ContextMenu#addNodeSeparator(org.eclipse.jface.action.IMenuManager)
     */
    @Override
    protected void addNodeSeparator(IMenuManager menuManager)
    {
        // The base items go first, so the two explorer actions follow them.
        super.addNodeSeparator(menuManager);
        menuManager.add(new ExplorerCreateFolderAction(getWorkbenchPartSite().getPart()));
        menuManager.add(new ExplorerEditAction(getWorkbenchPartSite().getPart()));
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.ContextMenu#addGlobalSeparator(org.eclipse.jface.action.IMenuManager)
     */
    @Override
    protected void addGlobalSeparator(IMenuManager menuManager)
    {
        IWorkbenchPartSite workbenchPartSite = this.getWorkbenchPartSite();
        Viewer viewer = this.getViewer();
        // Outside a view, or when another control provides the selection, no delete entry is added
        // and the Delete key handler is left as it was.
        if (workbenchPartSite instanceof IViewSite &&
            workbenchPartSite.getSelectionProvider() == viewer)
        {
            IViewSite viewSite = (IViewSite) workbenchPartSite;
            ExplorerDeleteAction deleteAction = new ExplorerDeleteAction(workbenchPartSite.getPart());
            menuManager.add(new Separator("global"));
            menuManager.add(deleteAction);
            // Registering under the workbench DELETE id makes the Delete command run the same
            // action instance as the menu item.
            viewSite.getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
        }
    }
}
