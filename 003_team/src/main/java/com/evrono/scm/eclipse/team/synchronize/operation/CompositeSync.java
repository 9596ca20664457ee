/*
 * Chains two sync operations so that the second runs under the node the first produced. Text,
 * type, resource, parent node and the initialize flag all come from the primary, while getNode
 * reports the secondary, the last operation to run. execute runs the primary first, then hands the
 * primary's node to the secondary as its parent before running it. If the primary is an Add
 * Commit, its node after execute is what transaction.add returned, and the secondary's add or move
 * then uses that node as its parent.
 */
package com.evrono.scm.eclipse.team.synchronize.operation;

import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBNode;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Performs a composite operation
 */
public class CompositeSync implements ISync
{
    private ISync primary;
    private ISync secondary;

    /**
     * Constructor
     * 
     * @param primary The primary sync operation
     * @param secondary The secondary sync operation
     */
    public CompositeSync(ISync primary, ISync secondary)
    {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#getText()
     */
    public String getText()
    {
        return primary.getText();
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#getType()
     */
    @Override
    public IRTBChange.Type getType()
    {
        return primary.getType();
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#getResource()
     */
    @Override
    public IResource getResource()
    {
        return primary.getResource();
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#isInitialize()
     */
    public boolean isInitialize()
    {
        return primary.isInitialize();
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#getNode()
     */
    public IRTBNode getNode()
    {
        // The secondary holds the last node set once execute has finished.
        return secondary.getNode();
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#setParentNode(com.evrono.scm.eclipse.team.server.IRTBNode)
     */
    public void setParentNode(IRTBNode parentNode)
    {
        // Only the primary takes it; the secondary's parent is set in execute.
        primary.setParentNode(parentNode);
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#getParentNode()
     */
    public IRTBNode getParentNode() throws Exception
    {
        return primary.getParentNode();
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor monitor) throws Exception
    {
        primary.execute(monitor);
        // Must follow primary.execute, since before it the primary holds its pre-execution node.
        // When the secondary is an AbstractSync, a null here, as from a Delete Commit, makes it
        // look the parent up from the synchronizer instead.
        secondary.setParentNode(primary.getNode());
        secondary.execute(monitor);
    }
}
