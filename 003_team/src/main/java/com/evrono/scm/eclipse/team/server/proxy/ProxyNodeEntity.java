package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBNodeEntity;
import com.evrono.scm.eclipse.team.xml.XMLNodeEntity;

import java.net.URI;

/**
 * This class implements the IRTBNodeEntity interface.
 */
abstract class ProxyNodeEntity extends ProxyDataEntity implements IRTBNodeEntity {

    /**
     * Constructor
     */
    ProxyNodeEntity() {
    }

    /**
     * Constructor
     * 
     * @param uri the RTB application server URI
     * @param xmlNodeEntity the XMLNodeEntity data binding class
     */
    ProxyNodeEntity(URI uri, XMLNodeEntity xmlNodeEntity) {
        super(uri, xmlNodeEntity);
    }

    /**
     * @return the XMLNodeEntity data binding class
     */
    private XMLNodeEntity getXMLNodeEntity() {
        // The cast holds because the constructor only accepts an XMLNodeEntity.
        return (XMLNodeEntity) getXMLEntity();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBNodeEntity#getNode()
     */
    public IRTBNode getNode() {
        // Resolves the node through the configured node cache, so an instance cached there is
        // reused rather than built again.
        return ProxyConfiguration.NodeCache.get(getURI(), getXMLNodeEntity().getNode());
    }
}
