/*
 * Exposes the data-entity fields of a wrapped XML binding by casting the binding held by
 * ProxyEntity and reading it on each call, so nothing is copied or cached here. getChangeLists is
 * the one method that goes to the server: it looks up the connection for this entity's URI,
 * fetches the change list bindings for a batch and wraps each one in a ProxyChangeList. isValid
 * adds a non-null data id to the parent's id and change id check.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBBatch;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.server.IRTBDataEntity;
import com.evrono.scm.eclipse.team.xml.XMLChangeList;
import com.evrono.scm.eclipse.team.xml.XMLDataEntity;

import java.net.URI;
import java.util.Date;

/**
 * This class implements the IRTBDataEntity interface.
 */
abstract class ProxyDataEntity extends ProxyEntity implements IRTBDataEntity {

    /**
     * Constructor
     */
    ProxyDataEntity() {
    }

    /**
     * Constructor
     * 
     * @param uri the RTB application server URI
     * @param xmlDataEntity the XMLDataEntity data binding class
     */
    ProxyDataEntity(URI uri, XMLDataEntity xmlDataEntity) {
        // The binding is stored by ProxyEntity; any binding set later through setXMLEntity must
        // also be an XMLDataEntity, or the cast in getXMLDataEntity throws ClassCastException.
        super(uri, xmlDataEntity);
    }

    /**
     * @return the XMLDataEntity data binding class
     */
    private XMLDataEntity getXMLDataEntity() {
        return (XMLDataEntity) getXMLEntity();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBDataEntity#getLineageId()
     */
    public String getLineageId() {
        return getXMLDataEntity().getLineageId();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBDataEntity#getDataId()
     */
    public String getDataId() {
        return getXMLDataEntity().getDataId();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBDataEntity#getChangeNumber()
     */
    public Integer getChangeNumber() {
        return getXMLDataEntity().getChangeNumber();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBDataEntity#getDate()
     */
    public Date getDate() {
        // Converts the binding's calendar value to a Date; a binding with no date time makes this
        // throw NullPointerException instead of returning null.
        return getXMLDataEntity().getDateTime().toGregorianCalendar().getTime();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBDataEntity#getAuthor()
     */
    public String getAuthor() {
        return getXMLDataEntity().getAuthor();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBDataEntity#getName()
     */
    public String getName() {
        return getXMLDataEntity().getName();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBDataEntity#getComment()
     */
    public String getComment() {
        return getXMLDataEntity().getComment();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.IRTBDataEntity#getChangeLists(com.evrono.scm.eclipse.team.server.IRTBBatch)
     */
    public IRTBChangeList[] getChangeLists(IRTBBatch batch) throws Exception {
        ProxyConnection proxyConnection = ProxyConnection.get(getURI());
        // The connection fetches the bindings using this entity and the batch; an empty array
        // gives an empty result.
        XMLChangeList[] xmlChangeLists = proxyConnection.fetchXMLChangeLists(this, batch);
        ProxyChangeList[] proxyChangeLists = new ProxyChangeList[xmlChangeLists.length];
        for (int i = 0; i < xmlChangeLists.length; i++) {
            // Each wrapper takes the connection's URI, and the array keeps the order in which the
            // server returned the bindings.
            proxyChangeLists[i] = new ProxyChangeList(proxyConnection.getURI(), xmlChangeLists[i]);
        }
        return proxyChangeLists;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.server.proxy.ProxyEntity#isValid()
     */
    @Override
    public boolean isValid() {
        // True only when the id, change id and data id are all non-null; for example, an entity
        // with an id and change id but no data id is invalid.
        if (super.isValid() == true && getDataId() != null) {
            return true;
        }
        return false;
    }
}
