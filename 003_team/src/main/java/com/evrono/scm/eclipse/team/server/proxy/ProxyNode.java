/*
 * Base class for file and folder nodes, wrapping an XMLNode binding. Full-path, parent, revision
 * and history lookups go through the connection for the node's URI. The full path follows a chain
 * of nested bindings, and the parent is resolved once and then remembered. Equality and hashing
 * use the id and change id joined by a colon and built lazily. Custom serialization writes the URI
 * followed by the binding as JAXB XML; the transient parent and hash string are rebuilt on demand.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRevision;
import com.evrono.scm.eclipse.team.xml.XMLFileHistoryType;
import com.evrono.scm.eclipse.team.xml.XMLFileRevision;
import com.evrono.scm.eclipse.team.xml.XMLNode;
import com.evrono.scm.eclipse.util.JavaUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.util.List;

import javax.xml.bind.JAXB;

/**
 * This class implements the IRTBNode interface.
 */
abstract class ProxyNode extends ProxyDataEntity implements IRTBNode {

    private static final long serialVersionUID = -7755084136224223877L;
    /**
     * Built once on first use, so it keeps the id and change id seen at that time even if the
     * binding is later replaced.
     */
    private transient String hashString;
    /**
     * Set by a parent folder's getChildren, or resolved and stored by getParent; transient, so it
     * is looked up again after deserialization.
     */
    private transient IRTBFolderNode parent;

    /**
     * Required no-arg constructor
     */
    ProxyNode() {
    }

    /**
     * Constructor
     * 
     * @param uri the RTB application server URI
     * @param xmlNode the XMLNode data binding class for this data entity
     */
    ProxyNode(URI uri, XMLNode xmlNode) {
        super(uri, xmlNode);
    }

    /**
     * @return the XMLNode data binding class
     */
    XMLNode getXMLNode() {
        return (XMLNode) getXMLEntity();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBNode#getPath()
     */
    public String getPath() {
        return getXMLNode().getPath();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBNode#getFullPath(java.lang.String)
     */
    public String getFullPath(String changeId) throws Exception {
        StringBuffer path = new StringBuffer();
        URI uri = getURI();
        ProxyConnection proxyConnection = ProxyConnection.get(uri);
        // The result is read as a chain in which only the first child of each binding is followed.
        // For example, "a" holding "b" holding "c.txt" gives "a/b/c.txt"; a null result gives an
        // empty string.
        XMLNode xmlNode = proxyConnection.fetchXMLNode(getId(), changeId, -1, true);
        while (xmlNode != null) {
            path.append(xmlNode.getPath());
            if (xmlNode.getNode().size() > 0) {
                path.append("/");
                xmlNode = xmlNode.getNode().get(0);
            } else {
                xmlNode = null;
            }
        }
        return path.toString();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBNode#getAt(java.lang.String)
     */
    public IRTBNode getAt(String changeId) throws Exception {
        // A new ProxyRepository for this URI does the lookup by this node's id at the given change
        // id.
        return getRepository().getNode(getId(), changeId);
    }

    /**
     * Sets the parent node.
     * 
     * @param parent
     */
    void setParent(IRTBFolderNode parent) {
        this.parent = parent;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBNode#getParent(java.lang.String)
     */
    public IRTBFolderNode getParent(String changeId) throws Exception {
        // The change id is used only while no parent is stored; once a parent is set, later calls
        // with any change id return it.
        if (parent == null) {
            URI uri = getURI();
            ProxyConnection proxyConnection = ProxyConnection.get(uri);
            XMLNode xmlNode = proxyConnection.fetchXMLNode(getId(), changeId, 1, true);
            // A fetched node with this node's own id is treated as having no parent; null is
            // returned and nothing is stored, so each such call fetches again.
            if (JavaUtils.areEqual(getId(), xmlNode.getId())) {
                return null;
            }
            // Resolved through the node cache and cast to a folder before being stored.
            parent = (IRTBFolderNode) ProxyConfiguration.NodeCache.get(uri, xmlNode);
        }
        return parent;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBNode#getRevision()
     */
    public ProxyRevision getRevision() throws Exception {
        ProxyConnection proxyConnection = ProxyConnection.get(getURI());
        // Each call fetches again; nothing is stored.
        XMLFileRevision xmlRevision = proxyConnection.fetchXMLRevision(this);
        return new ProxyRevision(getURI(), xmlRevision);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBNode#getRevisions(com.evrono.scm.eclipse.team.server.IRTBRevision.Type)
     */
    public ProxyRevision[] getRevisions(IRTBRevision.Type type) throws Exception {
        ProxyConnection proxyConnection = ProxyConnection.get(getURI());
        List<XMLFileRevision> xmlFileRevisions = proxyConnection.fetchXMLFileHistory(this,
                XMLFileHistoryType.fromValue(type.name()));
        ProxyRevision[] proxyFileRevisions = new ProxyRevision[xmlFileRevisions.size()];
        for (int i = 0; i < proxyFileRevisions.length; i++) {
            proxyFileRevisions[i] = new ProxyRevision(getURI(), xmlFileRevisions.get(i));
        }
        return proxyFileRevisions;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        // The comparison ignores the URI: two nodes with the same id and change id are equal.
        if (object instanceof ProxyNode && hashString().equals(((ProxyNode) object).hashString())) {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return hashString().hashCode();
    }

    /**
     * @return a string uniquely identifying this Node
     */
    private String hashString() {
        if (hashString == null) {
            StringBuffer sb = new StringBuffer();
            sb.append(getId());
            sb.append(":");
            sb.append(getChangeId());
            hashString = sb.toString();
        }
        return hashString;
    }

    /**
     * Called during object serialization
     * 
     * @param oos the ObjectOutputStream object
     * @throws IOException
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        // The URI must be written before the binding, because readObject reads them back in that
        // order.
        oos.writeObject(getURI());
        JAXB.marshal(getXMLNode(), oos);
    }

    /**
     * Called during object de-serialization
     * 
     * @param ois the ObjectInputStream object
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        setURI((URI) ois.readObject());
        setXMLEntity(ProxyUtils.unmarshal(ois, XMLNode.class));
    }
}
