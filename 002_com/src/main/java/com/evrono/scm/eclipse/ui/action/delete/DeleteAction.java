/*
 * Deletes every Deletable adapted from the current selection, or a fixed set given to the
 * constructor. Style 6 makes a selection required and allows multiple selection.
 * PluginAction.selectionChanged therefore disables the action on an empty selection before
 * isValidSelection runs. That check also stores the array that runAction later deletes.
 */
package com.evrono.scm.eclipse.ui.action.delete;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.image.PlatformImage;

import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Provides an action to delete objects
 */
public class DeleteAction extends PluginAction
{
    /**
     * Set by the varargs constructor or by each isValidSelection call; null for the other
     * constructors until a selection has been checked.
     */
    private Deletable[] deletables;

    public DeleteAction()
    {
        // 6 keeps bits 2 and 4, so a selection is required and several items may be selected.
        super(6);
    }

    public DeleteAction(IWorkbenchPart part)
    {
        super(6, part);
    }

    public DeleteAction(Deletable... deletables)
    {
        super(6);
        this.deletables = deletables;
        this.initialize();
        // Runs after initialize, which disables the action; a zero-length set stays disabled.
        this.setEnabled(deletables.length > 0);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#initialize()
     */
    @Override
    protected void initialize()
    {
        this.setText("Delete");
        this.setImageDescriptor(PlatformImage.IMG_TOOL_DELETE.getImageDescriptor(true));
        this.setDisabledImageDescriptor(PlatformImage.IMG_TOOL_DELETE.getImageDescriptor(false));
        this.setEnabled(false);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection()
    {
        // Rebuilt on each selection change, so runAction deletes what the last checked selection
        // held.
        this.deletables = this.getAdaptedObjects(Deletable.class);
        if (this.deletables.length == 0)
        {
            return false;
        }
        // One refusing item disables the whole action, e.g. three selected with one not deletable
        // gives false.
        for (Deletable deletable : this.deletables)
        {
            if (!deletable.isDeletable())
            {
                return false;
            }
        }
        return true;
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception
    {
        // This replaces PluginAction.runAction, so the confirmation is asked here.
        if (!doConfirmation())
        {
            // doConfirmation returns true unless a subclass overrides it.
            return;
        }
        for (Deletable deletable : this.deletables)
        {
            // An exception stops the loop and is reported by PluginAction.run; earlier deletions
            // stay done.
            deletable.delete();
        }
    }

    /**
     * Registers a delete action on the view's selection as the view's global Delete handler
     * 
     * @param viewSite the view's site
     */
    public static void addGlobalAction(IViewSite viewSite)
    {
        // The part constructor applies the view's current selection and listens for later changes.
        DeleteAction deleteAction = new DeleteAction(viewSite.getPart());
        deleteAction.setId(ActionFactory.DELETE.getId());
        PluginUtils.setGlobalAction(viewSite, deleteAction);
    }
}
