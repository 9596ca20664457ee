/*
 * Runnable that opens one backup part in an editor on the given page. It wraps the part in a
 * BackupEditorInput and picks the editor registered for the part's name. When that choice is the
 * system external editor, it uses the default text editor instead. Editor start-up failures are
 * logged and shown in a dialog, while other failures are only logged.
 */
package com.evrono.scm.actions.backup.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IBackup;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;

public class OpenActionRunner implements Runnable {

    private final IBackup backupObject;
    private final int partNum;
    private final IWorkbenchPage workbenchPage;
    private static final Logger LOGGER = LoggerUtils.getLogger(OpenActionRunner.class);

    public OpenActionRunner(IWorkbenchPage workbenchPage, IBackup backupObject, int partNum) {
        this.backupObject = backupObject;
        this.partNum = partNum;
        this.workbenchPage = workbenchPage;
    }

    @Override
    public void run() {
        try {
            IEditorInput backupEditorInput = new BackupEditorInput(backupObject, partNum);
            IEditorDescriptor editor = IDE.getEditorDescriptor(backupEditorInput.getName());
            // When the lookup by name resolves to the system external editor, the text editor is
            // used so that the content opens inside the workbench.
            if (editor.getId().equals("org.eclipse.ui.systemExternalEditor")) {
                editor = PluginUtils.getWorkbench().getEditorRegistry()
                        .findEditor("org.eclipse.ui.DefaultTextEditor");
            }
            IDE.openEditor(workbenchPage, backupEditorInput, editor.getId());
        } catch (PartInitException pe) {
            LOGGER.log(Level.WARNING, pe.toString(), pe);
            MessageDialog.open("Open", pe.getMessage(), Level.SEVERE);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }
}
