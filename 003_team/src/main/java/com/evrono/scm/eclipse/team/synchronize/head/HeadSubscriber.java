package com.evrono.scm.eclipse.team.synchronize.head;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.RTBRepositoryProvider;
import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.local.LocalMerge;
import com.evrono.scm.eclipse.team.synchronize.RTBSyncInfo;
import com.evrono.scm.eclipse.team.synchronize.RTBThreeWaySubscriber;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;
import com.evrono.scm.eclipse.team.synchronize.variant.RemoteVariantTree;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.variants.IResourceVariant;
import org.eclipse.team.core.variants.ThreeWayRemoteTree;

/**
 * Singleton subscriber that keeps the node, merge and property caches in step with the sync bytes
 * held by HeadSynchronizer.
 */
public class HeadSubscriber extends RTBThreeWaySubscriber
{
    private static final Logger LOGGER = LoggerUtils.getLogger(HeadSubscriber.class);

    /**
     * Created eagerly. The private constructor makes this the only instance.
     */
    private static final HeadSubscriber INSTANCE = new HeadSubscriber();

    public static HeadSubscriber getInstance()
    {
        return INSTANCE;
    };

    /**
     * Constructor
     */
    private HeadSubscriber()
    {
        super(HeadSynchronizer.getInstance());
    }

    /**
     * @see org.eclipse.team.core.subscribers.Subscriber#getName()
     */
    @Override
    public String getName()
    {
        return "RTB";
    }

    /**
     * @see org.eclipse.team.core.subscribers.Subscriber#roots()
     */
    @Override
    public IResource[] roots()
    {
        // Recomputed on every call, so projects opened, closed or shared later are picked up.
        return getRoots();
    }

    /**
     * @see org.eclipse.team.core.variants.ResourceVariantTreeSubscriber#getSyncInfo(org.eclipse.core.resources.IResource,
     *      org.eclipse.team.core.variants.IResourceVariant,
     *      org.eclipse.team.core.variants.IResourceVariant)
     */
    @Override
    protected SyncInfo getSyncInfo(IResource local, IResourceVariant base, IResourceVariant remote)
            throws TeamException
    {
        // Calculate the SyncInfo kind
        RTBSyncInfo info = new RTBSyncInfo(local, base, remote, getResourceComparator());
        info.init();
        // For a pseudo-conflicting deletion, clear the node with isInitialize true, so base and
        // remote bytes both become null. Then ask for the sync info again. If the reset fails, the
        // first info is returned.
        if (info.isPseudoDeleteConflict())
        {
            // A pseudo-conflicting deletion: reset the resource's sync state
            // and recalculate the sync info.
            try
            {
                setNode(local, null, true);
                return getSyncInfo(local);
            }
            catch (Exception e)
            {
                // on failure, just return the original sync info
                LOGGER.log(Level.WARNING, e.toString(), e);
            }
        }
        return info;
    }

    /**
     * @see org.eclipse.team.core.variants.ThreeWaySubscriber#createRemoteTree()
     */
    @Override
    protected ThreeWayRemoteTree createRemoteTree()
    {
        return new RemoteVariantTree(this);
    }

    /**
     * @see org.eclipse.team.core.subscribers.Subscriber#roots()
     */
    public static IResource[] getRoots()
    {
        final List<IProject> roots = new ArrayList<IProject>();
        for (IProject project : PluginUtils.getProjects())
        {
            // Closed or missing projects are skipped. Only projects mapped to the RTB provider are
            // roots. With none, an empty array is returned.
            if (project.isAccessible())
            {
                if (RepositoryProvider.getProvider(project, RTBRepositoryProvider.ID) != null)
                {
                    roots.add(project);
                }
            }
        }
        return roots.toArray(new IResource[roots.size()]);
    }

    /**
     * Set the node for the given resource
     * 
     * @param resource The resource
     * @param node The node (can be null)
     * @param isInitialize Indicates whether or not the base should equal the remote
     * @throws Exception Thrown on error
     */
    public void setNode(IResource resource, IRTBNode node, boolean isInitialize) throws Exception
    {
        /*
         * We must take the extra step of unglobbing the source node, so that if it's a globbed node, the glob
         * is no longer needed.
         */
        node = (IRTBNode) Globber.unGlob(IRTBNode.class, node);

        // Setting null returns the previous merge list. It must be captured here so listeners are
        // told about every resource those discarded merges touched.
        MergeList mergeList = ResourceMergeCache.getInstance().set(resource, null);
        ResourceNodeCache.getInstance().set(resource, node);
        // A new node also drops any pending property commit, so hasCommit is false afterwards
        // until something is marked again.
        ResourcePropertyCache.getInstance().set(resource, false);
        // A null node gives null bytes, which clears the base.
        byte[] nodeBytes = node == null ? null : SyncUtils.getSyncBytes(node);
        // When initializing, remote is set equal to the new base. Otherwise the stored remote
        // bytes are kept and only the base moves.
        byte[] remoteBytes = isInitialize ? nodeBytes : getSynchronizer().getRemoteBytes(resource);
        ((HeadSynchronizer) getSynchronizer()).setBytes(resource, nodeBytes, remoteBytes);
        // Notifies the resources of the old merge list.
        syncStateChanged(mergeList);
    }

