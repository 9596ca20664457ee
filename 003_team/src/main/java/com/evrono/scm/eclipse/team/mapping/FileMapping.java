/*
 * A mapping whose resource is a workspace file and whose node is a server file node. The getters
 * cast the base class values back to those types.
 */
package com.evrono.scm.eclipse.team.mapping;

import com.evrono.scm.eclipse.team.server.IRTBFileNode;

import org.eclipse.core.resources.IFile;

public class FileMapping extends ResourceMapping implements IFileMapping {
    /**
     * Constructor
     * 
     * @param file
     * @param fileNode
     */
    public FileMapping(IFile file, IRTBFileNode fileNode) {
        super(file, fileNode);
    }

    /**
     * @see com.evrono.scm.eclipse.team.mapping.IFileMapping#getFile()
     */
    public IFile getFile() {
        // The cast holds because the constructor only accepts an IFile.
        return (IFile)getResource();
    }

    /**
     * @see com.evrono.scm.eclipse.team.mapping.IFileMapping#getFileNode()
     */
    public IRTBFileNode getFileNode() {
        return (IRTBFileNode)getNode();
    }
}
