/*
 * Represents a folder in the repository tree and loads its children lazily. getChildren returns a
 * remembered array when it has one; otherwise, if the binding was loaded with depth below 1, it
 * fetches the node again one level deep, swaps in the new binding and registers this folder with
 * the node cache. It then resolves each child binding through the cache and points that child back
 * at this folder. Branches and tags are fetched from the server on every call.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.xml.XMLBranch;
import com.evrono.scm.eclipse.team.xml.XMLNode;
import com.evrono.scm.eclipse.team.xml.XMLTag;

import java.net.URI;
import java.util.List;

/**
 * This class implements the IRTBFolderNode interface.
 */
class ProxyFolderNode extends ProxyNode implements IRTBFolderNode {

    private static final long serialVersionUID = 701459927546774430L;
    /**
     * Transient, so a deserialized folder rebuilds its children on the first getChildren call.
     */
    private transient ProxyNode[] children;

    /**
     * Required no-arg constructor
     */
    public ProxyFolderNode() {
    }

    /**
     * Constructor
     * 
     * @param uri the RTB application server URI
     * @param xmlNode the XMLNode data binding class for this data entity
     */
    ProxyFolderNode(URI uri, XMLNode xmlNode) {
        super(uri, xmlNode);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBFolderNode#hasChildren()
     */
    public boolean hasChildren() {
        // Reads the binding's flag, so it can report children before getChildren has fetched any.
        return getXMLNode().isChildren();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBFolderNode#getChildren()
     */
    public IRTBNode[] getChildren() throws Exception {
        // Once built, the array is reused for the life of this instance; later server changes are
        // not picked up here.
        if (children != null) {
            return children;
        }
        URI uri = getURI();
        XMLNode xmlNode = getXMLNode();
        Integer depth = xmlNode.getDepth();
        // A null depth counts as already loaded: depth 0 triggers a fetch, while depth 1 or null
        // uses the current binding's child list as is.
        if (depth != null && depth < 1) {
            // Children were not loaded; fetch the node one level deep
            xmlNode = ProxyConnection.get(uri).fetchXMLNode(xmlNode.getId(), xmlNode.getChangeId(), 1, null);
            // If the fetch returns nothing, the old binding is kept and its child list, possibly
            // empty, is used.
            if (xmlNode == null) {
                xmlNode = getXMLNode();
            } else {
                setXMLEntity(xmlNode);
            }
            // The folder is cached whether or not the fetch returned a new binding.
            ProxyConfiguration.NodeCache.cache(this);
        }
        List<XMLNode> childXMLNodes = xmlNode.getNode();
        children = new ProxyNode[childXMLNodes.size()];
        for (int i = 0; i < children.length; i++) {
            // The cache may hand back an instance that is already shared; the next line then
            // overwrites that instance's parent with this folder.
            children[i] = (ProxyNode) ProxyConfiguration.NodeCache.get(uri, childXMLNodes.get(i));
            children[i].setParent(this);
        }
        return children;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBFolderNode#getBranches()
     */
    public ProxyBranch[] getBranches() throws Exception {
        ProxyConnection proxyConnection = ProxyConnection.get(getURI());
        XMLBranch[] xmlBranches = proxyConnection.fetchXMLBranches(this);
        ProxyBranch[] proxyBranches = new ProxyBranch[xmlBranches.length];
        for (int i = 0; i < xmlBranches.length; i++) {
            proxyBranches[i] = new ProxyBranch(proxyConnection.getURI(), xmlBranches[i]);
        }
        return proxyBranches;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBFolderNode#getTags()
     */
    public ProxyTag[] getTags() throws Exception {
        ProxyConnection proxyConnection = ProxyConnection.get(getURI());
        XMLTag[] xmlTags = proxyConnection.fetchXMLTags(this);
        ProxyTag[] proxyTags = new ProxyTag[xmlTags.length];
        for (int i = 0; i < xmlTags.length; i++) {
            proxyTags[i] = new ProxyTag(proxyConnection.getURI(), xmlTags[i]);
        }
        return proxyTags;
    }
}
