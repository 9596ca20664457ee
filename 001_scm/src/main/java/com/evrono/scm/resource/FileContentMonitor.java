package com.evrono.scm.resource;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.xml.XMLWorkspaceObject;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;

/**
 * Monitors the contents of files and executes scm operations when the contents change
 */
public class FileContentMonitor implements IResourceDeltaVisitor {
    private static final Logger LOGGER = LoggerUtils.getLogger(FileContentMonitor.class);
    static final FileContentMonitor INSTANCE = new FileContentMonitor();

    /**
     * Private constructor
     */
    private FileContentMonitor() {
    }

    /**
     * Visits the delta of a POST_CHANGE event; other events are ignored.
     * 
     * @return always false
     */
    boolean process(IResourceChangeEvent evt) {
        if (evt.getType() == IResourceChangeEvent.POST_CHANGE) {
            try {
                IResourceDelta resourceDelta = evt.getDelta();
                if (resourceDelta != null) {
                    resourceDelta.accept(this);
                }
            } catch (CoreException exception) {
                LOGGER.log(Level.WARNING, exception.toString(), exception);
            }
        }
        // This always returns false, because content changes never change the configurations list.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.resources.IResourceDeltaVisitor#visit(org.eclipse.core.resources.IResourceDelta)
     */
    public boolean visit(IResourceDelta resourceDelta) {
        IResource resource = resourceDelta.getResource();
        // Linked resources and everything under a linked folder are skipped, along with their
        // children.
        if (resource.isLinked(IResource.CHECK_ANCESTORS)) {
            return false;
        }
        if (!(resource instanceof IFile)) {
            // Non-file resources return true so that the walk descends into projects and folders.
            return true;
        }
        // Only changed files are handled here. Added and removed files are ignored.
        if (resourceDelta.getKind() != IResourceDelta.CHANGED) {
            return false;
        }
        // the file's contents must have changed
        if ((resourceDelta.getFlags() & IResourceDelta.CONTENT) == 0) {
            return false;
        }
        IFile file = (IFile) resource;
        try {
            // Only if the file is associated with an XMLRepositoryObject
            // and it's associated with a Workspace object,
            // will we try to send local content to the server
            XMLWorkspaceObject xmlWorkspaceObject = ResourceManager.getXMLWorkspaceObject(file);
            if (xmlWorkspaceObject != null) {
                IWorkspaceObject workspaceObject = ResourceManager.getWorkspaceObject(file);
                if (workspaceObject == null) {
                    return false;
                }
                // Only if the object is checked in...
                if (workspaceObject.getObjectShareStatus() != ShareStatus.CENTRAL) {
                    // grab a backup of the local source
                    ResourceManager.backupLocalContentToServer(workspaceObject);
                    return false;
                }
                // If updating the central copy of the object, then update the server's
                // copy too
                ResourceManager.sendLocalContentToServer(workspaceObject);
                // Only part number 10 releases its lock here. Other parts stay locked until their
                // editor closes.
                if (xmlWorkspaceObject.getPartNumber() == IVersion.WRX_PART) {
                    ResourceLockManager.unLock(workspaceObject, file);
                }
            }
            // Only if the file is associated with a Lab object,
            // will we try to send local content to the server
            ILab labObject = ResourceManager.getLabObject(file);
            if (labObject == null) {
                return false;
            }
            // Grab a backup version of the local source
            ResourceManager.backupLocalContentToServer(SCMContextReference.wrap(ILab.class, labObject,
                    file.getProject()));
        } catch (Exception exception) {
            // Failures go to UIUtils at SEVERE level, and the visit still returns false.
            UIUtils.handle(LOGGER, Level.SEVERE, exception);
        }
        return false;
    }
}
