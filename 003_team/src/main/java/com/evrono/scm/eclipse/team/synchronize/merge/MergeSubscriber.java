package com.evrono.scm.eclipse.team.synchronize.merge;

import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.RTBTeamPlugin;
import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBMergeInfo;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.local.LocalMergeInfo;
import com.evrono.scm.eclipse.team.synchronize.RTBThreeWaySubscriber;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSynchronizer;
import com.evrono.scm.eclipse.team.synchronize.variant.RemoteVariantTree;
import com.evrono.scm.eclipse.team.synchronize.variant.VariantUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.subscribers.ISubscriberChangeEvent;
import org.eclipse.team.core.subscribers.ISubscriberChangeListener;
import org.eclipse.team.core.subscribers.SubscriberChangeEvent;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.variants.IResourceVariant;
import org.eclipse.team.core.variants.ThreeWayRemoteTree;
import org.eclipse.team.core.variants.ThreeWaySynchronizer;

/**
 * Merges a source node into one local resource. For each resource the base is the node of the
 * same path under the common node of source and head, the remote is the node under the source, and
 * the local side is the resource with its head node, so a change of the source that the head
 * lacks comes in, and one the head made too conflicts.
 */
public class MergeSubscriber extends RTBThreeWaySubscriber
{
    private IResource resource;
    private IRTBNode commonNode;
    private IRTBNode sourceNode;
    /**
     * The merge of each out-of-sync resource, asked of the server once
     */
    private Map<IResource, IRTBMerge> merges = new HashMap<IResource, IRTBMerge>();
    /**
     * The merge state of a resource follows its head (local modifications, recorded merges), so a
     * sync change of the head under the root is one here too
     */
    private ISubscriberChangeListener headListener = new ISubscriberChangeListener()
    {
        @Override
        public void subscriberResourceChanged(ISubscriberChangeEvent[] deltas)
        {
            List<ISubscriberChangeEvent> events = new ArrayList<ISubscriberChangeEvent>();
            for (ISubscriberChangeEvent delta : deltas)
            {
                if (resource.getFullPath().isPrefixOf(delta.getResource().getFullPath()))
                {
                    events.add(new SubscriberChangeEvent(MergeSubscriber.this, ISubscriberChangeEvent.SYNC_CHANGED,
                            delta.getResource()));
                }
            }
            if (!events.isEmpty())
            {
                fireTeamResourceChange(events.toArray(new ISubscriberChangeEvent[events.size()]));
            }
        }
    };

