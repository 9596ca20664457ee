package com.evrono.scm.eclipse.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Extends XMLUI, so Data is written after the parent's elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLPropertyValue", namespace = "http://www.tugwest.com/scm", propOrder = {"data", "readOnly"})
public class XMLPropertyValue extends XMLUI {

    // required only marks the schema. An absent Data element leaves data null.
    @XmlElement(name = "Data", namespace = "http://www.tugwest.com/scm", required = true)
    protected String data;
    // A read-only value is shown by its label but is not offered as a choice. Null when absent.
    @XmlElement(name = "ReadOnly", namespace = "http://www.tugwest.com/scm")
    protected Boolean readOnly;

    /**
     * Gets the value of the data property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setData(String value) {
        this.data = value;
    }

    /**
     * Gets the value of the readOnly property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Sets the value of the readOnly property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setReadOnly(Boolean value) {
        this.readOnly = value;
    }
}
