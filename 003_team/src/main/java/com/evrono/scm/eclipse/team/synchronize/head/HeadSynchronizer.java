package com.evrono.scm.eclipse.team.synchronize.head;

import com.evrono.scm.eclipse.team.RTBTeamPlugin;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.variants.ThreeWaySynchronizer;

/**
 * Holds the base and remote sync bytes of the resources of the HeadSubscriber.
 */
public class HeadSynchronizer extends ThreeWaySynchronizer {

    private static final HeadSynchronizer INSTANCE = new HeadSynchronizer();

    public static HeadSynchronizer getInstance() {
        return INSTANCE;
    }

    private HeadSynchronizer() {
        super(new QualifiedName(RTBTeamPlugin.ID, "head"));
    }

    /**
     * Sets both sync bytes of the resource; null base bytes clear the resource first.
     * 
     * @param resource The resource
     * @param baseBytes The base bytes (may be null)
     * @param remoteBytes The remote bytes (may be null)
     * @throws TeamException Thrown on error
     */
    public void setBytes(IResource resource, byte[] baseBytes, byte[] remoteBytes) throws TeamException {
        if (baseBytes == null) {
            flush(resource, IResource.DEPTH_ZERO);
        } else {
            setBaseBytes(resource, baseBytes);
        }
        if (remoteBytes == null) {
            removeRemoteBytes(resource);
        } else {
            setRemoteBytes(resource, remoteBytes);
        }
    }

    /**
     * Moves both sync bytes of the source to the target.
     * 
     * @param source The source resource
     * @param target The target resource
     * @throws TeamException Thrown on error
     */
    public void moveBytes(IResource source, IResource target) throws TeamException {
        byte[] baseBytes = getBaseBytes(source);
        byte[] remoteBytes = getRemoteBytes(source);
        flush(source, IResource.DEPTH_ZERO);
        setBytes(target, baseBytes, remoteBytes);
    }
}
