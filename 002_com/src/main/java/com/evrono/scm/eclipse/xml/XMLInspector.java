package com.evrono.scm.eclipse.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * XmlSeeAlso brings the listed subclasses into any context built from this class, so their
 * elements can be bound too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLInspector", namespace = "http://www.tugwest.com/scm", propOrder = {"category", "debug", "expert"})
@XmlSeeAlso({XMLObjectProperty.class, XMLObjectProperties.class, XMLIncludeProperties.class })
public class XMLInspector {

    // Category, Debug and Expert are written in that order. Subclasses write their own elements
    // after these.
    @XmlElement(name = "Category")
    protected String category;
    // The default applies only when the element is present but empty. When it is absent, debug
    // stays null, and unboxing it throws.
    @XmlElement(name = "Debug", defaultValue = "false")
    protected Boolean debug;
    // Same rule as debug: isExpert can return null when the element is missing.
    @XmlElement(name = "Expert", defaultValue = "false")
    protected Boolean expert;

    /**
     * Gets the value of the category property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCategory() {
        return category;
    }

    /**
     * Sets the value of the category property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCategory(String value) {
        this.category = value;
    }

    /**
     * Gets the value of the debug property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isDebug() {
        // Returns a Boolean that may be null. Callers should test it before using it as a boolean.
        return debug;
    }

    /**
     * Sets the value of the debug property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setDebug(Boolean value) {
        this.debug = value;
    }

    /**
     * Gets the value of the expert property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isExpert() {
        return expert;
    }

    /**
     * Sets the value of the expert property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setExpert(Boolean value) {
        this.expert = value;
    }
}
