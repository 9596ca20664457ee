package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBRootNode;
import com.evrono.scm.eclipse.team.xml.XMLNode;

import java.net.URI;

/**
 * The root folder of a server repository, as read by ProxyRepository.getRoot.
 */
class ProxyRootNode extends ProxyFolderNode implements IRTBRootNode {

    private static final long serialVersionUID = 1L;

    /**
     * Required no-arg constructor
     */
    public ProxyRootNode() {
    }

    /**
     * @param uri the server URI
     * @param xmlNode the root node read from the server
     */
    ProxyRootNode(URI uri, XMLNode xmlNode) {
        super(uri, xmlNode);
    }
}
