/*
 * Editor input that shows the blame text of one part of a version. It builds a BlameStorage for
 * the version and part number, and it forwards name and tooltip queries to that storage. It always
 * reports that it exists, has no image, cannot be persisted and offers no adapters, so editors get
 * the text only through getStorage.
 */
package com.evrono.scm.actions.blame;

import com.evrono.scm.repository.IVersion;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;

public class BlameEditorInput implements IStorageEditorInput {

    /**
     * Built once in the constructor; getStorage returns this same object on every call.
     */
    private final BlameStorage blameStorage;

    public BlameEditorInput(IVersion versionObject, int partNum) {
        this.blameStorage = new BlameStorage(versionObject, partNum);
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
        return blameStorage.getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IEditorInput#getPersistable()
     */
    @Override
    public IPersistableElement getPersistable() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IEditorInput#getToolTipText()
     */
    @Override
    public String getToolTipText() {
        // The tooltip comes from the storage's full name, which for blame storage is the same as
        // getName.
        return blameStorage.getFullName();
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
        return blameStorage;
    }
}
