package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBCancelable;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.xml.XMLContent;
import com.evrono.scm.eclipse.team.xml.XMLNode;

import java.io.InputStream;
import java.net.URI;

/**
 * This class implements the IRTBFileNode interface.
 */
class ProxyFileNode extends ProxyNode implements IRTBFileNode {

    private static final long serialVersionUID = -3233813845943372217L;

    /**
     * Required no-arg constructor
     */
    public ProxyFileNode() {
    }

    /**
     * Constructor
     * 
     * @param uri the RTB application server URI
     * @param xmlNode the XMLNode data binding class for this data entity
     */
    ProxyFileNode(URI uri, XMLNode xmlNode) {
        super(uri, xmlNode);
    }

    /**
     * @return the parent XMLNode XMLContent object
     */
    private XMLContent getXMLContent() {
        // A file node always has content, because the cache builds a ProxyFileNode only when the
        // content is non-null.
        return getXMLNode().getContent();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBFileNode#getLength()
     */
    public long getLength() {
        return getXMLContent().getLength();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBFileNode#getCharset()
     */
    public String getCharset() {
        return getXMLContent().getCharset();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBFileNode#getContent(com.evrono.scm.eclipse.team.server.IRTBCancelable)
     */
    @Override
    public InputStream getContent(IRTBCancelable cancelable) {
        // Each call returns a new stream keyed by the content id; no data is read until the stream
        // is used, and the cancelable is handed to it.
        return new ProxyInputStream(getXMLContent().getId(), ProxyConnection.get(getURI()), cancelable);
    }
}
