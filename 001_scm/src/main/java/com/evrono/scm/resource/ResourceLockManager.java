package com.evrono.scm.resource;

import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * Manages the locks to repository objects and the files referencing them
 */
public class ResourceLockManager {
    /**
     * A key is present only while this client holds the repository lock. Its list holds the files
     * open on the object and may be empty.
     */
    private static Hashtable<IWorkspaceObject, List<IFile>> LOCKS = new Hashtable<IWorkspaceObject, List<IFile>>();

    /**
     * private constructor for static class
     */
    private ResourceLockManager() {

    }

    /**
     * Lock a workspace object
     * 
     * @param workspaceObject the workspace object to lock
     * @return true if the objectName is locked
     * @throws Exception if an error occurs
     */
    public static boolean lock(IWorkspaceObject workspaceObject) throws Exception {
        // Returns true without asking the repository again when a local entry already exists.
        return createLockFiles(workspaceObject) != null;
    }

    /**
     * Lock a workspace object
     * 
     * @param workspaceObject the workspace object to lock
     * @return true if the objectName is locked
     * @throws Exception if an error occurs
     */
    public static boolean lock(IWorkspaceObject workspaceObject, IFile file) throws Exception {
        List<IFile> lockFiles = createLockFiles(workspaceObject);
        if (lockFiles == null) {
            return false;
        }
        // Each call adds one entry, even for a file already listed, and each unLock with that file
        // removes only one entry.
        lockFiles.add(file);
        return true;
    }

    /**
     * Unlock an workspace object
     * 
     * @param workspaceObject the workspace object to unlock
     * @throws Exception if an error occurs
     */
    public static void unLock(IWorkspaceObject workspaceObject) throws Exception {
        List<IFile> lockFiles = LOCKS.get(workspaceObject);
        if (lockFiles == null) {
            // Without a local entry there is no lock to release. A checked-in object still has its
            // local files deleted.
            if (workspaceObject.getObjectShareStatus() == ShareStatus.CENTRAL) {
                // if workspace object has been checked in
                // then clean-up local filesystem
                ResourceManager.deleteFiles(workspaceObject);
            }
            return;
        }
        // A non-empty list keeps the lock.
        if (lockFiles.isEmpty()) {
            // do not unlock an object that still has open files on the local filesystem
            if (workspaceObject.unLock()) {
                LOCKS.remove(workspaceObject);
                if (workspaceObject.getObjectShareStatus() == ShareStatus.CENTRAL) {
                    // if workspace object has been checked in
                    // then clean-up local filesystem
                    ResourceManager.deleteFiles(workspaceObject);
                }
            }
        }
    }

    /**
     * Unlock an workspace object
     * 
     * @param workspaceObject the workspace object to unlock
     * @param file the file to be closed
     * @throws Exception if an error occurs
     */
    public static void unLock(IWorkspaceObject workspaceObject, IFile file) throws Exception {
        List<IFile> lockFiles = LOCKS.get(workspaceObject);
        if (lockFiles != null) {
            // remove file, if it exists, from locked workspace object files
            lockFiles.remove(file);
        }
        // The general unlock runs even when the file was not listed, so an entry with no files is
        // released by any call.
        unLock(workspaceObject);
    }

    /**
     * Test if a workspace object is locked
     * 
     * @param workspaceObject the workspace object to unlock
     * @return true if the objectName is locked
     */
    public static boolean isLocked(IWorkspaceObject workspaceObject) {
        return LOCKS.get(workspaceObject) != null;
    }
    
    /**
     * Test if a workspace object, given an associated files, is locked
     * 
     * @param workspaceObject the workspace object to unlock
     * @return true if the objectName is locked
     */
    public static boolean isLocked(IWorkspaceObject workspaceObject, IFile file) {
	List<IFile> lockFiles = LOCKS.get(workspaceObject);
	if (lockFiles == null) {
	    return false;
	}
	return lockFiles.contains(file);
    }

    /**
     * Force an unlock
     * 
     * @param workspaceObject the workspace object to unlock
     * @throws Exception if an error occurs
     */
    public static void forceUnLock(IWorkspaceObject workspaceObject) throws Exception {
        // Drops the local entry whatever unLock returns, and leaves local files in place.
        workspaceObject.unLock();
        LOCKS.remove(workspaceObject);
    }

    /**
     * Create the lock files for a workspace object
     * 
     * @param workspaceObject create the lock files for the specified workspace object
     * @throws Exception if an error occurs
     */
    private static List<IFile> createLockFiles(IWorkspaceObject workspaceObject) throws Exception {
        List<IFile> lockFiles = LOCKS.get(workspaceObject);
        // The repository lock is requested only when no local entry exists. A refused lock leaves
        // LOCKS unchanged and returns null.
        if (lockFiles == null && workspaceObject.lock()) {
            lockFiles = new ArrayList<IFile>();
            LOCKS.put(workspaceObject, lockFiles);
        }
        return lockFiles;
    }

}
