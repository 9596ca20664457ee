package com.evrono.scm.eclipse.team.synchronize;

import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.variants.IResourceVariant;
import org.eclipse.team.core.variants.IResourceVariantComparator;

/**
 * Augments the SyncInfo class with the pending commit information held by the HeadSubscriber.
 */
public class RTBSyncInfo extends SyncInfo
{
    /**
     * Constructor
     * @param local The local resource
     * @param base The base variant
     * @param remote The remote variant
     * @param comparator The comparator
     */
    public RTBSyncInfo(IResource local, IResourceVariant base, IResourceVariant remote,
            IResourceVariantComparator comparator)
    {
        super(local, base, remote, comparator);
    }

    /**
     * True only when the change part of the kind is DELETION and the PSUEDO_CONFLICT bit is also
     * set. HeadSubscriber uses this to reset a resource's sync state.
     */
    public boolean isPseudoDeleteConflict()
    {
        boolean pseudoDeleteConflict = false;

        if (SyncInfo.getChange(getKind()) == SyncInfo.DELETION
                && (getKind() & SyncInfo.PSEUDO_CONFLICT) != 0)
        {
            pseudoDeleteConflict = true;
        }

        return pseudoDeleteConflict;
    }

    /**
     * Resources that are not already outgoing but have pending property or merge commits
     * are reported as OUTGOING CHANGE.
     * 
     * @see org.eclipse.team.core.synchronize.SyncInfo#calculateKind()
     */
    @Override
    protected int calculateKind() throws TeamException
    {
        IResource local = getLocal();
        if (local != null)
        {
            // A linked resource, or one below a linked ancestor, is reported IN_SYNC before any
            // other check, so it never gets the pending-commit flag.
            if (local.isLinked(IResource.CHECK_ANCESTORS))
            {
                /* Linked resources are treated as in sync */
                return IN_SYNC;
            }
        }
        int kind = super.calculateKind();
        // A kind that is already outgoing is kept as it is. Only non-outgoing kinds are checked
        // for pending commits.
        if ((kind & SyncInfo.OUTGOING) == 0)
        {
            /*
             * The HeadSubscriber has the additional information to determine whether
             * or not the resource has pending commits.
             */
            try
            {
                if (HeadSubscriber.getInstance().hasCommit(getLocal()))
                {
                    // The OR keeps any incoming bits. An INCOMING CHANGE with a pending commit
                    // becomes INCOMING|OUTGOING, which is CONFLICTING.
                    kind |= SyncInfo.OUTGOING | SyncInfo.CHANGE;
                }
            }
            catch (Exception e)
            {
                // Any failure is wrapped, because calculateKind may only throw TeamException.
                throw new TeamException(e.toString(), e);
            }
        }
        return kind;
    }
}
