/*
 * Exposes one file revision read-only: each getter reads the wrapped XMLFileRevision. getNode maps
 * the revision's embedded XML node through ProxyConfiguration.NodeCache for the same server URI.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRevision;
import com.evrono.scm.eclipse.team.xml.XMLFileRevision;

import java.net.URI;

class ProxyRevision extends ProxyObject implements IRTBRevision {

    /**
     * Set once in the constructor; every getter delegates to it, so values reflect the XML as
     * received.
     */
    private XMLFileRevision xmlFileRevision;

    ProxyRevision(URI pServerURI, XMLFileRevision pXMLFileRevision) {
        super(pServerURI);
        xmlFileRevision = pXMLFileRevision;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRevisionNumber() {
        return xmlFileRevision.getRevisionNumber();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBranchName() {
        return xmlFileRevision.getBranchName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean exists() {
        return xmlFileRevision.isExists();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode getNode() {
        // Goes through NodeCache with this revision's URI instead of wrapping the XML node
        // directly, matching how ProxyRepository resolves nodes.
        return ProxyConfiguration.NodeCache.get(getURI(), xmlFileRevision.getNode());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isIndirectContributors() {
        return xmlFileRevision.isIndirectContributors();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isIndirectTargets() {
        return xmlFileRevision.isIndirectTargets();
    }

}
