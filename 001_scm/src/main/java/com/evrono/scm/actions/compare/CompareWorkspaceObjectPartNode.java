/*
 * Wraps one file of a workspace object as a leaf in an Eclipse compare tree, naming it by part
 * number and part name and typing it by the part's extension. The node listens to its own content
 * changes, so edits saved in the compare editor are written straight back to the workspace file.
 * Nodes on the two sides of a comparison match by part number alone, and doNoDifference releases
 * the object's lock.
 */
package com.evrono.scm.actions.compare;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.resource.ResourceLockManager;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.compare.IContentChangeListener;
import org.eclipse.compare.IContentChangeNotifier;
import org.eclipse.compare.ResourceNode;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Image;

/**
 * Provides a differencer node that describes a part of a workspace object
 */
public class CompareWorkspaceObjectPartNode extends ResourceNode implements IContentChangeListener, NoDifferenceHandler, IComparePartNode
{
    private static final Logger LOGGER = LoggerUtils.getLogger(CompareWorkspaceObjectPartNode.class);
    private IWorkspaceObject workspaceObject;
    /**
     * Part number starting at 1, or the WRX part constant; it also serves as the hash code.
     */
    private int partNumber;

    /**
     **=======================================================================
     * Constructs a CompareWorkspaceObjectPartNode object
     * @param resource
     * @param workspaceObject
     * @param partNumber
     **=======================================================================
     */
    CompareWorkspaceObjectPartNode(IResource resource, IWorkspaceObject workspaceObject, int partNumber)
    {
        super(resource);
        this.workspaceObject = workspaceObject;
        this.partNumber = partNumber;
        // Registering on itself means each content change from the compare editor calls
        // contentChanged, which saves the buffer to the file.
        addContentChangeListener(this);
    }

    /*
     * @see org.eclipse.compare.ITypedElement#getName()
     */
    public String getName()
    {
        // For part 2 with part name "Main" this yields "2 - Main".
        return partNumber + " - " + workspaceObject.getPartName(partNumber);
    }

    /*
     * @see com.evrono.scm.actions.compare.IComparePartNode#getPartNumber()
     */
    public int getPartNumber()
    {
        return partNumber;
    }

    /*
     * @see org.eclipse.compare.ITypedElement#getImage()
     */
    public Image getImage()
    {
        return RepositoryLabelProvider.getObjectImage(workspaceObject);
    }

    /*
     * @see org.eclipse.compare.ITypedElement#getType()
     */
    public String getType()
    {
        String ret = workspaceObject.getPartExtension(partNumber);
        // The type picks the compare content viewer; "???" stands in when the part has no
        // extension.
        return ret == null ? "???" : ret;
    }

    /*
     * @see org.eclipse.compare.structuremergeviewer.IStructureComparator#getChildren()
     */
    public Object[] getChildren()
    {
        // Parts are leaves in the structure tree.
        return new Object[] {};
    }

    /*
     * @see org.eclipse.compare.ResourceNode#equals(java.lang.Object)
     */
    public boolean equals(Object object)
    {
        // Any IComparePartNode with the same part number counts as equal whatever resource it
        // wraps, so part 3 on the left pairs with part 3 on the right; other objects fall back to
        // ResourceNode equality.
        if (object instanceof IComparePartNode) {
            if ((((IComparePartNode) object).getPartNumber() == this.partNumber)) {
                return true;
            } else {
                return false;
            }
        } else {
            return super.equals(object);
        }
    }

    /*
     * @see org.eclipse.compare.ResourceNode#hashCode()
     */
    public int hashCode()
    {
        // Kept in step with equals: equal part numbers give equal hashes.
        return partNumber;
    }

    /*
     * @see com.evrono.scm.actions.compare.NoDifferenceHandler#doNoDifference()
     */
    public void doNoDifference()
    {
        try {
            // A failed unlock is only logged as a warning.
            ResourceLockManager.unLock(workspaceObject);
        } catch (Exception exception) {
            LOGGER.log(Level.WARNING, exception.toString(), exception);
        }
    }

    /*
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Object getAdapter(Class type)
    {
        if (type == IFile[].class) {
            ArrayList<IFile> files = new ArrayList<IFile>();
            IResource resource = getResource();
            // The result holds zero or one file, depending on whether the resource is an existing
            // IFile.
            if (resource instanceof IFile && resource.exists()) {
                files.add((IFile) resource);
            }
            return files.toArray(new IFile[files.size()]);
        }
        return null;
    }

    /*
     * @see org.eclipse.compare.IContentChangeListener#contentChanged(org.eclipse.compare.IContentChangeNotifier)
     */
    public void contentChanged(IContentChangeNotifier notifier)
    {
        // The cast holds for nodes built from IFile resources, as CompareWorkspaceObjectNode
        // builds them.
        IFile file = (IFile) getResource();
        try {
            // force=true writes even when the file is out of sync with the file system,
            // keepHistory=true keeps the old content in local history, and no progress monitor is
            // passed.
            file.setContents(getContents(), true, true, null);
        } catch (CoreException exception) {
            // A failed save is reported at SEVERE level and not rethrown.
            UIUtils.handle(LOGGER, Level.SEVERE, exception);
        }
    }
}
