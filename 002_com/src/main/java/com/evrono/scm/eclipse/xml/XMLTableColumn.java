package com.evrono.scm.eclipse.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propertyName is an attribute, so it is not listed in propOrder. The three elements are written
 * in the order given.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLTableColumn", namespace = "http://www.tugwest.com/scm", propOrder = {"property", "editable",
        "weight"})
public class XMLTableColumn {

    // A nested Property element bound to XMLProperty. It is null when absent.
    @XmlElement(name = "Property", namespace = "http://www.tugwest.com/scm")
    protected XMLProperty property;
    // There is no default value, so isEditable returns null when the element is missing.
    @XmlElement(name = "Editable", namespace = "http://www.tugwest.com/scm")
    protected Boolean editable;
    // There is no default value, so getWeight returns null when the element is missing.
    @XmlElement(name = "Weight", namespace = "http://www.tugwest.com/scm")
    protected Float weight;
    // The attribute name is exactly "PropertyName", capital P included. Documents using another
    // case are not bound to this field.
    @XmlAttribute(name = "PropertyName")
    protected String propertyName;

    /**
     * Gets the value of the property property.
     * 
     * @return possible object is {@link XMLProperty }
     * 
     */
    public XMLProperty getProperty() {
        return property;
    }

    /**
     * Sets the value of the property property.
     * 
     * @param value allowed object is {@link XMLProperty }
     * 
     */
    public void setProperty(XMLProperty value) {
        this.property = value;
    }

    /**
     * Gets the value of the editable property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isEditable() {
        return editable;
    }

    /**
     * Sets the value of the editable property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setEditable(Boolean value) {
        this.editable = value;
    }

    /**
     * Gets the value of the weight property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public Float getWeight() {
        return weight;
    }

    /**
     * Sets the value of the weight property.
     * 
     * @param value allowed object is {@link Float }
     * 
     */
    public void setWeight(Float value) {
        this.weight = value;
    }

    /**
     * Gets the value of the propertyName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Sets the value of the propertyName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPropertyName(String value) {
        this.propertyName = value;
    }
}
