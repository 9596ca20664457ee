package com.evrono.scm.eclipse.team.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The changes committed together.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLChangeList", namespace = "http://www.vendor.example/scm", propOrder = {"description", "size"})
public class XMLChangeList extends XMLNodeEntity {

    @XmlElement(name = "Description", namespace = "http://www.vendor.example/scm")
    protected String description;

    @XmlElement(name = "Size", namespace = "http://www.vendor.example/scm")
    protected Integer size;

    /**
     * Gets the value of the description property.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the size property.
     */
    public Integer getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     */
    public void setSize(Integer value) {
        this.size = value;
    }
}
