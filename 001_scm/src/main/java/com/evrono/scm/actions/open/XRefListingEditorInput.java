/*
 * Turns a workspace object's listing stream into an Eclipse editor input backed by a local file.
 * The constructor names the input from the object's "object" property plus a suffix chosen by the
 * listing type. It copies the stream into a read-only temporary file and wraps that file in a
 * LocalFileStorage, so getStorage, getPath and the adapter fallback all resolve to the same file.
 * Name, tooltip and image come from the workspace object. Equality checks name, repository
 * identity and three object properties, while hashCode uses only the name, which stays consistent
 * because equal inputs always share a name.
 */
package com.evrono.scm.actions.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.FileUtils;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ListingType;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.io.File;
import java.io.InputStream;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.core.sourcelookup.containers.LocalFileStorage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;

/**
 * Editor Input for a workspace xref object
 */
public class XRefListingEditorInput implements IStorageEditorInput, IPathEditorInput {

    /**
     * Starts as the "object" property and is then replaced by its base name plus the type suffix;
     * both display and equals/hashCode use the final value.
     */
    private String name;
    private File file;
    private IWorkspaceObject workspaceObject;
    private IStorage storage;

    /**
     * Constructor
     * 
     * @param workspaceObject
     * @param type
     * @param inputStream
     */
    public XRefListingEditorInput(IWorkspaceObject workspaceObject, ListingType type, InputStream inputStream)
            throws Exception {
        this.workspaceObject = workspaceObject;
        this.name = workspaceObject.getProperty("object").toString();
        // lastIndexOf strips only the last extension: "a.b.p" with XREF gives "a.b.x", and a name
        // with no dot such as "foo" gives "foo.x".
        int index = name.lastIndexOf('.');
        String firstPart = index == -1 ? name : name.substring(0, index);
        String lastPart = "";
        // A type that matches no case leaves the suffix empty, and a null type makes the enum
        // switch throw a NullPointerException.
        switch (type) {
            case XREF:
                lastPart = ".x";
                break;
            case LISTING:
                lastPart = ".l";
                break;
            case DEBUG:
                lastPart = ".dbg";
                break;
        }
        this.name = firstPart + lastPart;
        this.file = FileUtils.createTempFile("RTB", firstPart, lastPart);
        // The stream must be written before the file is made read-only, or the write could fail.
        FileUtils.writeToFile(file, inputStream);
        file.setReadOnly();
        // This single storage instance is shared by getStorage, getPath and the fallback in
        // getAdapter.
        this.storage = new LocalFileStorage(file);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IEditorInput#getName()
     */
    @Override
    public String getName() {
        return this.name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IEditorInput#getToolTipText()
     */
    public String getToolTipText() {
        return workspaceObject.getProperty("objDescription").toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
     */
    public ImageDescriptor getImageDescriptor() {
        return RepositoryLabelProvider.getObjectImageDescriptor(workspaceObject);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IEditorInput#exists()
     */
    public boolean exists() {
        // Reports whether the temporary file is still on disk, so the result turns false once that
        // file is deleted.
        return file.exists();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IEditorInput#getPersistable()
     */
    public IPersistableElement getPersistable() {
        // With no persistable element, the workbench does not restore this editor in a later
        // session.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object getAdapter(Class type) {
        // Adapters from the workspace object take precedence, and the file storage answers only
        // when the object yields none.
        Object adapter = PluginUtils.adapt(workspaceObject, type);
        if (adapter != null) {
            return adapter;
        }
        return storage.getAdapter(type);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof XRefListingEditorInput)) {
            return false;
        }
        XRefListingEditorInput workspaceObjectEditorInput = (XRefListingEditorInput)object;
        if (!workspaceObjectEditorInput.name.equals(this.name)) {
            return false;
        }
        // Repositories are compared by reference, so equal but distinct repository instances count
        // as different.
        if (workspaceObjectEditorInput.workspaceObject.getRepository() != this.workspaceObject.getRepository()) {
            return false;
        }
        if (!workspaceObjectEditorInput.workspaceObject.getProperty("obj-type")
                .valueEquals(this.workspaceObject.getProperty("obj-type"))) {
            return false;
        }
        if (!workspaceObjectEditorInput.workspaceObject.getProperty("pmod")
                .valueEquals(this.workspaceObject.getProperty("pmod"))) {
            return false;
        }
        if (!workspaceObjectEditorInput.workspaceObject.getProperty("version")
                .valueEquals(this.workspaceObject.getProperty("version"))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashing only the name keeps the equals contract, because every pair of equal inputs has
        // equal names.
        return this.name.hashCode();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.IStorageEditorInput#getStorage()
     */
    public IStorage getStorage() {
        return this.storage;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.IPathEditorInput#getPath()
     */
    @Override
    public IPath getPath() {
        // Points at the temporary file, not at any location in the repository.
        return this.storage.getFullPath();
    }
}
