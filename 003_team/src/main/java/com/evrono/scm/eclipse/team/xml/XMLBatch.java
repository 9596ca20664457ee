package com.evrono.scm.eclipse.team.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A slice of a long result.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLBatch", namespace = "http://www.vendor.example/scm", propOrder = {"start", "size"})
public class XMLBatch {

    @XmlElement(name = "Start", namespace = "http://www.vendor.example/scm")
    protected int start;

    @XmlElement(name = "Size", namespace = "http://www.vendor.example/scm")
    protected int size;

    /**
     * Gets the value of the start property.
     */
    public int getStart() {
        return start;
    }

    /**
     * Sets the value of the start property.
     */
    public void setStart(int value) {
        this.start = value;
    }

    /**
     * Gets the value of the size property.
     */
    public int getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     */
    public void setSize(int value) {
        this.size = value;
    }
}
