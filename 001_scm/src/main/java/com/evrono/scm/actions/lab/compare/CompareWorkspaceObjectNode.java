/*
 * Read-only folder node for the repository side of a compare, matching CompareLabObjectNode on the
 * lab side. Its children are CompareWorkspaceObjectPartNode entries, one for each part numbered
 * from 1, plus the WRX part when hasWRXPart is true. The name and image come from
 * RepositoryLabelProvider.
 */
package com.evrono.scm.actions.lab.compare;

import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.views.RepositoryLabelProvider;

import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.IStructureComparator;
import org.eclipse.swt.graphics.Image;

/**
 * This class represents a ITypedElement and IStructureComparator for a workspace object in the repository.
 */
public class CompareWorkspaceObjectNode implements IStructureComparator, ITypedElement {

    private IWorkspaceObject workspaceObject;

    /**
     * Constructs a CompareWorkspaceObjectNode object.
     * 
     * @param workspaceObject the workspace object
     */
    CompareWorkspaceObjectNode(IWorkspaceObject workspaceObject) {
        this.workspaceObject = workspaceObject;
    }

    @Override
    public String getName() {
        return RepositoryLabelProvider.getObjectText(workspaceObject);
    }

    @Override
    public Image getImage() {
        return RepositoryLabelProvider.getObjectImage(workspaceObject);
    }

    @Override
    public String getType() {
        return ITypedElement.FOLDER_TYPE;
    }

    @Override
    public Object[] getChildren() {
        int partCount = workspaceObject.getPartCount();
        // For example, two parts with a WRX part give three children: parts 1, 2 and
        // IVersion.WRX_PART.
        int allParts = workspaceObject.hasWRXPart() ? partCount + 1 : partCount;
        CompareWorkspaceObjectPartNode[] children = new CompareWorkspaceObjectPartNode[allParts];
        // Building a part node only stores the object and the number; content is fetched later in
        // createStream, so this loop has no exception handling of its own.
        for (int partNumber = 0; partNumber < allParts; partNumber++) {
            if (partNumber < partCount) {
                children[partNumber] = new CompareWorkspaceObjectPartNode(workspaceObject, partNumber + 1);
            } else {
                // the WRX part uses part number 10
                children[partNumber] = new CompareWorkspaceObjectPartNode(workspaceObject, IVersion.WRX_PART);
            }
        }
        return children;
    }
}
