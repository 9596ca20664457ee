package com.evrono.scm.eclipse.team.server;

import com.evrono.scm.eclipse.team.xml.XMLNode;

import java.net.URI;

/**
 * Keeps the nodes read from a server, so that one node at one change id is one instance.
 */
public interface IRTBNodeCache {

    void flush();

    boolean isFlushed();

    void cache(IRTBFolderNode folderNode);

    /**
     * @return the cached node for the XML node, or a new one
     */
    IRTBNode get(URI uri, XMLNode xmlNode);

    /**
     * @return the cached node, or null
     */
    IRTBNode get(URI uri, String nodeId, String changeId);
}
