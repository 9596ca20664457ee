package com.evrono.scm.eclipse.team.synchronize.change;

import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.RTBTeamPlugin;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.RTBThreeWaySubscriber;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSynchronizer;
import com.evrono.scm.eclipse.team.synchronize.variant.RemoteVariantTree;
import com.evrono.scm.eclipse.team.synchronize.variant.VariantUtils;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.variants.IResourceVariant;
import org.eclipse.team.core.variants.ThreeWayRemoteTree;
import org.eclipse.team.core.variants.ThreeWaySynchronizer;

/**
 * Compares one local resource with a node at another change: the base of each resource is its
 * head node, the remote is the node of the same path under the given node. Incoming changes are
 * what that change holds differently from the head.
 */
public class ChangeSubscriber extends RTBThreeWaySubscriber
{
    private IResource resource;
    private IRTBNode node;

    /**
     * Keeps the remote bytes of one change subscriber, and takes the base bytes and local
     * modifications from the head.
     */
    private static class ChangeSynchronizer extends ThreeWaySynchronizer
    {
        private ChangeSynchronizer(IRTBNode node)
        {
            super(new QualifiedName(RTBTeamPlugin.ID, "change:" + SyncUtils.getSyncString(node)));
        }

        @Override
        public byte[] getBaseBytes(IResource resource) throws TeamException
        {
            return HeadSynchronizer.getInstance().getBaseBytes(resource);
        }

        @Override
        public boolean isLocallyModified(IResource resource) throws TeamException
        {
            return HeadSynchronizer.getInstance().isLocallyModified(resource);
        }
    }

    /**
     * Constructor
     * 
     * @param resource The local resource, the only root
     * @param node The node at the change to compare with
     * @param isFlush Indicates whether the remote state kept from before is dropped (a new
     *            comparison) or kept (a comparison restored with the workbench)
     * @throws TeamException Thrown on error
     */
    public ChangeSubscriber(IResource resource, IRTBNode node, boolean isFlush) throws TeamException
    {
        super(new ChangeSynchronizer(Globber.unGlob(IRTBNode.class, node)));
        this.resource = resource;
        this.node = Globber.unGlob(IRTBNode.class, node);
        if (isFlush)
        {
            getSynchronizer().flush(resource, IResource.DEPTH_INFINITE);
        }
    }

    /**
     * @return the node compared with
     */
    public IRTBNode getNode()
    {
        return node;
    }

    /**
     * @see org.eclipse.team.core.subscribers.Subscriber#getName()
     */
    @Override
    public String getName()
    {
        return "RTB Change";
    }

    /**
     * @see org.eclipse.team.core.subscribers.Subscriber#roots()
     */
    @Override
    public IResource[] roots()
    {
        return new IResource[] { resource };
    }

    /**
     * @see org.eclipse.team.core.variants.ThreeWaySubscriber#createRemoteTree()
     */
    @Override
    protected ThreeWayRemoteTree createRemoteTree()
    {
        return new RemoteVariantTree(this)
        {
            @Override
            protected IResourceVariant fetchVariant(IResource local, int depth, IProgressMonitor monitor)
                    throws TeamException
            {
                try
                {
                    return VariantUtils.getVariant(SyncUtils.getNode(node, resource, local));
                }
                catch (Exception e)
                {
                    throw TeamException.asTeamException(new InvocationTargetException(e));
                }
            }
        };
    }
}
