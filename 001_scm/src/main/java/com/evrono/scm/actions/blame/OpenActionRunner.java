/*
 * Runnable that opens the blame text of one version part in the default text editor on the given
 * page, through a BlameEditorInput, whatever the part's file type. Editor start-up failures are
 * logged and reported in a dialog, while any other exception is only logged.
 */
package com.evrono.scm.actions.blame;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IVersion;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;

public class OpenActionRunner implements Runnable {

    private final IVersion versionObject;
    private final int partNum;
    private final IWorkbenchPage workbenchPage;
    private static final Logger LOGGER = LoggerUtils.getLogger(OpenActionRunner.class);

    public OpenActionRunner(IWorkbenchPage workbenchPage, IVersion versionObject, int partNum) {
        this.versionObject = versionObject;
        this.partNum = partNum;
        this.workbenchPage = workbenchPage;
    }

    @Override
    public void run() {
        try {
            IEditorInput backupEditorInput = new BlameEditorInput(versionObject, partNum);
            // Unlike opening a backup part, no editor lookup by name is made here; the blame text
            // always goes to the text editor.
            IEditorDescriptor editor = PluginUtils.getWorkbench().getEditorRegistry()
                    .findEditor("org.eclipse.ui.DefaultTextEditor");
            IDE.openEditor(workbenchPage, backupEditorInput, editor.getId());
        } catch (PartInitException pe) {
            LOGGER.log(Level.WARNING, pe.toString(), pe);
            // The dialog shows the exception message at severe level, while the log records the
            // exception as a warning.
            MessageDialog.open("Open", pe.getMessage(), Level.SEVERE);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }
}
