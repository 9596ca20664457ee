package com.evrono.scm.eclipse.team.synchronize;

import com.evrono.scm.eclipse.team.synchronize.variant.VariantUtils;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.variants.IResourceVariant;
import org.eclipse.team.core.variants.ThreeWaySubscriber;
import org.eclipse.team.core.variants.ThreeWaySynchronizer;

/**
 * Base of the subscribers: the base and remote sync bytes of a resource are those of nodes.
 */
public abstract class RTBThreeWaySubscriber extends ThreeWaySubscriber {

    /**
     * @param synchronizer the synchronizer holding the sync bytes
     */
    protected RTBThreeWaySubscriber(ThreeWaySynchronizer synchronizer) {
        super(synchronizer);
    }

    @Override
    public IResourceVariant getResourceVariant(IResource resource, byte[] bytes) throws TeamException {
        return VariantUtils.getVariant(bytes);
    }

    /**
     * Stops listening to the synchronizer.
     */
    public void dispose() {
        getSynchronizer().removeListener(this);
    }
}
