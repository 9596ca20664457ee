package com.evrono.scm.eclipse.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XMLUpdatable complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLUpdatable", namespace = "http://www.vendor.example/scm")
public class XMLUpdatable {

    /**
     * As a primitive, a missing attribute reads as false, and the attribute is always written.
     */
    @XmlAttribute(required = true)
    protected boolean value;
    /**
     * The wrapper type keeps "absent" (null) apart from false.
     */
    @XmlAttribute
    protected Boolean override;

    /**
     * Gets the value of the value property.
     * 
     * 
     */
    public boolean isValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * 
     */
    public void setValue(boolean value) {
        this.value = value;
    }

    /**
     * Gets the value of the override property.
     * 
     * @return possible object is
     *         {@link Boolean }
     *         
     */
    public Boolean isOverride() {
        // This may return null, and unboxing that result throws NullPointerException.
        return override;
    }

    /**
     * Sets the value of the override property.
     * 
     * @param value
     *            allowed object is
     *            {@link Boolean }
     *            
     */
    public void setOverride(Boolean value) {
        this.override = value;
    }
}
