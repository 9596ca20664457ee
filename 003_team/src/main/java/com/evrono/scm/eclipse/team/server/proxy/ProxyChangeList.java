/*
 * Change list backed by an XMLChangeList received from the server at a URI. Description and size
 * are read from the XML, and getChanges fetches one batch of changes through the connection cached
 * for the URI and wraps each in a ProxyChange. getAt ignores the change id and returns this
 * object. Serialization writes the URI and then the XML, and readObject restores them in the same
 * order.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBBatch;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.xml.XMLChange;
import com.evrono.scm.eclipse.team.xml.XMLChangeList;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;

import javax.xml.bind.JAXB;

/**
 * This class implements a proxy change list.
 */
class ProxyChangeList extends ProxyNodeEntity implements IRTBChangeList
{
    private static final long serialVersionUID = 5943825894252283417L;

    /**
     * @param uri
     * @param xmlChangeList
     */
    ProxyChangeList(URI uri, XMLChangeList xmlChangeList)
    {
        super(uri, xmlChangeList);
    }

    /**
     * @return the xmlChangeList
     */
    private XMLChangeList getXMLChangeList()
    {
        return (XMLChangeList) getXMLEntity();
    }

    @Override
    public String getDescription()
    {
        return getXMLChangeList().getDescription();
    }

    @Override
    public Integer getSize()
    {
        return getXMLChangeList().getSize();
    }

    @Override
    public ProxyChange[] getChanges(IRTBBatch batch) throws Exception
    {
        ProxyConnection proxyConnection = ProxyConnection.get(getURI());
        // fetchXMLChanges reads the batch's start and size without a null check, so a batch must
        // be given here.
        XMLChange[] xmlChanges = proxyConnection.fetchXMLChanges(this, batch);
        ProxyChange[] proxyChanges = new ProxyChange[xmlChanges.length];
        for (int i = 0; i < xmlChanges.length; i++)
        {
            // Each change gets this list's URI, so its branch, tag and node lookups go to the same
            // server.
            proxyChanges[i] = new ProxyChange(getURI(), xmlChanges[i]);
        }
        return proxyChanges;
    }

    /*
     * @see com.evrono.scm.eclipse.team.server.IRTBChangeList#getAt(java.lang.String)
     */
    @Override
    public ProxyChangeList getAt(String changeId)
    {
        // The change id is ignored; the list is returned unchanged.
        return this;
    }

    private void writeObject(ObjectOutputStream oos) throws IOException
    {
        oos.writeObject(getURI());
        JAXB.marshal(getXMLChangeList(), oos);
    }

    private void readObject(ObjectInputStream ois)
            throws ClassNotFoundException, IOException
    {
        setURI((URI) ois.readObject());
        // The XML is read from the same stream right after the URI, mirroring writeObject.
        setXMLEntity((XMLChangeList) ProxyUtils.unmarshal(ois, XMLChangeList.class));
    }
}
