package com.evrono.scm.eclipse.team.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An entity of the server: its id and the change id it was read at.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLEntity", namespace = "http://www.vendor.example/scm", propOrder = {"id", "changeId"})
public class XMLEntity {

    @XmlElement(name = "Id", namespace = "http://www.vendor.example/scm")
    protected String id;

    @XmlElement(name = "ChangeId", namespace = "http://www.vendor.example/scm")
    protected String changeId;

    /**
     * Gets the value of the id property.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the changeId property.
     */
    public String getChangeId() {
        return changeId;
    }

    /**
     * Sets the value of the changeId property.
     */
    public void setChangeId(String value) {
        this.changeId = value;
    }
}
