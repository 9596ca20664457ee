package com.evrono.scm.eclipse.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * One property of an object: its type and how it is shown and edited. Extends XMLUI, so the
 * parent's Label, Description, Image and Format come first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLProperty", namespace = "http://www.tugwest.com/scm", propOrder = {"type", "toolTip", "maxLength", "values",
        "labelProvider", "fieldEditor", "propertyEditor", "validator"})
@XmlSeeAlso({XMLUpdatableProperty.class})
public class XMLProperty extends XMLUI {

    // The type name, e.g. boolean, int, String, decimal, Date, Directory, DelimitedList.
    @XmlElement(name = "Type", namespace = "http://www.tugwest.com/scm")
    protected String type;
    @XmlElement(name = "ToolTip", namespace = "http://www.tugwest.com/scm")
    protected String toolTip;
    // The maximum length of a String value; null when absent (no limit).
    @XmlElement(name = "MaxLength", namespace = "http://www.tugwest.com/scm")
    protected Integer maxLength;
    // The values to choose from; null when the property takes free input.
    @XmlElement(name = "Values", namespace = "http://www.tugwest.com/scm")
    protected XMLPropertyValues values;
    @XmlElement(name = "LabelProvider", namespace = "http://www.tugwest.com/scm")
    protected XMLClass labelProvider;
    @XmlElement(name = "FieldEditor", namespace = "http://www.tugwest.com/scm")
    protected XMLClass fieldEditor;
    @XmlElement(name = "PropertyEditor", namespace = "http://www.tugwest.com/scm")
    protected XMLPropertyEditor propertyEditor;
    // Zero or more Validator elements, each an IInputValidator class.
    @XmlElement(name = "Validator", namespace = "http://www.tugwest.com/scm")
    protected List<XMLClass> validator;
    // The property name, as the property source knows it.
    @XmlAttribute(name = "Name", required = true)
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
     * Gets the value of the type property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the toolTip property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getToolTip() {
        return toolTip;
    }

    /**
     * Sets the value of the toolTip property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setToolTip(String value) {
        this.toolTip = value;
    }

    /**
     * Gets the value of the maxLength property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getMaxLength() {
        return maxLength;
    }

    /**
     * Sets the value of the maxLength property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setMaxLength(Integer value) {
        this.maxLength = value;
    }

    /**
     * Gets the value of the values property.
     * 
     * @return possible object is {@link XMLPropertyValues }
     * 
     */
    public XMLPropertyValues getValues() {
        return values;
    }

    /**
     * Sets the value of the values property.
     * 
     * @param value allowed object is {@link XMLPropertyValues }
     * 
     */
    public void setValues(XMLPropertyValues value) {
        this.values = value;
    }

    /**
     * Gets the value of the labelProvider property.
     * 
     * @return possible object is {@link XMLClass }
     * 
     */
    public XMLClass getLabelProvider() {
        return labelProvider;
    }

    /**
     * Sets the value of the labelProvider property.
     * 
     * @param value allowed object is {@link XMLClass }
     * 
     */
    public void setLabelProvider(XMLClass value) {
        this.labelProvider = value;
    }

    /**
     * Gets the value of the fieldEditor property.
     * 
     * @return possible object is {@link XMLClass }
     * 
     */
    public XMLClass getFieldEditor() {
        return fieldEditor;
    }

    /**
     * Sets the value of the fieldEditor property.
     * 
     * @param value allowed object is {@link XMLClass }
     * 
     */
    public void setFieldEditor(XMLClass value) {
        this.fieldEditor = value;
    }

    /**
     * Gets the value of the propertyEditor property.
     * 
     * @return possible object is {@link XMLPropertyEditor }
     * 
     */
    public XMLPropertyEditor getPropertyEditor() {
        return propertyEditor;
    }

    /**
     * Sets the value of the propertyEditor property.
     * 
     * @param value allowed object is {@link XMLPropertyEditor }
     * 
     */
    public void setPropertyEditor(XMLPropertyEditor value) {
        this.propertyEditor = value;
    }

    /**
     * Gets the value of the validator property (the live list).
     * 
     * @return the validators, never null
     */
    public List<XMLClass> getValidator() {
        if (validator == null) {
            validator = new ArrayList<XMLClass>();
        }
        return this.validator;
    }
}
