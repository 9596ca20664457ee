/*
 * Editable compare element for one part of a lab object, backed by the workspace file that
 * ILab.getPartFile returns and handed to ResourceNode. It registers itself as its own content
 * change listener, so edits saved in the compare editor are written straight back into that file.
 * Equality and hash code rest on the part number, which lets the Differencer pair it with the
 * repository-side node of the same part.
 */
package com.evrono.scm.actions.lab.compare;

import com.evrono.scm.actions.compare.IComparePartNode;
import com.evrono.scm.actions.compare.NoDifferenceHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.compare.IContentChangeListener;
import org.eclipse.compare.IContentChangeNotifier;
import org.eclipse.compare.ResourceNode;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Image;

public class CompareLabObjectPartNode extends ResourceNode implements IContentChangeListener, NoDifferenceHandler,
        IComparePartNode {

    private static final Logger LOGGER = LoggerUtils.getLogger(CompareLabObjectPartNode.class);

    private final ILab labObject;
    private final int partNumber;

    /**
     * Exceptions from getPartFile pass to the caller; CompareLabObjectNode.getChildren catches
     * them and shows an empty folder.
     */
    public CompareLabObjectPartNode(ILab labObject, int partNumber) throws Exception {
        super(labObject.getPartFile(partNumber));
        this.labObject = labObject;
        this.partNumber = partNumber;
        // Without this self-registration, changes made in the compare editor would stay in the
        // buffer and never reach the file.
        addContentChangeListener(this);
    }

    @Override
    public String getName() {
        return partNumber + " - " + labObject.getPartName(partNumber);
    }

    @Override
    public Image getImage() {
        return RepositoryLabelProvider.getObjectImage(labObject);
    }

    /** {@inheritDoc} */
    public void contentChanged(IContentChangeNotifier source) {
        try {
            // The resource is the IFile passed to super, so this cast holds.
            IFile file = (IFile) getResource();
            // force=true writes even when the resource is out of sync with disk, and
            // keepHistory=true records local history. Failures are logged and shown.
            file.setContents(getContents(), true, true, null);
        } catch (CoreException e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

    @Override
    public Object getAdapter(Class adapter) {
        if (adapter == IFile[].class) {
            return new IFile[0];
        }
        return null;
    }

    @Override
    public void doNoDifference() {
        // do nothing
    }

    @Override
    public boolean equals(Object object) {
        // Any IComparePartNode with the same number counts as equal, whatever its class, so lab
        // part 2 equals repository part 2; other objects fall back to ResourceNode's equality.
        if (object instanceof IComparePartNode) {
            if (((IComparePartNode) object).getPartNumber() == partNumber) {
                return true;
            } else {
                return false;
            }
        }
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // The part number is used as the hash so it agrees with equals, which compares only part
        // numbers.
        return partNumber;
    }

    @Override
    public int getPartNumber() {
        return partNumber;
    }
}
