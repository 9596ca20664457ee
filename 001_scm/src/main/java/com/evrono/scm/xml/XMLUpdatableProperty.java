package com.evrono.scm.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XMLUpdatableProperty complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLUpdatableProperty", namespace = "http://www.vendor.example/scm", propOrder = { "updatable" })
public class XMLUpdatableProperty extends XMLProperty {

    // Updatable is optional and is null when absent. This element is written after the content
    // inherited from XMLProperty.
    @XmlElement(name = "Updatable", namespace = "http://www.vendor.example/scm")
    protected XMLUpdatable updatable;

    /**
     * Gets the value of the updatable property.
     * 
     * @return possible object is
     *         {@link XMLUpdatable }
     *         
     */
    public XMLUpdatable getUpdatable() {
        return updatable;
    }

    /**
     * Sets the value of the updatable property.
     * 
     * @param value
     *            allowed object is
     *            {@link XMLUpdatable }
     *            
     */
    public void setUpdatable(XMLUpdatable value) {
        this.updatable = value;
    }
}
