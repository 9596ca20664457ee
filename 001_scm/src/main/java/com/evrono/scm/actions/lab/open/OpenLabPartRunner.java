package com.evrono.scm.actions.lab.open;

import com.evrono.scm.actions.open.OpenImpl;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.resource.ResourceManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.IDE;

/**
 * OpenLabPartRunner class provides the implementation for opening lab object parts using the system default editor
 * based on the file type.
 */
public class OpenLabPartRunner implements Runnable {

    private final ILab labObject;
    private final IWorkbenchPage workbenchPage;
    private final int partNumber;

    private static final Logger LOGGER = LoggerUtils.getLogger(OpenLabPartRunner.class);

    /**
     * Create an OpenLabPartRunner object.
     * 
     * @param workbenchPage the workbench page
     * @param labObject the lab object
     * @param partNumber the part number to open
     */
    public OpenLabPartRunner(IWorkbenchPage workbenchPage, ILab labObject, int partNumber) {
        this.labObject = labObject;
        this.partNumber = partNumber;
        this.workbenchPage = workbenchPage;
    }

    @Override
    public void run() {
        try {
            // A null part file means nothing is opened and no message is shown.
            IFile file = labObject.getPartFile(partNumber);
            Shell shell = workbenchPage.getWorkbenchWindow().getShell();
            if (file != null) {
                // Refreshing first lets isAccessible reflect files created or deleted outside the
                // workbench. DEPTH_ZERO refreshes only this file.
                file.refreshLocal(IResource.DEPTH_ZERO, null);
                if (!file.isAccessible()) {
                    // With the file missing and the repository object deleted, there is nothing to
                    // download or view, so the runner reports an error and stops.
                    if (labObject.isWorkspaceObjectDeleted()) {
                        MessageDialog.openError(shell, "Roundtable - Open", "The lab object file '"
                                + labObject.getPartName(partNumber)
                                + "' can not be located in the project and object is missing from repository.");
                        return;
                    }
                    // DOWNLOAD_EDIT continues on to open the editor. VIEW_ONLY shows the
                    // repository version and stops. Cancel or any other code does nothing.
                    switch (OpenFileCheckDialog.open(shell, labObject, partNumber)) {
                        case OpenFileCheckDialog.DOWNLOAD_EDIT:
                            downloadFile(labObject, partNumber, file);
                            break;
                        case OpenFileCheckDialog.VIEW_ONLY:
                            OpenImpl.view(labObject.getVersion(), partNumber, workbenchPage);
                            return;
                        default:
                            return;
                    }
                }
                // Checked again because a failed download is only logged and can leave the file
                // still missing. In that case no editor opens.
                if (file.isAccessible()) {
                    IDE.openEditor(workbenchPage, file);
                }
            }
        } catch (Exception ex) {
            // Every failure is logged as a warning, and the user sees no message.
            LOGGER.log(Level.WARNING, ex.toString(), ex);
        }
    }

    /**
     * Downloads the lab object part from the repository to the workspace.
     * 
     * @param labObject the lab object
     * @param partNumber the part number
     * @param file the file to create
     */
    private void downloadFile(ILab labObject, int partNumber, IFile file) {
        try {
            IWorkspaceObject workspaceObject = labObject.getWorkspaceObject();
            // The file is created with force=true from the repository content of the same part
            // number. It is then tagged with its lab object and part through ResourceManager.
            file.create(workspaceObject.getContent(partNumber), true, new NullProgressMonitor());
            ResourceManager.markLabFile(file, labObject, partNumber);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }
}
