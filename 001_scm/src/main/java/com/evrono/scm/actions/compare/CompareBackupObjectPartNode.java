/*
 * Supplies one numbered part of a backup as a leaf in an Eclipse compare. Its name joins the part
 * number with the part name, and its type is the part's file extension. BufferedContent calls
 * createStream when content is needed, and that reads the bytes from the backup. Any
 * IComparePartNode with the same part number counts as equal, whichever source it wraps, so the
 * differencer pairs part N of one side with part N of the other. It does nothing when there is no
 * difference and adapts to an empty IFile array.
 */
package com.evrono.scm.actions.compare;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.compare.BufferedContent;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.IStructureComparator;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Image;

public class CompareBackupObjectPartNode extends BufferedContent implements IStructureComparator, NoDifferenceHandler,
        ITypedElement, IComparePartNode {

    /** Used for logging **/
    private static final Logger LOGGER = LoggerUtils.getLogger(CompareBackupObjectPartNode.class);

    private IBackup backupObject;
    private int partNumber;

    /**
     * Constructor
     * 
     * @param backupObject The IBackup to compare
     * @param partNumber The part number being compared
     */
    CompareBackupObjectPartNode(IBackup backupObject, int partNumber) {
        this.backupObject = backupObject;
        this.partNumber = partNumber;
    }

    /**
     * @see org.eclipse.compare.ITypedElement#getName()
     */
    public String getName() {
        // For part 2 this gives "2 - " followed by the backup's name for part 2.
        return this.partNumber + " - " + this.backupObject.getPartName(this.partNumber);
    }

    /**
     * @return the part number being compared
     */
    public int getPartNumber() {
        return this.partNumber;
    }

    /**
     * @see org.eclipse.compare.ITypedElement#getImage()
     */
    public Image getImage() {
        return RepositoryLabelProvider.getObjectImage(this.backupObject.getLocalObject());
    }

    /**
     * @see org.eclipse.compare.ITypedElement#getType()
     */
    public String getType() {
        // Get backup part extension
        String partType = this.backupObject.getPartExtension(this.partNumber);
        // A missing extension becomes "???", so the compare framework always receives a non-null
        // type string.
        if (partType == null) {
            partType = "???";
        }
        return partType;
    }

    /**
     * @return an empty Object[], parts have no children
     * @see org.eclipse.compare.structuremergeviewer.IStructureComparator#getChildren()
     */
    public Object[] getChildren() {
        // Parts are leaves, so an empty array ends the structure walk at this node.
        return new Object[] {};
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object object) {
        // Only the part number is checked, so a part node from another source matches whenever the
        // numbers agree.
        if (object instanceof IComparePartNode) {
            if (((IComparePartNode) object).getPartNumber() == this.partNumber) {
                return true;
            }
            return false;
        }
        // Objects that are not part nodes fall back to the equality defined by BufferedContent.
        return super.equals(object);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The hash is the part number itself, which agrees with equals for part nodes. For
        // example, part 10 hashes to 10.
        return this.partNumber;
    }

    /**
     * @see com.evrono.scm.actions.compare.NoDifferenceHandler#doNoDifference()
     */
    public void doNoDifference() {
    }

    /**
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    public Object getAdapter(Class type) {
        if (type == IFile[].class) {
            return new IFile[] {};
        }
        return null;
    }

    // Overrides
    // ============================================================================================
    protected InputStream createStream() throws CoreException {
        // A read failure is logged and reported to the caller as a CoreException.
        try {
            return this.backupObject.getContent(this.partNumber);
        }
        catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.toString(), ex);
            // A CoreException is rethrown unchanged. Any other exception is wrapped in a new
            // CoreException whose status is built under the plugin ID.
            if (ex instanceof CoreException) {
                throw (CoreException) ex;
            }
            throw new CoreException(PluginUtils.getStatus(SCMPlugin.ID, ex));
        }
    }
}
