package com.evrono.scm.repository.resource;

import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;

/**
 * Implements an RTBWorkspaceObject (IResource) for an IWorkspaceObject (IRepositoryObject)
 */
public class RTBWorkspaceObject extends RTBResource<IWorkspaceObject> {
    /**
     * The part number within the workspace object. getObjectParts numbers parts from 1.
     */
    private final int part;
    private IFile file;

    /**
     * Construct an RTBWorkspaceObject
     * 
     * @param parent the parent of the WorkspaceObject
     * @param workspaceObject the IWorkspaceObject for which this IResource represents
     * @param part the IWorkspaceObject part that this IResouce represents
     */
    public RTBWorkspaceObject(IContainer parent, IWorkspaceObject workspaceObject, int part) {
        super(parent, workspaceObject);
        this.part = part;
    }

    /**
     * Return the IWorkspaceObject part that this IResource represents
     * 
     * @return the IWorkspaceObject part that this IResource represents
     */
    public int getPart() {
        return part;
    }

    /**
     * Every part reports itself as a FILE, even when one workspace object yields several parts.
     */
    @Override
    public int getType() {
        return FILE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.resource.RTBResource#getName()
     */
    @Override
    public String getName() {
        return getRepositoryObject().getPartName(part);
    }

    /**
     * Return the file extension of this resource
     * 
     * @return the file extension of this resource
     */
    @Override
    public String getFileExtension() {
        return getRepositoryObject().getPartExtension(part);
    }

    public IVersion getVersion() {
        try {
            // Any failure, including the wrap itself, returns null, so callers must handle a null
            // version.
            return SCMContextReference.wrap(IVersion.class, getRepositoryObject().getVersion(), getProject());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Return a list of IWorkspaceObject parts for a given workspace object,
     * so long as the workspace object is not marked as binary
     * and its object type is flagged as a file.
     * 
     * @param parent the parent of the workspace object represented
     * @param workspaceObject the IWorkspaceObject for which to return parts
     * @return a list of IWorkspaceObject parts for a given workspace object
     */
    public static List<IResource> getObjectParts(IContainer parent, IWorkspaceObject workspaceObject) {
        // Binary objects and non-file object types give an empty, immutable list, so callers must
        // not add to the result.
        if (workspaceObject.isBinary() || !workspaceObject.getObjectType().isFileType()) {
            // do not expand binaries or objects deemed to be non-file types
            return Collections.emptyList();
        }
        ArrayList<IResource> parts = new ArrayList<IResource>();
        parent.getProject();
        // An object with 3 parts yields resources numbered 1, 2 and 3. A part count of zero or
        // less yields an empty list.
        for (int i = 0; i < workspaceObject.getPartCount(); i++) {
            // part numbers start at 1
            parts.add(new RTBWorkspaceObject(parent, workspaceObject, i + 1));
        }
        return parts;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.resource.RTBResource#getAdapter(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getAdapter(Class<T> adapter) {
        if (IFile.class.equals(adapter)) {
            try {
                // The cached file is fetched again when it is unset or no longer exists, so a
                // deleted file is recreated on the next adapter request.
                if (file == null || !file.exists()) {
                    file = ResourceManager.getFile(getRepositoryObject(), part, true);
                }
                return (T) file;
            } catch (Exception e) {
                // After a failure this falls through to the superclass adapter instead of
                // returning null.
                e.printStackTrace();
            }
        }
        return super.getAdapter(adapter);
    }
}
