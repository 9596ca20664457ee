/*
 * Read-only storage over one numbered part of a backup. Content is fetched from the backup on each
 * getContents call, and names come from the backup's part lookups. It has no workspace path and no
 * adapters.
 */
package com.evrono.scm.actions.backup.open;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.repository.IBackup;

import java.io.InputStream;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Status;

public class BackupStorage implements IStorage {

    private final IBackup backupObject;
    /**
     * The part number used in every lookup on the backup; the backup menu numbers parts from 1.
     */
    private final int partNum;

    public BackupStorage(IBackup backupObject, int partNum) {
        this.backupObject = backupObject;
        this.partNum = partNum;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    @Override
    public Object getAdapter(Class adapter) {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.resources.IStorage#getContents()
     */
    @Override
    public InputStream getContents() throws CoreException {
        try {
            return backupObject.getContent(partNum);
        } catch (Exception e) {
            // Any failure, checked or unchecked, is wrapped in an error status that carries the
            // plug-in id, because getContents may only throw CoreException.
            throw new CoreException(new Status(Status.ERROR, SCMPlugin.ID, e.getMessage(), e));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.resources.IStorage#getFullPath()
     */
    @Override
    public IPath getFullPath() {
        // There is no workspace path, because the content is read from the backup and not from a
        // workspace file.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.resources.IStorage#getName()
     */
    @Override
    public String getName() {
        return backupObject.getFullPartName(partNum);
    }

    /**
     * @return the full name
     */
    public String getFullName() {
        return backupObject.getPart(partNum);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.resources.IStorage#isReadOnly()
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }
}
