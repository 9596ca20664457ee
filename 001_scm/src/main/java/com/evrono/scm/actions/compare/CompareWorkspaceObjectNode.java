/*
 * Builds the folder-level node of an Eclipse compare tree for one workspace object, whose children
 * are per-part nodes backed by the files passed in. getChildren walks the numbered parts and an
 * optional WRX part, turning each non-empty file into a CompareWorkspaceObjectPartNode. getAdapter
 * exposes the files that exist, and doNoDifference releases the object's lock through
 * ResourceLockManager. Equality between nodes comes from the text of the object's "object"
 * property.
 */
package com.evrono.scm.actions.compare;

import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.resource.ResourceLockManager;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.IStructureComparator;
import org.eclipse.core.resources.IFile;
import org.eclipse.swt.graphics.Image;

/**
 * Provides a differencer node that describes elements of a workspace object
 *
 */
public class CompareWorkspaceObjectNode implements NoDifferenceHandler, IStructureComparator, ITypedElement
{
    private static final Logger LOGGER = LoggerUtils.getLogger(CompareWorkspaceObjectNode.class);
    private IWorkspaceObject workspaceObject;
    /**
     * Indexed by part: part n lives at index n - 1 and the WRX part at index 9, so the array must
     * be long enough for every slot that getChildren reads.
     */
    private IFile[] files;

    /**
     *=========================================================================
     * @param workspaceObject
     * @param files
     *=========================================================================
     */
    CompareWorkspaceObjectNode(IWorkspaceObject workspaceObject, IFile[] files)
    {
        this.workspaceObject = workspaceObject;
        this.files = files;
    }

    /*
     * @see org.eclipse.compare.ITypedElement#getName()
     */
    public String getName()
    {
        return RepositoryLabelProvider.getObjectText(workspaceObject);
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
        return "FOLDER";
    }

    /*
     * @see org.eclipse.compare.structuremergeviewer.IStructureComparator#getChildren()
     */
    public Object[] getChildren()
    {
        ArrayList<CompareWorkspaceObjectPartNode> comparePartNodes = new ArrayList<CompareWorkspaceObjectPartNode>();

        int partCount = workspaceObject.getPartCount();
        // Parts are numbered from 1, so a part count of 3 reads files[0], files[1] and files[2].
        for (int partNumber = 1; partNumber <= partCount; partNumber++) {
            IFile file = files[partNumber - 1];
            File diskFile = new File(file.getLocation().toOSString());
            // java.io.File.length returns 0 for a missing file as well as an empty one, so both
            // kinds are left out of the tree.
            if (diskFile.length() != 0) {
                comparePartNodes.add(new CompareWorkspaceObjectPartNode(file, workspaceObject, partNumber));
            }
        }
        if (workspaceObject.hasWRXPart()) {
            // The WRX part has a fixed slot at index 9 that does not depend on the part count.
            IFile file = files[9];
            File diskFile = new File(file.getLocation().toOSString());
            if (diskFile.length() != 0) {
                comparePartNodes.add(new CompareWorkspaceObjectPartNode(file, workspaceObject, IVersion.WRX_PART));
            }
        }

        return comparePartNodes.toArray();
    }

    /*
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object)
    {
        // Equality rests only on the hash of the "object" property text, so two nodes built for
        // different versions of the same object compare equal.
        if (this.hashCode() == object.hashCode()) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Must stay in step with equals, which compares these values directly.
        return workspaceObject.getProperty("object").toString().hashCode();
    }

    /*
     * @see com.evrono.scm.actions.compare.NoDifferenceHandler#doNoDifference()
     */
    public void doNoDifference()
    {
        try {
            // A failed unlock is logged as a warning and not rethrown, so the caller carries on.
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
        // Only IFile[] is supported; null and non-existent files are dropped, so the result may be
        // shorter than the files array, or empty.
        if (type == IFile[].class) {
            ArrayList<IFile> files = new ArrayList<IFile>();
            for (IFile file : this.files) {
                if (file != null && file.exists()) {
                    files.add(file);
                }
            }
            return files.toArray(new IFile[files.size()]);
        }
        return null;
    }
}
