package com.evrono.scm.eclipse.team.synchronize.head;

import com.evrono.scm.eclipse.team.RTBTeamPlugin;
import com.evrono.scm.eclipse.team.cache.ResourceCache;
import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.local.LocalMerge;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;

/**
 * The merges recorded on each resource of the HeadSubscriber.
 */
class ResourceMergeCache extends ResourceCache<MergeList> {

    private static final ResourceMergeCache INSTANCE = new ResourceMergeCache();

    static ResourceMergeCache getInstance() {
        return INSTANCE;
    }

    private ResourceMergeCache() {
        super(MergeList.class, new QualifiedName(RTBTeamPlugin.ID, "merge"));
    }

    /**
     * Records the merge on the target, once per branch and change action. A merge made for
     * another resource (a LocalMerge) keeps that resource.
     * 
     * @param target The resource whose commit sends the merge
     * @param merge The merge
     * @return The resource the merge was made for
     * @throws Exception Thrown on error
     */
    IResource add(IResource target, IRTBMerge merge) throws Exception {
        LocalMerge localMerge = merge instanceof LocalMerge ? (LocalMerge) merge : new LocalMerge(target, merge);
        if (!isRecorded(target, localMerge)) {
            MergeList oldList = get(target);
            MergeList mergeList = new MergeList();
            if (oldList != null) {
                mergeList.addAll(oldList);
            }
            mergeList.add(localMerge);
            set(target, mergeList);
        }
        IResource effected = ResourcesPlugin.getWorkspace().getRoot().findMember(new Path(localMerge.getResourcePath()), true);
        return effected == null ? target : effected;
    }

    /**
     * @param resource The resource
     * @param merge The merge
     * @return true if a merge of the same branch and change action is recorded on the resource
     * @throws Exception Thrown on error
     */
    boolean isRecorded(IResource resource, IRTBMerge merge) throws Exception {
        for (LocalMerge recorded : getMerges(resource)) {
            if (equals(recorded.getBranchId(), merge.getBranchId())
                    && equals(recorded.getChangeActionId(), merge.getChangeActionId())) {
                return true;
            }
        }
        return false;
    }

    private static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * @param resource The resource
     * @return The merges recorded on the resource
     * @throws Exception Thrown on error
     */
    LocalMerge[] getMerges(IResource resource) throws Exception {
        MergeList mergeList = get(resource);
        return mergeList == null ? new LocalMerge[0] : mergeList.toArray(new LocalMerge[mergeList.size()]);
    }

    /**
     * @param resource The resource
     * @return true if merges are recorded on the resource
     * @throws Exception Thrown on error
     */
    boolean hasMergeCommit(IResource resource) throws Exception {
        MergeList mergeList = get(resource);
        return mergeList != null && !mergeList.isEmpty();
    }

    /**
     * @param mergeLists merge lists (each may be null)
     * @return the resources the merges were made for
     */
    static IResource[] getResources(MergeList... mergeLists) {
        Set<IResource> resources = new LinkedHashSet<IResource>();
        for (MergeList mergeList : mergeLists) {
            if (mergeList != null) {
                for (LocalMerge merge : mergeList) {
                    IResource resource = ResourcesPlugin.getWorkspace().getRoot()
                            .findMember(new Path(merge.getResourcePath()), true);
                    if (resource != null) {
                        resources.add(resource);
                    }
                }
            }
        }
        return resources.toArray(new IResource[resources.size()]);
    }
}
