package com.evrono.scm.eclipse.xml;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Includes another properties file by name. Extends XMLInspector, so its Category, Debug and
 * Expert settings become the defaults of the included file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLIncludeProperties", namespace = "http://www.tugwest.com/scm")
public class XMLIncludeProperties extends XMLInspector {

    // The name of the included properties file, without folder and extension.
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
}
