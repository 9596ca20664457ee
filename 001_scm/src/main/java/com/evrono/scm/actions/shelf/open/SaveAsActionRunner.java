/*
 * Writes a shelf item's content into a workspace file, either creating the file or replacing what
 * it holds. Errors are logged and shown in a dialog instead of thrown, because Runnable.run cannot
 * pass checked exceptions on.
 */
package com.evrono.scm.actions.shelf.open;

import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IShelfItem;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class SaveAsActionRunner implements Runnable {

    private final IShelfItem shelfItem;
    private final IFile saveFile;
    private IProgressMonitor progressMonitor;
    private static final Logger LOGGER = LoggerUtils.getLogger(SaveAsActionRunner.class);

    public SaveAsActionRunner(IFile saveFile, IShelfItem shelfItem, IProgressMonitor progressMonitor) {
        this.shelfItem = shelfItem;
        this.saveFile = saveFile;
        this.progressMonitor = progressMonitor;
    }

    @Override
    public void run() {
        try {
            // A null monitor, as passed from runAction, is replaced so the resource calls always
            // receive one.
            if (progressMonitor == null) {
                progressMonitor = new NullProgressMonitor();
            }

            // Existing files get setContents and new ones get create, because create fails on an
            // existing resource and setContents fails on a missing one.
            if (saveFile.exists()) {
                // FORCE lets the write go ahead even when the file is out of sync with the local
                // file system.
                saveFile.setContents(shelfItem.getContent(), IFile.FORCE, progressMonitor);
            } else {
                saveFile.create(shelfItem.getContent(), IFile.FORCE, progressMonitor);
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
            MessageDialog.open("Save As", e.getMessage(), Level.SEVERE);
        }
    }
}
