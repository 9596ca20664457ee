/*
 * Presents a repository file node to Eclipse editors as storage-backed input. Its name, tooltip
 * and icon come from the shared RTBWorkbenchAdapter. Its content is written to a temporary local
 * file on the first getStorage call and that file is reused afterwards. getPath reports the file's
 * path, so asking for the path also creates the file. Two inputs are equal when they wrap equal
 * file nodes.
 */
package com.evrono.scm.eclipse.team.ui.actions;

import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.RTBWorkbenchAdapter;
import com.evrono.scm.eclipse.util.JavaUtils;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.debug.core.sourcelookup.containers.LocalFileStorage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.editors.text.ILocationProvider;

public class FileNodeEditorInput extends PlatformObject implements IStorageEditorInput, IPathEditorInput,
        ILocationProvider {

    private IRTBFileNode fileNode;
    /**
     * Null until getStorage first succeeds.
     */
    private IStorage storage;

    /**
     * Constructs a FileNodeEditorInput given a file node
     * 
     * @param fileNode the file node
     */
    public FileNodeEditorInput(IRTBFileNode fileNode) {
        this.fileNode = fileNode;
    }

    @Override
    public String getName() {
        return RTBWorkbenchAdapter.getInstance().getLabel(fileNode);
    }

    @Override
    public String getToolTipText() {
        return getName();
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return RTBWorkbenchAdapter.getInstance().getImageDescriptor(fileNode);
    }

    @Override
    public boolean exists() {
        return true;
    }

    @Override
    public IPersistableElement getPersistable() {
        // Null tells the workbench that this input cannot be saved and restored across sessions.
        return null;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FileNodeEditorInput)) {
            return false;
        }
        return JavaUtils.areEqual(this.fileNode, ((FileNodeEditorInput) object).fileNode);
    }

    @Override
    public int hashCode() {
        return fileNode == null ? 0 : fileNode.hashCode();
    }

    @Override
    public IStorage getStorage() {
        if (storage == null) {
            // If createTempFile fails, the exception is rethrown unchecked and storage stays null,
            // so a later call tries again.
            try {
                storage = new LocalFileStorage(RTBTeamUIUtils.createTempFile(fileNode));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return storage;
    }

    @Override
    public IPath getPath() {
        return getStorage().getFullPath();
    }

    @Override
    public IPath getPath(Object element) {
        // Gives a location for any element that is itself an IPathEditorInput, this class
        // included; any other element has no location.
        if (element instanceof IPathEditorInput) {
            return ((IPathEditorInput) element).getPath();
        }
        return null;
    }

}
