package com.evrono.scm.eclipse.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XMLTreeNode complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLTreeNode", namespace = "http://www.vendor.example/scm", propOrder = { "icon", "text" })
public class XMLTreeNode extends XMLUI {

    // With field access, JAXB reads and writes these fields directly, not through the accessors.
    // propOrder writes the single optional Icon element before any Text elements. Icon is null
    // when the element is absent.
    @XmlElement(name = "Icon", namespace = "http://www.vendor.example/scm")
    protected XMLTreeNodeProperty icon;
    // Text may repeat, and this field stays null until getText() is called or an unmarshalled
    // document has at least one Text element.
    @XmlElement(name = "Text", namespace = "http://www.vendor.example/scm")
    protected List<XMLTreeNodeProperty> text;
    // The required flag only marks the attribute as required in a generated schema. A null value
    // is simply left out when marshalling.
    @XmlAttribute(name = "Object", required = true)
    protected String object;

    /**
     * Gets the value of the icon property.
     * 
     * @return possible object is
     *         {@link XMLTreeNodeProperty }
     *         
     */
    public XMLTreeNodeProperty getIcon() {
        return icon;
    }

    /**
     * Sets the value of the icon property.
     * 
     * @param value
     *            allowed object is
     *            {@link XMLTreeNodeProperty }
     *            
     */
    public void setIcon(XMLTreeNodeProperty value) {
        this.icon = value;
    }

    /**
     * Gets the value of the text property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the text property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getText().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XMLTreeNodeProperty }
     * 
     * 
     */
    public List<XMLTreeNodeProperty> getText() {
        // Lazy creation means callers never see null. Calling this on a node without Text elements
        // leaves an empty list, which marshals to no Text elements.
        if (text == null) {
            text = new ArrayList<XMLTreeNodeProperty>();
        }
        return this.text;
    }

    /**
     * Gets the value of the object property.
     * 
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getObject() {
        return object;
    }

    /**
     * Sets the value of the object property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     *            
     */
    public void setObject(String value) {
        this.object = value;
    }
}
