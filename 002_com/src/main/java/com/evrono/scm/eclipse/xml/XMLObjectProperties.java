package com.evrono.scm.eclipse.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Extends XMLInspector, so Category, Debug and Expert come before the Test and Property elements
 * listed here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLObjectProperties", namespace = "http://www.tugwest.com/scm", propOrder = {"test", "property"})
public class XMLObjectProperties extends XMLInspector {

    // Zero or more Test elements. The field stays null until getIncludeTest is called.
    @XmlElement(name = "Test")
    protected List<XMLPropertyTest> test;
    @XmlElement(name = "Property")
    protected List<XMLObjectProperty> property;
    // name is an attribute, not an element, so it takes no part in propOrder. It is null when the
    // attribute is missing.
    @XmlAttribute
    protected String name;

    /**
     * Gets the value of the test property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the test property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getIncludeTest().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link XMLPropertyTest }
     * 
     * 
     */
    public List<XMLPropertyTest> getIncludeTest() {
        // Lazily created live list. Changes to it are written on the next marshal.
        if (test == null) {
            test = new ArrayList<XMLPropertyTest>();
        }
        return this.test;
    }

    /**
     * Gets the value of the property property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the property property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getProperty().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link XMLObjectProperty }
     * 
     * 
     */
    public List<XMLObjectProperty> getProperty() {
        // Lazily created live list of XMLObjectProperty entries, in document order.
        if (property == null) {
            property = new ArrayList<XMLObjectProperty>();
        }
        return this.property;
    }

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
