package com.evrono.scm.eclipse.team.synchronize.operation;

import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBNode;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * One synchronize step on one resource: commit, revert, resolve, merge mark and the like.
 */
public interface ISync {

    /**
     * @return the text shown while the step runs
     */
    String getText();

    IRTBChange.Type getType();

    IResource getResource();

    /**
     * @return true when the remote is set to the new node together with the base
     */
    boolean isInitialize();

    IRTBNode getNode();

    void setParentNode(IRTBNode parentNode);

    IRTBNode getParentNode() throws Exception;

    void execute(IProgressMonitor monitor) throws Exception;
}
