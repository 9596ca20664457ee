package com.evrono.scm.eclipse.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The elements are written in the order LabelProvider, Restricted, TriState, then the Value elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLPropertyValues", namespace = "http://www.tugwest.com/scm", propOrder = {"labelProvider",
        "restricted", "triState", "value"})
public class XMLPropertyValues {

    // Kept as a plain string. Nothing in this class checks its content.
    @XmlElement(name = "LabelProvider", namespace = "http://www.tugwest.com/scm")
    protected String labelProvider;
    // There is no default value, so restricted is null when the element is absent, and
    // isReadOnly can return null. A restricted list is read-only: only its values can be chosen.
    @XmlElement(name = "Restricted", namespace = "http://www.tugwest.com/scm")
    protected Boolean restricted;
    // There is no default value, so isTriState returns null when the element is absent.
    @XmlElement(name = "TriState", namespace = "http://www.tugwest.com/scm")
    protected Boolean triState;
    // Zero or more Value elements. Each is bound to XMLPropertyValue.
    @XmlElement(name = "Value", namespace = "http://www.tugwest.com/scm")
    protected List<XMLPropertyValue> value;

    /**
     * Gets the value of the labelProvider property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLabelProvider() {
        return labelProvider;
    }

    /**
     * Sets the value of the labelProvider property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLabelProvider(String value) {
        this.labelProvider = value;
    }

    /**
     * Gets the value of the restricted property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isReadOnly() {
        return restricted;
    }

    /**
     * Sets the value of the restricted property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setReadOnly(Boolean value) {
        this.restricted = value;
    }

    /**
     * Gets the value of the triState property: true for a three-state choice (radio group).
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isTriState() {
        return triState;
    }

    /**
     * Sets the value of the triState property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setTriState(Boolean value) {
        this.triState = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the value property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link XMLPropertyValue }
     * 
     * 
     */
    public List<XMLPropertyValue> getValue() {
        // Created lazily, so the getter never returns null. The list returned is live.
        if (value == null) {
            value = new ArrayList<XMLPropertyValue>();
        }
        return this.value;
    }
}
