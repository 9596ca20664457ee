/*
 * Represents one tag read from the server as a proxy over its XMLTag. getAt re-queries the server
 * for the same tag id at another change id. Java serialization is replaced by writing the URI and
 * then the JAXB-marshalled XML, and reading them back in that order.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.server.local.LocalTag;
import com.evrono.scm.eclipse.team.xml.XMLTag;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;

import javax.xml.bind.JAXB;

/**
 * See IRTBTag
 * @see IRTBTag
 */
class ProxyTag extends ProxyNodeEntity implements IRTBTag {

    private static final long serialVersionUID = 5431917366463019728L;

    ProxyTag(URI pServerURI, XMLTag pXMLTag) {
        super(pServerURI, pXMLTag);
    }

    private XMLTag getXMLTag() {
        return (XMLTag) getXMLEntity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBranchName() {
        return getXMLTag().getBranchName();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ProxyTag getAt(String pChangeId) throws Exception {
        // Only the id of this tag and the requested change id form the filter; an empty reply
        // means no match and returns null.
        LocalTag tag = new LocalTag();
        tag.setId(getId());
        tag.setChangeId(pChangeId);
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        XMLTag[] xmlTags = connection.fetchXMLTags(tag);
        return xmlTags.length == 0 ? null : new ProxyTag(serverURI, xmlTags[0]);
    }

    // Custom Serialization

    private void writeObject(ObjectOutputStream pOutputStream) throws IOException {
        // The URI is written before the XML, and readObject must read in the same order, or the
        // cast on the first read object fails.
        pOutputStream.writeObject(getURI());
        JAXB.marshal(getXMLTag(), pOutputStream);
    }

    private void readObject(ObjectInputStream pInputStream) throws ClassNotFoundException, IOException {
        // The fields are restored through setURI and setXMLEntity, since custom readObject
        // bypasses the normal field copy for this class.
        setURI((URI) pInputStream.readObject());
        setXMLEntity((XMLTag) ProxyUtils.unmarshal(pInputStream, XMLTag.class));
    }

}
