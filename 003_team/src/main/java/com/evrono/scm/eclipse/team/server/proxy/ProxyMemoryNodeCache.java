package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.cache.ICache;
import com.evrono.scm.eclipse.cache.SizableCache;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBNodeCache;
import com.evrono.scm.eclipse.team.xml.XMLNode;

import java.net.URI;

/**
 * This class represents a in memory node caching strategy.
 */
public class ProxyMemoryNodeCache implements IRTBNodeCache {

    /** The cache */
    ICache<String, IRTBNode> MEMORY_CACHE = new SizableCache();

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBNodeCache#flush()
     */
    public synchronized void flush() {
        // Drops every entry, so later lookups build fresh nodes.
        MEMORY_CACHE.flush();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBNodeCache#isFlushed()
     */
    public boolean isFlushed() {
        // Reads the key count without locking, so the result can be stale while another thread is
        // caching.
        if (MEMORY_CACHE.keys().size() == 0) {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBNodeCache#cache(com.evrono.scm.eclipse.team.server.IRTBFolderNode)
     */
    public synchronized void cache(IRTBFolderNode folderNode) {
        URI uri = folderNode.getURI();
        XMLNode xmlNode = ((ProxyNode) folderNode).getXMLNode();
        // Entries are keyed by URI, node id and change id, so one node at two change ids takes two
        // entries.
        MEMORY_CACHE.put(hashKey(uri, xmlNode.getId(), xmlNode.getChangeId()), (ProxyNode) folderNode);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBNodeCache#get(java.net.URI, com.evrono.scm.eclipse.team.xml.XMLNode)
     */
    public IRTBNode get(URI uri, XMLNode xmlNode) {
        if (uri == null || xmlNode == null) {
            return null;
        }
        // A miss builds a new node without storing it; only cache() adds entries, so repeated
        // misses give distinct instances.
        IRTBNode node = get(uri, xmlNode.getId(), xmlNode.getChangeId());
        if (node != null) {
            return node;
        }
        return createNode(uri, xmlNode);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBNodeCache#get(java.net.URI, java.lang.String, java.lang.String)
     */
    public synchronized IRTBNode get(URI uri, String nodeId, String changeId) {
        // Any null part returns null instead of building a key.
        if (uri == null || nodeId == null || changeId == null) {
            return null;
        }
        String hashKey = hashKey(uri, nodeId, changeId);
        return (IRTBNode) MEMORY_CACHE.get(hashKey);
    }

    /**
     * Creates a cache key string based on the uri, node id, and node change id params.
     * 
     * @param uri the RTB application server URI
     * @param nodeId the node id
     * @param changeId the node change id
     * @return the cache key
     */
    static String hashKey(URI uri, String nodeId, String changeId) {
        // Key format is uri#nodeId:changeId; a URI string "U" with ids "7" and "3" gives "U#7:3".
        StringBuffer hashKey = new StringBuffer();
        hashKey.append(uri.toString());
        hashKey.append("#");
        hashKey.append(nodeId);
        hashKey.append(":");
        hashKey.append(changeId);
        return hashKey.toString();
    }

    /**
     * Creates the proper IRTBNode class based upon the xmlNode data binding object.
     * 
     * @param uri the RTB application server URI
     * @param xmlNode the XMLNode representing the persisted node object
     * @return the IRTBNode
     */
    static ProxyNode createNode(URI uri, XMLNode xmlNode) {
        // Nodes without content are folders, and all others are files.
        if (xmlNode.getContent() == null) {
            return new ProxyFolderNode(uri, xmlNode);
        }
        return new ProxyFileNode(uri, xmlNode);
    }
}
