/*
 * Branch backed by an XMLBranch received from the server at a repository URI. Reads come straight
 * from the XML, while getAt asks the server, through the connection shared for this URI, for the
 * same branch at another change. Custom serialization writes the URI followed by the XML form and
 * reads them back in that order.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.local.LocalBranch;
import com.evrono.scm.eclipse.team.xml.XMLBranch;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;

import javax.xml.bind.JAXB;

/**
 * This class implements a proxy branch.
 */
class ProxyBranch extends ProxyNodeEntity implements IRTBBranch
{
    private static final long serialVersionUID = -7744879927876069150L;

    /**
     * @param uri
     * @param xmlBranch
     */
    ProxyBranch(URI uri, XMLBranch xmlBranch)
    {
        super(uri, xmlBranch);
    }

    /**
     * @return the xmlBranch
     */
    private XMLBranch getXMLBranch()
    {
        return (XMLBranch) getXMLEntity();
    }

    @Override
    public String getBranchName()
    {
        return getXMLBranch().getBranchName();
    }

    /*
     * @see com.evrono.scm.eclipse.team.server.IRTBBranch#getAt(java.lang.String)
     */
    @Override
    public ProxyBranch getAt(String changeId) throws Exception
    {
        // A temporary local branch carries only this branch's id and the requested changeId,
        // serving as the query for fetchXMLBranches.
        LocalBranch branch = new LocalBranch();
        branch.setId(getId());
        branch.setChangeId(changeId);
        URI uri = getURI();
        ProxyConnection proxyConnection = ProxyConnection.get(uri);
        XMLBranch[] xmlBranches = proxyConnection.fetchXMLBranches(branch);
        // Only the first returned branch is used; an empty answer gives null.
        return xmlBranches.length == 0 ? null : new ProxyBranch(uri,
                xmlBranches[0]);
    }

    private void writeObject(ObjectOutputStream oos) throws IOException
    {
        oos.writeObject(getURI());
        // The URI must be written before the XML, because readObject reads the URI first and then
        // unmarshals the rest of the stream.
        JAXB.marshal(getXMLBranch(), oos);
    }

    private void readObject(ObjectInputStream ois)
            throws ClassNotFoundException, IOException
    {
        setURI((URI) ois.readObject());
        setXMLEntity((XMLBranch) ProxyUtils.unmarshal(ois, XMLBranch.class));
    }
}
