package com.evrono.scm.eclipse.team.mapping;

import com.evrono.scm.eclipse.team.server.IRTBFileNode;

import org.eclipse.core.resources.IFile;

/**
 * A workspace file paired with a server file.
 */
public interface IFileMapping extends IResourceMapping {

    IFile getFile();

    IRTBFileNode getFileNode();
}
