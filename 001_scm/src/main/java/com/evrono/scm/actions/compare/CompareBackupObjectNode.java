/*
 * Shows one backup as a folder node in an Eclipse structure compare. Its children are one part
 * node for each numbered part, from 1 up to the backup's part count, plus one more node for the
 * WRX part when the backup has one. The name comes from the repository label provider, and the
 * image comes from the backup's local object. Node identity rests on the backup's "backup-guid"
 * property, so the differencer pairs two nodes built for the same backup. The no-difference hook
 * does nothing, and adapting to IFile[] gives an empty array.
 */
package com.evrono.scm.actions.compare;

import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.ArrayList;

import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.IStructureComparator;
import org.eclipse.core.resources.IFile;
import org.eclipse.swt.graphics.Image;

public class CompareBackupObjectNode implements NoDifferenceHandler, IStructureComparator, ITypedElement {

    private IBackup backupObject;

    /**
     * Constructor
     * 
     * @param backupObject The IBackup to compare
     */
    CompareBackupObjectNode(IBackup backupObject) {
        this.backupObject = backupObject;
    }

    /**
     * @see org.eclipse.compare.ITypedElement#getName()
     */
    public String getName() {
        return RepositoryLabelProvider.getObjectText(this.backupObject);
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
        // Reporting the folder type marks this node as a container whose content is the part
        // children it returns.
        return ITypedElement.FOLDER_TYPE;
    }

    /**
     * @return an Object[] containing the CompareBackupObjectPartNode's
     * @see org.eclipse.compare.structuremergeviewer.IStructureComparator#getChildren()
     */
    public Object[] getChildren() {
        ArrayList comparePartNodes = new ArrayList();
        int partCount = this.backupObject.getPartCount();
        // Part numbers start at 1, so a part count of 3 gives nodes for parts 1, 2 and 3, and a
        // count of 0 adds nothing in this loop.
        for (int partNumber = 1; partNumber <= partCount; partNumber++) {
            comparePartNodes.add(new CompareBackupObjectPartNode(this.backupObject, partNumber));
        }
        if (this.backupObject.hasWRXPart()) {
            // The WRX part is always part number 10
            comparePartNodes.add(new CompareBackupObjectPartNode(this.backupObject, IVersion.WRX_PART));
        }
        // The WRX node, when present, always comes after the numbered parts.
        return comparePartNodes.toArray();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object object) {
        // Equality is decided by the hash value alone, which is the hash of the backup-guid
        // string.
        if (this.hashCode() == object.hashCode()) {
            return true;
        }
        return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return this.backupObject.getProperty("backup-guid").toString().hashCode();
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
            // An empty array rather than null, so this side offers no workspace files.
            return new IFile[] {};
        }
        return null;
    }
}
