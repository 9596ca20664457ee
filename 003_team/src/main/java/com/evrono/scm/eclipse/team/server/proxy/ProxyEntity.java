package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBEntity;
import com.evrono.scm.eclipse.team.xml.XMLEntity;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.Charset;

import javax.xml.bind.JAXB;

/**
 * This class implements the IRTBEntity interface.
 */
abstract class ProxyEntity extends ProxyObject implements IRTBEntity {

    /**
     * Every getter delegates to this binding object, so it must be set before any of them is
     * called.
     */
    private XMLEntity xmlEntity;

    /**
     * Constructor
     */
    ProxyEntity() {
    }

    /**
     * Constructor
     * 
     * @param uri the RTB application server URI
     * @param xmlEntity the XMLEntity data binding class
     */
    ProxyEntity(URI uri, XMLEntity xmlEntity) {
        super(uri);
        setXMLEntity(xmlEntity);
    }

    /**
     * Sets the XMLEntity data binding class
     * 
     * @param xmlEntity the XMLEntity data binding class
     */
    void setXMLEntity(XMLEntity xmlEntity) {
        // The assert runs only with assertions enabled; otherwise a null is stored and the getters
        // fail later with NullPointerException.
        assert xmlEntity != null;
        this.xmlEntity = xmlEntity;
    }

    /**
     * @return the XMLEntity data binding class
     */
    XMLEntity getXMLEntity() {
        return xmlEntity;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBEntity#getId()
     */
    public String getId() {
        return xmlEntity.getId();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBEntity#getChangeId()
     */
    public String getChangeId() {
        return xmlEntity.getChangeId();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBEntity#isValid()
     */
    public boolean isValid() {
        // Both ids must be present; either one null makes the entity invalid.
        if (getId() != null && getChangeId() != null) {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBEntity#getRepository()
     */
    public ProxyRepository getRepository() {
        // A new repository proxy is built on every call; it shares only the URI.
        return new ProxyRepository(getURI());
    }

    /**
     * @return the XML entity string format
     */
    @Override
    public String toString() {
        // Marshals the binding with JAXB and decodes the bytes as UTF-8, the marshaller's encoding;
        // any failure is rethrown unchecked.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            JAXB.marshal(xmlEntity, baos);
            baos.flush();
            baos.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new String(baos.toByteArray(), Charset.forName("UTF-8"));
    }
}
