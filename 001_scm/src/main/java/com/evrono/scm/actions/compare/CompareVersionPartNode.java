package com.evrono.scm.actions.compare;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IVersion;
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

/**
 * The CompareVersionPartNode object represents a Compare part node for a version. The CompareVersionNode object is the
 * parent for this node.
 */
public class CompareVersionPartNode extends BufferedContent implements NoDifferenceHandler, IStructureComparator,
        ITypedElement, IComparePartNode {

    private static final Logger LOGGER = LoggerUtils.getLogger(CompareVersionPartNode.class);
    private IVersion version;
    private int partNumber;

    /**
     * Constructor.
     *
     * @param version IVersion
     * @param partNumber The part number for the version.
     */
    CompareVersionPartNode(IVersion version, int partNumber) {
        this.version = version;
        this.partNumber = partNumber;
    }

    /**
     * @see org.eclipse.compare.ITypedElement#getName()
     */
    @Override
    public String getName() {
        // Label example: part 2 named "abc" shows as "2 - abc".
        return partNumber + " - " + version.getPartName(partNumber);
    }

    /**
     * @see com.evrono.scm.actions.compare.IComparePartNode#getPartNumber()
     */
    @Override
    public int getPartNumber() {
        return partNumber;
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
        String type = version.getPartExtension(partNumber);
        // The type selects the content viewer; "???" is used when the part has no extension.
        return type == null ? "???" : type; //$NON-NLS-1$
    }

    /**
     * @see org.eclipse.compare.BufferedContent#createStream()
     */
    @Override
    protected InputStream createStream() throws CoreException {
        // Any failure while reading the part is logged as SEVERE and propagated as a CoreException.
        try {
            return version.getContent(partNumber);
        } catch (CoreException e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            throw e;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            throw new CoreException(PluginUtils.getStatus(SCMPlugin.ID, e));
        }
    }

    /**
     * @see org.eclipse.compare.structuremergeviewer.IStructureComparator#getChildren()
     */
    public Object[] getChildren() {
        // A part is a leaf of the compare tree.
        return new Object[0];
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        // Matches any IComparePartNode with the same part number, so a version part and a
        // workspace part with that number pair up as counterparts. hashCode returns the same
        // number to stay consistent with this.
        if (object instanceof IComparePartNode) {
            if (((IComparePartNode) object).getPartNumber() == partNumber) {
                return true;
            }
            return false;
        }
        // Objects that are not part nodes fall back to the inherited equality.
        return super.equals(object);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return partNumber;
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
     *
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    @Override
    public Object getAdapter(Class adapter) {
        if (adapter == IFile[].class) {
            return new IFile[0];
        }
        return null;
    }
}
