package com.evrono.scm.eclipse.xml;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A property listed for an object in a properties file. Extends XMLInspector, so its Category,
 * Debug and Expert settings override those of the enclosing elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLObjectProperty", namespace = "http://www.tugwest.com/scm", propOrder = {"updatable"})
public class XMLObjectProperty extends XMLInspector {

    // Overrides the object's updatability for this property; null (absent) inherits it.
    @XmlElement(name = "Updatable", namespace = "http://www.tugwest.com/scm")
    protected Boolean updatable;
    // The property name, as the object's XML names it.
    @XmlAttribute(required = true)
    protected String name;

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the updatable property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isUpdatable() {
        return updatable;
    }

    /**
     * Sets the value of the updatable property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setUpdatable(Boolean value) {
        this.updatable = value;
    }
}
