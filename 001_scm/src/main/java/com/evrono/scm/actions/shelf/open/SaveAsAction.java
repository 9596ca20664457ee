/*
 * Lets the user save a selected shelf item's content into a workspace file. runActionWithProgress
 * reads the item cached by isValidSelection, so it depends on that call having run first. The
 * chosen path is turned into an IFile, and the write is handed to SaveAsActionRunner through
 * PluginUtils.asyncExec.
 */
package com.evrono.scm.actions.shelf.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IShelfItem;

import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.dialogs.SaveAsDialog;

/**
 * The <code>SaveAsAction</code> prompts the user for a workspace location in
 * which to save the shelf item content.
 * The location is used to create an Eclipse {@link IFile} resource.
 */
public class SaveAsAction extends PluginAction {

    public static final String ID = SaveAsAction.class.getName();

    private IShelfItem shelfItem = null;

    /**
     * Default constructor.
     */
    public SaveAsAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() {
        // Any shelf item qualifies here, including binary ones, which OpenAction rejects.
        shelfItem = (IShelfItem) getAdaptedObject(IShelfItem.class);
        if (shelfItem != null) {
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() throws Exception {
        // Both entry points share one path, with a null monitor here, which SaveAsActionRunner
        // replaces with a NullProgressMonitor.
        runActionWithProgress(null);
    }

    @Override
    protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception {
        try {
            SaveAsDialog selDialog = new SaveAsDialog(getShell());
            // Fills the dialog in advance with the item's own name as the suggested file name.
            selDialog.setOriginalName(shelfItem.getName());
            if (selDialog.open() == Window.OK) {
                IPath savePath = selDialog.getResult();
                // The result is checked for null even after OK, and on cancel or a null result the
                // workspace is left untouched.
                if (savePath != null) {
                    // getFile only builds a handle, so the file need not exist yet; the runner
                    // decides between creating it and replacing its contents.
                    IFile saveFile = ResourcesPlugin.getWorkspace().getRoot().getFile(savePath);
                    PluginUtils.asyncExec(new SaveAsActionRunner(saveFile, shelfItem, progressMonitor));
                }
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
