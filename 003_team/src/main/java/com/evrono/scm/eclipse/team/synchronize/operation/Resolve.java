/*
 * Marks a resource as matching the server's version without changing its content. The node is
 * taken from the remote variant when the operation is built, and execute records it through the
 * inherited setNode with the touch flag true and the initialize flag true. Unlike Revert, no file
 * is deleted or rewritten, so any local edits stay in the workspace.
 */
package com.evrono.scm.eclipse.team.synchronize.operation;

import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.variant.VariantUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.synchronize.SyncInfo;

/**
 * Performs a Resolve operation
 */
public class Resolve extends AbstractSync
{
    /**
     * Constructor
     * 
     * @param synchronizer The synchronizer
     * @param info The SyncInfo
     * @throws Exception Thrown on error
     */
    public Resolve(Synchronizer synchronizer, SyncInfo info) throws Exception
    {
        super(synchronizer, info);
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.AbstractSync#getNode(org.eclipse.team.core.synchronize.SyncInfo)
     */
    @Override
    IRTBNode getNode(SyncInfo info) throws Exception
    {
        return VariantUtils.getNode(info.getRemote());
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.AbstractSync#getText()
     */
    @Override
    public String getText()
    {
        // Unlike the inherited text, this leaves out the project name and shows only the
        // project-relative path.
        return "Resolving " + getResource().getProjectRelativePath().toString();
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.AbstractSync#isTouch()
     */
    @Override
    public boolean isTouch()
    {
        // Passed as the touch flag to the synchronizer's setSyncNode; this is the only subclass
        // here that sets it.
        return true;
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor monitor) throws Exception
    {
        // Records the remote node captured at construction.
        setNode(getNode(), monitor);
    }
}