    /**
     * Get the node for a resource
     * 
     * @param resource The resource
     * @return The node or null if not found
     * @throws Exception Thrown on error
     */
    public IRTBNode getNode(IResource resource) throws Exception
    {
        return ResourceNodeCache.getInstance().get(resource);
    }

    /**
     * Move the node from the source to the target
     * 
     * @param source The source resource
     * @param target The target resource
     * @throws Exception Thrown on error
     */
    public void moveNode(IResource source, IResource target) throws Exception
    {
        // Both merge lists are read before the move, so the resources tied to either side can be
        // notified afterwards.
        MergeList sourceMergeList = ResourceMergeCache.getInstance().get(source);
        MergeList targetMergeList = ResourceMergeCache.getInstance().get(target);
        ResourceMergeCache.getInstance().move(source, target);
        ResourceNodeCache.getInstance().move(source, target);
        ResourcePropertyCache.getInstance().move(source, target);
        ((HeadSynchronizer) getSynchronizer()).moveBytes(source, target);
        syncStateChanged(sourceMergeList, targetMergeList);
    }

    /**
     * Add a merge commit to the resource
     * 
     * @param targetResource The resource
     * @param merge The merge
     * @throws Exception Thrown on error
     */
    public void add(IResource targetResource, IRTBMerge merge) throws Exception
    {
        // The cache reports the resource the merge affects, which can differ from the target. Both
        // are refreshed.
        IResource effectedResource = ResourceMergeCache.getInstance().add(targetResource, merge);
        syncStateChanged(new IResource[]{effectedResource, targetResource});
    }

    /**
     * Get the merges for the resource (if any)
     * 
     * @param resource The resource
     * @return The merges
     * @throws Exception Thrown on error
     */
    public LocalMerge[] getMerges(IResource resource) throws Exception
    {
        return ResourceMergeCache.getInstance().getMerges(resource);
    }

    /**
     * Indicate whether the merge (its branch and change action) is recorded on the resource
     * 
     * @param resource The resource
     * @param merge The merge
     * @throws Exception Thrown on error
     */
    public boolean isRecorded(IResource resource, IRTBMerge merge) throws Exception
    {
        return ResourceMergeCache.getInstance().isRecorded(resource, merge);
    }

    /**
     * Indicate whether the resource has merges
     * 
     * @param resource The resource
     * @throws Exception Thrown on error
     */
    public boolean hasMerges(IResource resource) throws Exception
    {
        return ResourceMergeCache.getInstance().hasMergeCommit(resource);
    }

    /**
     * Indicate that the properties of the resource has changed
     * 
     * @param resource The resource
     * @throws Exception Thrown on error
     */
    public void setPropertyChanged(IResource resource) throws Exception
    {
        // This flag makes hasCommit true, so RTBSyncInfo reports the resource as OUTGOING CHANGE.
        ResourcePropertyCache.getInstance().set(resource, true);
        syncStateChanged(new IResource[]{resource});
    }

    /**
     * Indicate whether the resource has property or merge commit(s)
     * 
     * @param resource The resource
     * @return true if there is a commit
     * @throws Exception Thrown on error
     */
    public boolean hasCommit(IResource resource) throws Exception
    {
        // Either a property commit or a merge commit alone is enough.
        if (ResourcePropertyCache.getInstance().hasPropertyCommit(resource))
        {
            return true;
        }
        if (ResourceMergeCache.getInstance().hasMergeCommit(resource))
        {
            return true;
        }
        return false;
    }

    /**
     * Flush all information about the resource
     * 
     * @param resource The resource
     * @throws Exception Thrown on error
     */
    public void flush(IResource resource) throws Exception
    {
        // Clears all three caches and the sync bytes for the whole subtree. Unlike the setters,
        // this sends no sync state change.
        ResourceMergeCache.getInstance().flush(resource);
        ResourceNodeCache.getInstance().flush(resource);
        ResourcePropertyCache.getInstance().flush(resource);
        getSynchronizer().flush(resource, IResource.DEPTH_INFINITE);
    }

    /**
     * Syncs the state changed for the given merge lists
     * 
     * @param mergeLists The merge lists
     */
    private void syncStateChanged(MergeList... mergeLists)
    {
        // Collects the resources of every given list into one notification.
        syncStateChanged(ResourceMergeCache.getResources(mergeLists));
    }
}
