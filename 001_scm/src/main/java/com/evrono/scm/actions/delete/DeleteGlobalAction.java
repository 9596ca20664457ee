/*
 * Acts as the view's global Delete action by handing the work to one of several delete actions. On
 * each selection change it disables itself, then offers the selection to the delegates in order,
 * passing itself as the action argument. The scan stops once this action is enabled. Run then
 * forwards to whichever delegate was checked last.
 */
package com.evrono.scm.actions.delete;

import com.evrono.scm.actions.delete.object.DeleteObjectAction;
import com.evrono.scm.actions.delete.project.DeleteProjectAction;
import com.evrono.scm.actions.delete.repository.DeleteRepositoryAction;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.image.PlatformImage;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class DeleteGlobalAction extends Action implements ISelectionChangedListener {

    /**
     * Order matters: earlier delegates take priority when more than one would accept the same
     * selection.
     */
    private PluginAction[] deleteActions = {new SCMDeleteAction(), new DeleteObjectAction(),
        new DeleteProjectAction(), new DeleteRepositoryAction()};
    private PluginAction deleteAction;

    public DeleteGlobalAction(IWorkbenchPart workbenchPart, ISelectionProvider selectionProvider) {
        super("Delete", PlatformImage.IMG_TOOL_DELETE.getImageDescriptor());
        setId(ActionFactory.DELETE.getId());
        setEnabled(false);
        for (PluginAction deleteAction : deleteActions) {
            deleteAction.setActivePart(this, workbenchPart);
        }
        selectionProvider.addSelectionChangedListener(this);
    }

    @Override
    public void selectionChanged(SelectionChangedEvent evt) {
        setEnabled(false);
        // The condition rereads isEnabled after each delegate, so the loop stops with deleteAction
        // left on the delegate that enabled this action.
        for (int i = 0; i < deleteActions.length && !isEnabled(); i++) {
            deleteAction = deleteActions[i];
            deleteAction.selectionChanged(this, evt.getSelection());
        }
    }

    @Override
    public void run() {
        deleteAction.run(this);
    }

    public static void setGlobalAction(IViewSite viewSite, ISelectionProvider selectionProvider) {
        PluginUtils.setGlobalAction(viewSite, new IAction[] {new DeleteGlobalAction(viewSite.getPart(), selectionProvider)});
    }
}
