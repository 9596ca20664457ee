package com.evrono.scm.eclipse.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The elements are written in the order Property, the Arg elements, then Value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLPropertyTest", namespace = "http://www.tugwest.com/scm", propOrder = {"property", "arg", "value"})
public class XMLPropertyTest {

    // required only marks the schema. An absent Property unmarshals as null.
    @XmlElement(name = "Property", namespace = "http://www.tugwest.com/scm", required = true)
    protected String property;
    // Zero or more Arg elements. Their order in the list is their document order.
    @XmlElement(name = "Arg", namespace = "http://www.tugwest.com/scm")
    protected List<String> arg;
    // required only marks the schema. An absent Value unmarshals as null.
    @XmlElement(name = "Value", namespace = "http://www.tugwest.com/scm", required = true)
    protected String value;

    /**
     * Gets the value of the property property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProperty() {
        return property;
    }

    /**
     * Sets the value of the property property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setProperty(String value) {
        this.property = value;
    }

    /**
     * Gets the value of the arg property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the arg property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getArg().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getArg() {
        // Created lazily. An empty list writes no Arg elements at all.
        if (arg == null) {
            arg = new ArrayList<String>();
        }
        return this.arg;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }
}
