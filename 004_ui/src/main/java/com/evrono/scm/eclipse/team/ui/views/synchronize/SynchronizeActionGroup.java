/*
 * Base for action groups that put a subclass-supplied set of SynchronizeModelActions on a
 * synchronize page. The set is added to both the toolbar and the context menu. initialize fills
 * both action arrays, so it must run before fillActionBars, fillContextMenu or modelChanged, which
 * would otherwise iterate a null array. When the model changes, only the toolbar actions are given
 * the page's current selection again.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize;

import com.evrono.scm.eclipse.plugin.PluginUtils;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.team.ui.synchronize.ISynchronizeModelElement;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelAction;
import org.eclipse.team.ui.synchronize.SynchronizePageActionGroup;
import org.eclipse.ui.IActionBars;

/**
 * This abstract class implements a synchronize action group.
 */
public abstract class SynchronizeActionGroup extends SynchronizePageActionGroup
{
    /** Reference to the toolbar model actions */
    private SynchronizeModelAction[] toolbarActions;

    /** Reference to the context menu actions */
    private SynchronizeModelAction[] contextMenuActions;

    /**
     * @param configuration the ISynchronizePageConfiguration
     * @return the SynchronizeModelAction's to be created
     */
    protected abstract SynchronizeModelAction[] createModelActions(ISynchronizePageConfiguration configuration);

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.SynchronizePageActionGroup#initialize(org.eclipse.team.ui.synchronize.
     * ISynchronizePageConfiguration)
     */
    @Override
    public void initialize(ISynchronizePageConfiguration configuration) {
        super.initialize(configuration);
        // createModelActions is called once per location, so the toolbar and the context menu hold
        // distinct action objects rather than sharing instances.
        toolbarActions = createModelActions(configuration);
        contextMenuActions = createModelActions(configuration);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.SynchronizePageActionGroup#fillActionBars(org.eclipse.ui.IActionBars)
     */
    @Override
    public void fillActionBars(IActionBars actionBars) {
        super.fillActionBars(actionBars);
        IToolBarManager tb = actionBars.getToolBarManager();
        // Actions are added in the order the subclass returned them.
        for (SynchronizeModelAction action : toolbarActions) {
            tb.add(action);
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.SynchronizePageActionGroup#fillContextMenu(org.eclipse.jface.action.IMenuManager)
     */
    @Override
    public void fillContextMenu(IMenuManager menu) {
        super.fillContextMenu(menu);
        // These menu instances are separate from the toolbar ones and are not updated by
        // modelChanged.
        for (SynchronizeModelAction action : contextMenuActions) {
            menu.add(action);
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.SynchronizePageActionGroup#modelChanged(org.eclipse.team.ui.synchronize.
     * ISynchronizeModelElement)
     */
    @Override
    public void modelChanged(ISynchronizeModelElement root) {

        // The refresh is deferred through PluginUtils.asyncExec. The selection is therefore read
        // when the runnable executes, not at the moment the model changed.
        PluginUtils.asyncExec(new Runnable() {
            @Override
            public void run() {
                ISelectionProvider provider = getConfiguration().getSite().getSelectionProvider();
                ISelection selection = provider.getSelection();
                // Feeding the current selection back to each toolbar action lets it re-check its
                // enablement against the changed model.
                for (SynchronizeModelAction action : toolbarActions) {
                    action.selectionChanged(selection);
                }
            }
        });
    }

}
