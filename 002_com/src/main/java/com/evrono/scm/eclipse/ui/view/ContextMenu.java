package com.evrono.scm.eclipse.ui.view;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.search.ui.ISearchResultViewPart;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Reusable context menu
 */
@SuppressWarnings("rawtypes")
public class ContextMenu extends MenuManager implements IMenuListener {

    /*
     * The separators added to the context menu
     */
    public static final String HEADER = "header";
    public static final String CONTENT = "content";
    public static final String GLOBAL = "global";
    public static final String ADDITIONS = "additions";
    public static final String FOOTER = "footer";

    private IWorkbenchPartSite workbenchPartSite;
    private Viewer viewer;

    /**
     * Constructor receiving the owner of the menu and the viewer used to get the selection.
     * @param workbenchPart the workbenchPart owner of the menu
     * @param viewer the viewer used to get the selection
     */
    public ContextMenu(IWorkbenchPart workbenchPart, Viewer viewer) {
        this(workbenchPart.getSite(), viewer);
    }

    /**
     * Constructor receiving the site of the menu and the viewer.
     * @param workbenchPartSite the site of the menu
     * @param viewer the viewer used to get the selection.
     */
    public ContextMenu(IWorkbenchPartSite workbenchPartSite, Viewer viewer) {
        // The id of this menu manager.
        super("#PopupMenu");

        this.workbenchPartSite = workbenchPartSite;
        this.viewer = viewer;
        // Items are removed each time the menu is shown and rebuilt by menuAboutToShow, so the
        // menu follows the current selection and handlers.
        setRemoveAllWhenShown(true);
        addMenuListener(this);
        // Registering with the site lets contributions for this viewer land in the named separator
        // groups, such as ADDITIONS.
        workbenchPartSite.registerContextMenu(this, viewer);

        // The SWT menu is created once and attached to the viewer's control.
        Menu menu = createContextMenu(viewer.getControl());
        viewer.getControl().setMenu(menu);
    }

    /**
     * @return the partSite of this context menu
     */
    protected IWorkbenchPartSite getWorkbenchPartSite() {
        return workbenchPartSite;
    }

    /**
     * @return the viewer of this context menu
     */
    protected Viewer getViewer() {
        return viewer;
    }

    /**
     * @return whether the site is a view site whose selection provider is this viewer
     * or whose part is a search result view part
     */
    protected boolean viewerMatchPartSite() {
        // Only a view site has action bars with global handlers. The casts to IViewSite below rely
        // on this check.
        return workbenchPartSite instanceof IViewSite
            && (workbenchPartSite.getSelectionProvider() == viewer
                || workbenchPartSite.getPart() instanceof ISearchResultViewPart);
    }

    /**
     * Adds items right after the header separator such as the Refresh action. This is
     * called when this menu manager is about to show.
     * @param menuManager the menu manager to populate
     */
    protected void addHeaderSeparator(IMenuManager menuManager) {

        // The header separator is always added, even when there is no refresh handler to follow
        // it.
        menuManager.add(new Separator(HEADER));
        if (viewerMatchPartSite()) {
            // add the refresh action
            IViewSite viewSite = (IViewSite) workbenchPartSite;
            IAction refreshAction = viewSite.getActionBars().getGlobalActionHandler(ActionFactory.REFRESH.getId());
            if (refreshAction != null) {
                menuManager.add(refreshAction);
            }
        }
    }

    /**
     * Goes between the header and the global.
     * @param menuManager the menu manager to populate
     */
    protected void addContentSeparator(IMenuManager menuManager) {
        menuManager.add(new Separator(CONTENT));
    }

    /**
     * Adds items right after the content separator.
     * @param menuManager the menu manager to populate
     */
    protected void addSeparators(IMenuManager menuManager) {
    }

    /**
     * Adds the cut, copy, paste and delete actions to the menu manager. This is called when this menu manager is about to show.
     * @param menuManager the menu manager to populate
     */
    protected void addGlobalSeparator(IMenuManager menuManager) {

        // The GLOBAL separator is added only when at least one of the four handlers exists, so no
        // empty group appears. The items always keep the order cut, copy, paste, delete.
        if (viewerMatchPartSite()) {
            // add the cut, copy, paste and delete actions
            IViewSite viewSite = (IViewSite) workbenchPartSite;
            IAction cutAction = viewSite.getActionBars().getGlobalActionHandler(ActionFactory.CUT.getId());
            IAction copyAction = viewSite.getActionBars().getGlobalActionHandler(ActionFactory.COPY.getId());
            IAction pasteAction = viewSite.getActionBars().getGlobalActionHandler(ActionFactory.PASTE.getId());
            IAction deleteAction = viewSite.getActionBars().getGlobalActionHandler(ActionFactory.DELETE.getId());
            if (cutAction != null || copyAction != null || pasteAction != null || deleteAction != null) {
                menuManager.add(new Separator(GLOBAL));
            }
            if (cutAction != null) {
                menuManager.add(cutAction);
            }
            if (copyAction != null) {
                menuManager.add(copyAction);
            }
            if (pasteAction != null) {
                menuManager.add(pasteAction);
            }
            if (deleteAction != null) {
                menuManager.add(deleteAction);
            }
        }

    }

    /**
     * @param menuManager the menu manager to populate
     */
    protected void addAdditionsSeparator(IMenuManager menuManager) {
        menuManager.add(new Separator(ADDITIONS));
    }

    /**
     * @param menuManager the menu manager to populate
     */
    protected void addFooterSeparator(IMenuManager menuManager) {
        menuManager.add(new Separator(FOOTER));
        // Properties comes last, after the footer separator.
        if (viewerMatchPartSite()) {
            IViewSite viewSite = (IViewSite) workbenchPartSite;
            IAction propertiesAction = viewSite.getActionBars().getGlobalActionHandler(ActionFactory.PROPERTIES.getId());
            if (propertiesAction != null) {
                menuManager.add(propertiesAction);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.IMenuListener#menuAboutToShow(org.eclipse.jface.action.IMenuManager)
     */
    final public void menuAboutToShow(IMenuManager menuManager) {
        // This order fixes the group order of the menu: header, content, subclass items, global,
        // additions, footer. The method is final, so subclasses change the contents but not the
        // sequence.
        addHeaderSeparator(menuManager);
        addContentSeparator(menuManager);
        addSeparators(menuManager);
        addGlobalSeparator(menuManager);
        addAdditionsSeparator(menuManager);
        addFooterSeparator(menuManager);
    }
}
