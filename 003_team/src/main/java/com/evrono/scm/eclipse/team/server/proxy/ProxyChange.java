/*
 * Single server change that turns the parts of its XMLChange into proxy objects on demand: each
 * getBranch or getTag call builds a new proxy with this change's URI, and the node is looked up
 * through the node cache.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.xml.XMLChange;
import com.evrono.scm.eclipse.team.xml.XMLNode;

import java.net.URI;

/**
 * This class implements a proxy change.
 */
class ProxyChange extends ProxyObject implements IRTBChange
{
    private XMLChange xmlChange;

    /**
     * @param uri
     * @param xmlChange
     */
    ProxyChange(URI uri, XMLChange xmlChange)
    {
        super(uri);
        this.xmlChange = xmlChange;
    }

    @Override
    public Type getType()
    {
        // Maps the XML enum to Type by its string value, so a value with no matching Type constant
        // throws IllegalArgumentException.
        return Type.valueOf(xmlChange.getType().value());
    }

    @Override
    public ProxyBranch getBranch()
    {
        return xmlChange.getBranch() == null ? null : new ProxyBranch(
                getURI(), xmlChange.getBranch());
    }

    @Override
    public ProxyTag getTag()
    {
        return xmlChange.getTag() == null ? null : new ProxyTag(getURI(),
                xmlChange.getTag());
    }

    @Override
    public IRTBNode getNode()
    {
        // Only the first node in the list is used; an empty list gives null.
        return xmlChange.getNode().size() == 0 ? null
                : ProxyConfiguration.NodeCache.get(getURI(),
                        (XMLNode) xmlChange.getNode().get(0));
    }
}
