/*
 * Wraps a lab object as a folder node for an Eclipse structure compare. Its children are
 * CompareLabObjectPartNode entries, one for each numbered part, plus one for the WRX part when the
 * object has one. The Differencer walks these children and pairs them with the repository side
 * through the part nodes' equals, which compares part numbers. The name and image come from
 * RepositoryLabelProvider.
 */
package com.evrono.scm.actions.lab.compare;

import com.evrono.scm.actions.compare.NoDifferenceHandler;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.views.RepositoryLabelProvider;

import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.IStructureComparator;
import org.eclipse.core.resources.IFile;
import org.eclipse.swt.graphics.Image;

public class CompareLabObjectNode implements NoDifferenceHandler, IStructureComparator, ITypedElement {

    private ILab labObject;

    public CompareLabObjectNode(ILab labObject) {
        this.labObject = labObject;
    }

    @Override
    public String getName() {
        return RepositoryLabelProvider.getObjectText(labObject);
    }

    @Override
    public Image getImage() {
        return RepositoryLabelProvider.getObjectImage(labObject);
    }

    @Override
    public String getType() {
        return ITypedElement.FOLDER_TYPE;
    }

    @Override
    public Object[] getChildren() {
        // Parts are numbered from 1, so array slot i holds part i+1. For example, three parts plus
        // a WRX part give four slots: parts 1, 2, 3 and IVersion.WRX_PART.
        int partCount = labObject.getPartCount();
        int allParts = labObject.hasWRXPart() ? partCount + 1 : partCount;
        CompareLabObjectPartNode[] children = new CompareLabObjectPartNode[allParts];
        try {
            for (int partNumber = 0; partNumber < allParts; partNumber++) {
                if (partNumber < partCount) {
                    children[partNumber] = new CompareLabObjectPartNode(labObject, partNumber + 1);
                } else {
                    // the WRX part uses part number 10
                    children[partNumber] = new CompareLabObjectPartNode(labObject, IVersion.WRX_PART);
                }
            }
        } catch (Exception ex) {
            // Building a part node reads the part file and may throw; if any child fails, the
            // whole folder shows no children rather than a partial list.
            return new CompareLabObjectPartNode[0];
        }
        return children;
    }

    @Override
    public Object getAdapter(Class adapter) {
        // Asked for an IFile array, the node answers with an empty one, and any other adapter
        // request gets null.
        if (adapter == IFile[].class) {
            return new IFile[0];
        }
        return null;
    }

    @Override
    public void doNoDifference() {
        // do nothing
    }
}
