package com.evrono.scm.eclipse.team.synchronize.merge;

import com.evrono.scm.eclipse.team.server.IRTBMerge;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.variants.IResourceVariant;
import org.eclipse.team.core.variants.IResourceVariantComparator;

/**
 * The sync info of a resource in a merge, with the merge that marking it records.
 */
public class MergeInfo extends SyncInfo {

    private IRTBMerge merge;

    /**
     * @param local The local resource
     * @param base The common variant
     * @param remote The source variant
     * @param comparator The comparator
     * @param merge The merge of the source change
     */
    public MergeInfo(IResource local, IResourceVariant base, IResourceVariant remote,
            IResourceVariantComparator comparator, IRTBMerge merge) {
        super(local, base, remote, comparator);
        this.merge = merge;
    }

    /**
     * @return the merge of the source change
     */
    public IRTBMerge getMerge() {
        return merge;
    }
}
