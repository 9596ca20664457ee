package com.evrono.scm.eclipse.team.server;

import java.io.Serializable;
import java.net.URI;

/**
 * A file or folder of the repository.
 */
public interface IRTBNode extends IRTBDataEntity, Serializable {

    /**
     * @return the URI of the server (proxy nodes) or of the local file (local nodes)
     */
    URI getURI();

    /**
     * @return the name of the node within its parent
     */
    String getPath();

    /**
     * @param changeId the change id
     * @return the path of the node from the root, at the change id
     * @throws Exception if the server cannot be reached
     */
    String getFullPath(String changeId) throws Exception;

    /**
     * @param changeId the change id
     * @return the parent folder at the change id, or null for a root
     * @throws Exception if the server cannot be reached
     */
    IRTBFolderNode getParent(String changeId) throws Exception;

    /**
     * @return the revision of this node
     * @throws Exception if the server cannot be reached
     */
    IRTBRevision getRevision() throws Exception;

    /**
     * @param type the kind of history
     * @return the revisions of this node
     * @throws Exception if the server cannot be reached
     */
    IRTBRevision[] getRevisions(IRTBRevision.Type type) throws Exception;
}
