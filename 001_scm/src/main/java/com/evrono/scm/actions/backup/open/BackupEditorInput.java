/*
 * Editor input that shows one part of a backup in an editor. It builds a BackupStorage for the
 * backup and part number, and it forwards name and tooltip queries to that storage. It always
 * reports that it exists, has no image, cannot be persisted and offers no adapters, so the editor
 * reads its content only through getStorage.
 */
package com.evrono.scm.actions.backup.open;

import com.evrono.scm.repository.IBackup;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;

public class BackupEditorInput implements IStorageEditorInput {

    /**
     * Created once in the constructor and returned unchanged by getStorage, so every caller sees
     * the same storage.
     */
    private final BackupStorage backupStorage;

    public BackupEditorInput(IBackup backupObject, int partNum) {
        this.backupStorage = new BackupStorage(backupObject, partNum);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IEditorInput#exists()
     */
    @Override
    public boolean exists() {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
     */
    @Override
    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IEditorInput#getName()
     */
    @Override
    public String getName() {
        return backupStorage.getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IEditorInput#getPersistable()
     */
    @Override
    public IPersistableElement getPersistable() {
        // A null value means the editor is not restored when the workbench restarts.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IEditorInput#getToolTipText()
     */
    @Override
    public String getToolTipText() {
        return backupStorage.getFullName();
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
     * @see org.eclipse.ui.IStorageEditorInput#getStorage()
     */
    @Override
    public IStorage getStorage() throws CoreException {
        return backupStorage;
    }
}
