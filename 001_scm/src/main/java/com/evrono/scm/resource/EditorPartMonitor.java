package com.evrono.scm.resource;

import com.evrono.scm.eclipse.event.PartListener2Adapter;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.xml.XMLWorkspaceObject;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;

/**
 * Monitors editor parts and handles scm operations on opening and closing the editor
 */
public class EditorPartMonitor extends PartListener2Adapter {
    private static final Logger LOGGER = LoggerUtils.getLogger(EditorPartMonitor.class);
    /**
     * One shared listener is added to every monitored page, so OPEN_FILES covers the editors of
     * all of those pages.
     */
    private static final EditorPartMonitor INSTANCE = new EditorPartMonitor();
    /**
     * Maps each open file to its editor. A second editor on the same file replaces the first
     * entry, and closing either editor removes the file.
     */
    private static final HashMap<IFile, IEditorPart> OPEN_FILES = new HashMap<IFile, IEditorPart>();

    /**
     * private constructor
     */
    private EditorPartMonitor() {
    }

    /**
     * Monitor a workbench page
     * 
     * @param workbenchPage the workbench page to monitor
     */
    public static void monitor(IWorkbenchPage workbenchPage) {
        workbenchPage.addPartListener(INSTANCE);
    }

    /**
     * Test if this is an open file
     * 
     * @param file the file to test
     * @return true if the file is open, false otherwise
     */
    static boolean isOpenFile(IFile file) {
        return OPEN_FILES.containsKey(file);
    }

    /**
     * Close the editors associated with the workspace objects of the repository that are checked in to central
     * This method is used when logging out of a repository
     * 
     * @param repository the IRepository for which to close the associated editors
     * @throws Exception if error
     */
    public static void closeEditors(IRepository repository) throws Exception {
        // This walks a copy of the keys. Closing an editor fires partClosed, which removes entries
        // from OPEN_FILES, and the live key set must not change while it is being iterated.
        for (IFile file : OPEN_FILES.keySet().toArray(new IFile[OPEN_FILES.keySet().size()])) {
            IWorkspaceObject workspaceObject = ResourceManager.getWorkspaceObject(file);
            if (workspaceObject != null) {
                if (workspaceObject.getObjectShareStatus() == ShareStatus.CENTRAL) {
                    // only if the workspace object associated with the open
                    // source editor is checked in...
                    if (SCMContextReference.areEqual(repository, workspaceObject.getRepository())) {
                        // only if the associated repository is the same
                        // repository as the one being logged out of
                        IEditorPart editorPart = OPEN_FILES.get(file);
                        if (editorPart != null) {
                            if (editorPart.isDirty()) {
                                // Only dirty editors prompt. A true answer saves with no progress
                                // monitor before the close below.
                                boolean isNoToAll = PropertyDialog.openQuestion(
                                        "Roundtable - Logout", "The file "
                                                + file.getName()
                                                + " is opened for editing and will be closed."
                                                + "\nWould you like to save changes before closing?",
                                        SCMPreference.ACTIONS_LOGOUT_EDITOR_CHECK.getValue(file.getProject()));
                                if (isNoToAll == true) {
                                    editorPart.doSave(null);
                                }
                            }
                            // Passing false closes without saving or prompting, so changes not
                            // saved above are discarded.
                            editorPart.getSite().getPage().closeEditor(editorPart, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Return an array of files given a workbench part reference
     * 
     * @param workbenchPartReference the workbench part reference to use to return the array of files
     * @return the array of files for the specified workbench part reference
     */
    private IFile[] getFiles(IWorkbenchPartReference workbenchPartReference) {
        // getPart(false) does not restore the part. A part that has not been restored gives null
        // here and so yields no files.
        IWorkbenchPart workbenchPart = workbenchPartReference.getPart(false);
        if (workbenchPart instanceof IEditorPart) {
            IEditorInput editorInput = ((IEditorPart) workbenchPart).getEditorInput();
            // try to get IFile[] from the editor input
            IFile[] files = (IFile[]) editorInput.getAdapter(IFile[].class);
            if (files != null) {
                return files;
            }
            // try to get IFile from the editor input
            IFile file = (IFile) editorInput.getAdapter(IFile.class);
            if (file != null) {
                return new IFile[] {file};
            }
        }
        return new IFile[0];
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.event.PartListener2Adapter#partOpened(org.eclipse.ui.IWorkbenchPartReference)
     */
    @Override
    public void partOpened(IWorkbenchPartReference workbenchPartReference) {
        try {
            for (IFile file : getFiles(workbenchPartReference)) {
                // record the IEditorPart associated with the open file
                OPEN_FILES.put(file, (IEditorPart) workbenchPartReference.getPart(false));
                // Only if the file is associated with an XMLWorkspaceObject
                // and it's associated with a Workspace object,
                // will we try to lock it
                XMLWorkspaceObject xmlWorkspaceObject = ResourceManager.getXMLWorkspaceObject(file);
                if (xmlWorkspaceObject != null) {
                    IWorkspaceObject workspaceObject = ResourceManager.getWorkspaceObject(file);
                    if (workspaceObject != null) {
                        // Each open file adds one entry to the object's lock list. The lock is
                        // released only when the last of those files closes.
                        ResourceLockManager.lock(workspaceObject, file);
                    }
                }
            }
        } catch (Exception exception) {
            // do not make the human do something
            LOGGER.log(Level.WARNING, exception.toString(), exception);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.event.PartListener2Adapter#partClosed(org.eclipse.ui.IWorkbenchPartReference)
     */
    @Override
    public void partClosed(IWorkbenchPartReference workbenchPartReference) {
        try {
            for (IFile file : getFiles(workbenchPartReference)) {
                // remove the IEditorPart associated with the open file
                OPEN_FILES.remove(file);
                // Only if the file is associated with an XMLWorkspaceObject
                // and it's associated with a Workspace object,
                // will we try to unlock it
                XMLWorkspaceObject xmlWorkspaceObject = ResourceManager.getXMLWorkspaceObject(file);
                if (xmlWorkspaceObject != null) {
                    IWorkspaceObject workspaceObject = ResourceManager.getWorkspaceObject(file);
                    if (workspaceObject != null) {
                        ResourceLockManager.unLock(workspaceObject, file);
                    }
                }
            }
        } catch (Exception exception) {
            // do not make the human do something
            LOGGER.log(Level.WARNING, exception.toString(), exception);
        }
    }

}