    /**
     * Keeps the remote bytes of one merge, and takes the base bytes and local modifications of the
     * local side from the head.
     */
    private static class MergeSynchronizer extends ThreeWaySynchronizer
    {
        private MergeSynchronizer(IRTBNode sourceNode)
        {
            super(new QualifiedName(RTBTeamPlugin.ID, "merge:" + SyncUtils.getSyncString(sourceNode)));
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
     * @param commonNode The common node of the source and the resource's head node
     * @param sourceNode The node merged from
     */
    public MergeSubscriber(IResource resource, IRTBNode commonNode, IRTBNode sourceNode)
    {
        super(new MergeSynchronizer(Globber.unGlob(IRTBNode.class, sourceNode)));
        this.resource = resource;
        this.commonNode = commonNode == null ? null : Globber.unGlob(IRTBNode.class, commonNode);
        this.sourceNode = Globber.unGlob(IRTBNode.class, sourceNode);
        HeadSubscriber.getInstance().addListener(headListener);
    }

    /**
     * Constructor; the common node is asked of the repository when first needed
     * 
     * @param resource The local resource, the only root
     * @param sourceNode The node merged from
     */
    public MergeSubscriber(IResource resource, IRTBNode sourceNode)
    {
        this(resource, null, sourceNode);
    }

    /**
     * @return the node merged from
     */
    public IRTBNode getSourceNode()
    {
        return sourceNode;
    }

    /**
     * @return the common node of the source and the resource's head node
     * @throws Exception Thrown on error
     */
    public IRTBNode getCommonNode() throws Exception
    {
        if (commonNode == null)
        {
            IRTBNode targetNode = HeadSubscriber.getInstance().getNode(resource);
            commonNode = sourceNode.getRepository().getMergeCommonNode(sourceNode, targetNode);
        }
        return commonNode;
    }

    /**
     * @see org.eclipse.team.core.subscribers.Subscriber#getName()
     */
    @Override
    public String getName()
    {
        return "RTB Merge";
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
     * @see org.eclipse.team.core.variants.ResourceVariantTreeSubscriber#getSyncInfo(org.eclipse.core.resources.IResource,
     *      org.eclipse.team.core.variants.IResourceVariant,
     *      org.eclipse.team.core.variants.IResourceVariant)
     */
    @Override
    protected SyncInfo getSyncInfo(IResource local, IResourceVariant base, IResourceVariant remote) throws TeamException
    {
        return getMergeInfo(local);
    }

    /**
     * Gets the merge info of a resource
     * 
     * @param local The resource
     * @return The merge info; an out-of-sync resource carries the merge that marking it records
     * @throws TeamException Thrown on error
     */
    public MergeInfo getMergeInfo(IResource local) throws TeamException
    {
        try
        {
            IRTBNode common = SyncUtils.getNode(getCommonNode(), resource, local);
            IRTBNode source = SyncUtils.getNode(sourceNode, resource, local);
            IResourceVariant base = VariantUtils.getVariant(common);
            IResourceVariant remote = VariantUtils.getVariant(source);
            MergeInfo info = new MergeInfo(local, base, remote, getResourceComparator(), null);
            info.init();
            if (info.getKind() == SyncInfo.IN_SYNC)
            {
                return info;
            }
            // Only resources that take part in the merge need its merge record
            IRTBMerge merge = getMerge(local, info.getKind(), common, source);
            if (merge != null && HeadSubscriber.getInstance().isRecorded(local, merge))
            {
                // A merge recorded on the resource (by Merge or Mark as Merged) is done
                info = new MergeInfo(local, base, remote, getResourceComparator(), merge)
                {
                    @Override
                    protected int calculateKind()
                    {
                        return IN_SYNC;
                    }
                };
            }
            else
            {
                info = new MergeInfo(local, base, remote, getResourceComparator(), merge);
            }
            info.init();
            return info;
        }
        catch (TeamException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw TeamException.asTeamException(new InvocationTargetException(e));
        }
    }

    /**
     * Asks the repository for the merge of a resource, once
     */
    private IRTBMerge getMerge(IResource local, int kind, IRTBNode common, IRTBNode source) throws Exception
    {
        if (merges.containsKey(local))
        {
            return merges.get(local);
        }
        HeadSubscriber headSubscriber = HeadSubscriber.getInstance();
        LocalMergeInfo request = new LocalMergeInfo();
        request.setType(kind);
        request.setSourceRootNode(sourceNode);
        request.setTargetRootNode(headSubscriber.getNode(resource));
        request.setSourceNode(source);
        request.setCommonNode(common);
        request.setTargetNode(headSubscriber.getNode(local));
        // The merges already recorded for the resource
        request.setMerges(headSubscriber.getMerges(local));
        IRTBMergeInfo answer = sourceNode.getRepository().getMergeInfo(request);
        IRTBMerge merge = answer == null || answer.getMerges() == null || answer.getMerges().length == 0 ? null
                : answer.getMerges()[0];
        merges.put(local, merge);
        return merge;
    }

    /**
     * @see org.eclipse.team.core.variants.ResourceVariantTreeSubscriber#refresh(org.eclipse.core.resources.IResource[],
     *      int, org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void refresh(IResource[] resources, int depth, IProgressMonitor monitor) throws TeamException
    {
        // A refresh asks for the merges again
        merges.clear();
        super.refresh(resources, depth, monitor);
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.RTBThreeWaySubscriber#dispose()
     */
    @Override
    public void dispose()
    {
        HeadSubscriber.getInstance().removeListener(headListener);
        super.dispose();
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
                    return VariantUtils.getVariant(SyncUtils.getNode(sourceNode, resource, local));
                }
                catch (Exception e)
                {
                    throw TeamException.asTeamException(new InvocationTargetException(e));
                }
            }
        };
    }
}
