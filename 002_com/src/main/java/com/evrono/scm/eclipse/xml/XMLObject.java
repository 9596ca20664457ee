package com.evrono.scm.eclipse.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Extends XMLUI, so the parent's elements are written before ClassName, UpdatableTest and
 * Property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLObject", namespace = "http://www.tugwest.com/scm", propOrder = {"className", "toolTipPropertyName", "updatable", "updatableTest", "deletableTest", "property"})
public class XMLObject extends XMLUI {

    // required only marks the schema. An absent ClassName unmarshals as null.
    @XmlElement(name = "ClassName", namespace = "http://www.tugwest.com/scm", required = true)
    protected String className;
    // The property whose value tables of this object show as a row tooltip. Null when absent.
    @XmlElement(name = "ToolTipPropertyName", namespace = "http://www.tugwest.com/scm")
    protected String toolTipPropertyName;
    // Whether the object is updatable when it has no UpdatableTest. Null when absent, which
    // counts as false.
    @XmlElement(name = "Updatable", namespace = "http://www.tugwest.com/scm")
    protected Boolean updatable;
    // Zero or more UpdatableTest elements, in document order. The field stays null until
    // getUpdatableTest is called.
    @XmlElement(name = "UpdatableTest", namespace = "http://www.tugwest.com/scm")
    protected List<XMLPropertyTest> updatableTest;
    // Zero or more DeletableTest elements; the object is deletable only when all pass.
    @XmlElement(name = "DeletableTest", namespace = "http://www.tugwest.com/scm")
    protected List<XMLPropertyTest> deletableTest;
    // Zero or more Property elements. Each is bound to XMLUpdatableProperty.
    @XmlElement(name = "Property", namespace = "http://www.tugwest.com/scm")
    protected List<XMLUpdatableProperty> property;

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
     * Gets the value of the updatableTest property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the updatableTest property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getUpdatableTest().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link XMLPropertyTest }
     * 
     * 
     */
    public List<XMLPropertyTest> getUpdatableTest() {
        // Created lazily, so callers can add to the result without a null check. Both accessors
        // hand out the live list.
        if (updatableTest == null) {
            updatableTest = new ArrayList<XMLPropertyTest>();
        }
        return this.updatableTest;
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
     * Objects of the following type(s) are allowed in the list {@link XMLUpdatableProperty }
     * 
     * 
     */
    public List<XMLUpdatableProperty> getProperty() {
        // The same lazy rule as getUpdatableTest: the field is null until first read, and a null
        // list marshals like an empty one.
        if (property == null) {
            property = new ArrayList<XMLUpdatableProperty>();
        }
        return this.property;
    }


    /**
     * Gets the value of the toolTipPropertyName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getToolTipPropertyName() {
        return toolTipPropertyName;
    }

    /**
     * Sets the value of the toolTipPropertyName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setToolTipPropertyName(String value) {
        this.toolTipPropertyName = value;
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

    /**
     * Gets the value of the deletableTest property (the live list).
     * 
     * @return the tests, never null
     */
    public List<XMLPropertyTest> getDeletableTest() {
        if (deletableTest == null) {
            deletableTest = new ArrayList<XMLPropertyTest>();
        }
        return this.deletableTest;
    }
}
