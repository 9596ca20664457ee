package com.evrono.scm.eclipse.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XMLUpdatableProperty complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLUpdatableProperty", namespace = "http://www.vendor.example/scm", propOrder = { "updatable", "updatableTest" })
public class XMLUpdatableProperty extends XMLProperty {

    // Updatable is optional and is null when absent. This element is written after the content
    // inherited from XMLProperty.
    @XmlElement(name = "Updatable", namespace = "http://www.vendor.example/scm")
    protected XMLUpdatable updatable;
    // Zero or more UpdatableTest elements; the property is updatable only when all pass.
    @XmlElement(name = "UpdatableTest", namespace = "http://www.vendor.example/scm")
    protected List<XMLPropertyTest> updatableTest;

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

    /**
     * Returns whether the property is updatable when it has no UpdatableTest: the value of the
     * Updatable element, or null when it is absent.
     * 
     * @return possible object is {@link Boolean }
     */
    public Boolean isUpdatable() {
        return updatable == null ? null : updatable.isValue();
    }

    /**
     * Gets the value of the updatableTest property (the live list).
     * 
     * @return the tests, never null
     */
    public List<XMLPropertyTest> getUpdatableTest() {
        if (updatableTest == null) {
            updatableTest = new ArrayList<XMLPropertyTest>();
        }
        return this.updatableTest;
    }
}
