/*
 * Opens a shelf item in a workbench editor, and is meant to run on the UI thread; OpenAction posts
 * it there through PluginUtils.asyncExec. It wraps the item in a ShelfItemEditorInput, picks an
 * editor from the input's name and opens it on the page it was given.
 */
package com.evrono.scm.actions.shelf.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IShelfItem;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;

@SuppressWarnings("restriction")
public class OpenActionRunner implements Runnable {

    private final IShelfItem shelfItem;
    private final IWorkbenchPage workbenchPage;
    private static final Logger LOGGER = LoggerUtils.getLogger(OpenActionRunner.class);

    public OpenActionRunner(IWorkbenchPage workbenchPage, IShelfItem shelfItem) {
        this.shelfItem = shelfItem;
        this.workbenchPage = workbenchPage;
    }

    @Override
    public void run() {
        try {
            IEditorInput shelfEditorInput = new ShelfItemEditorInput(shelfItem);
            // The editor is chosen from the item name alone, so the name's extension decides which
            // editor association applies.
            IEditorDescriptor editor = IDE.getEditorDescriptor(shelfEditorInput.getName());
            // If the name maps to the system external editor, the internal default text editor is
            // used instead, so the content stays inside the workbench.
            if (editor.getId().equals("org.eclipse.ui.systemExternalEditor")) {
                editor = PluginUtils.getWorkbench().getEditorRegistry().findEditor("org.eclipse.ui.DefaultTextEditor");
            }
            IDE.openEditor(workbenchPage, shelfEditorInput, editor.getId());
        } catch (PartInitException pe) {
            LOGGER.log(Level.WARNING, pe.toString(), pe);
            MessageDialog.open("Open", pe.getMessage(), Level.SEVERE);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }
}
