/*
 * Represents one numbered part of a workspace object. Each part shares its owner's repository and
 * reads its content by asking the owner for that part number.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceObjectPart;

import java.io.InputStream;

public class WorkspaceObjectPart extends RepositoryObject implements IWorkspaceObjectPart {

    private IWorkspaceObject workspaceObject;
    private int partNumber;

    /**
     * Package-private, so only code in this package creates parts; the owner must be non-null
     * because its repository is read at once.
     */
    WorkspaceObjectPart(IWorkspaceObject workspaceObject, int partNumber) {
        this.workspaceObject = workspaceObject;
        this.partNumber = partNumber;
        setRepository(workspaceObject.getRepository());
    }

    public IWorkspaceObject getWorkspaceObject() {
        return workspaceObject;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public InputStream getContent() throws Exception {
        return workspaceObject.getContent(partNumber);
    }
}
