/*
 * Wraps a repository version as a folder node in an Eclipse structure compare, labelled and
 * iconned through the repository label provider. Its children are one part node per part number
 * the version reports, so the compare descends from the version to its parts. Equality and hashing
 * both rest on the version's "object" property text.
 */
package com.evrono.scm.actions.compare;

import com.evrono.scm.repository.IVersion;
import com.evrono.scm.views.RepositoryLabelProvider;

import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.IStructureComparator;
import org.eclipse.core.resources.IFile;
import org.eclipse.swt.graphics.Image;

/**
 * This class represents the Compare node for versions.
 */
public class CompareVersionNode implements NoDifferenceHandler, IStructureComparator, ITypedElement {

    /**
     * Set once by the constructor; the source for the label, image, children and hash code.
     */
    private IVersion version;

    /**
     * Constructor.
     *
     * @param version IVersion
     */
    CompareVersionNode(IVersion version) {
        this.version = version;
    }

    /**
     * @see org.eclipse.compare.ITypedElement#getName()
     */
    @Override
    public String getName() {
        return RepositoryLabelProvider.getObjectText(version);
    }

    /**
     * @see org.eclipse.compare.ITypedElement#getImage()
     */
    public Image getImage() {
        return RepositoryLabelProvider.getObjectImage(version);
    }

    /**
     * @see org.eclipse.compare.ITypedElement#getType()
     */
    public String getType() {
        // Folder type marks the node as a container whose children are compared, not content to
        // diff itself.
        return ITypedElement.FOLDER_TYPE;
    }

    /**
     * @see org.eclipse.compare.structuremergeviewer.IStructureComparator#getChildren()
     */
    public Object[] getChildren() {
        // Each child keeps the reported part number rather than the array index; parts {1, 3} give
        // children named "1 - ..." and "3 - ...". New child nodes are built on every call.
        int partNumbers[] = version.getPartsUsed();
        CompareVersionPartNode partNodes[] = new CompareVersionPartNode[partNumbers.length];
        for (int i = 0; i < partNumbers.length; i++) {
            partNodes[i] = new CompareVersionPartNode(version, partNumbers[i]);
        }
        return partNodes;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object which) {
        // Equality is decided by hash code alone, so it holds whenever the other object's hash
        // equals that of this version's "object" text.
        if (this.hashCode() == which.hashCode()) {
            return true;
        }
        return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the string form of the "object" property, matching what equals compares.
        return version.getProperty("object").toString().hashCode();
    }

    /**
     * @see com.evrono.scm.actions.compare.NoDifferenceHandler#doNoDifference()
     */
    @Override
    public void doNoDifference() {
        /** do not update anything because of there are no changes **/
    }

    /**
     * Returns an empty IFile array for IFile[].class, else null.
     */
    @Override
    public Object getAdapter(Class adapter) {
        if (adapter == IFile[].class) {
            return new IFile[0];
        }
        return null;
    }
}
