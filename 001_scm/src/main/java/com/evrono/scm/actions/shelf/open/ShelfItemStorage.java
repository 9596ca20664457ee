/*
 * Presents a shelf item as IStorage. The name and content come straight from the item, no
 * workspace path is given, and the storage is marked read-only, so editors opened on it do not
 * save back.
 */
package com.evrono.scm.actions.shelf.open;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.repository.IShelfItem;

import java.io.InputStream;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Adapts the IShelfItem
 */
public class ShelfItemStorage implements IStorage {

    private final IShelfItem shelfItem;

    public ShelfItemStorage(IShelfItem shelfItem) {
        this.shelfItem = shelfItem;
    }
 
    @SuppressWarnings("rawtypes")
    @Override
    public Object getAdapter(Class adapter) {
        return null;
    }
 
    @Override
    public InputStream getContents() throws CoreException {
        try {
            // Each call asks the item for its content again. Any failure is wrapped in a
            // CoreException with an error status under the plugin ID, which is the exception type
            // IStorage callers expect.
            return shelfItem.getContent();
        } catch (Exception e) {
            throw new CoreException(new Status(IStatus.ERROR, SCMPlugin.ID, e.getMessage(), e));
        }
    }

    @Override
    public IPath getFullPath() {
        // Null, because the content has no location in the workspace.
        return null;
    }

    @Override
    public String getName() {
        return shelfItem.getName();
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }
}
