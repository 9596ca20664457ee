package com.evrono.scm.eclipse.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A class to instantiate (label provider, field editor, validator, ...), with the parameters
 * set on the new object. ClassName is written before the Param elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLClass", namespace = "http://www.tugwest.com/scm", propOrder = {"className", "param"})
@XmlSeeAlso({XMLPropertyEditor.class})
public class XMLClass {

    // The fully qualified class name. required only marks the schema; absent it is null.
    @XmlElement(name = "ClassName", namespace = "http://www.tugwest.com/scm", required = true)
    protected String className;
    // Zero or more Param elements, applied in document order.
    @XmlElement(name = "Param", namespace = "http://www.tugwest.com/scm")
    protected List<XMLParam> param;

    /**
     * Gets the value of the className property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getClassName() {
        return className;
    }

    /**
     * Sets the value of the className property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setClassName(String value) {
        this.className = value;
    }

    /**
     * Gets the value of the param property (the live list).
     * 
     * @return the parameters, never null
     */
    public List<XMLParam> getParam() {
        if (param == null) {
            param = new ArrayList<XMLParam>();
        }
        return this.param;
    }
}
