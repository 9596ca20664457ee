package com.evrono.scm.eclipse.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				this is display name
 * 			
 * 				this is description
 * 			
 * 				this is alternative image
 * 			
 * 				this is format
 * 			
 * 
 * <p>Java class for XMLUI complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="XMLUI">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="Label" minOccurs="0"/>
 *         &lt;element ref="Description" minOccurs="0"/>
 *         &lt;element ref="Image" minOccurs="0"/>
 *         &lt;element ref="Format" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLUI", namespace = "http://www.tugwest.com/scm", propOrder = {"label", "description", "image", "format"})
@XmlSeeAlso({XMLObject.class, XMLTreeNode.class, XMLTreeNodeProperty.class, XMLPropertyValue.class, XMLProperty.class})
public class XMLUI
{

    // All four elements are optional, so after unmarshalling any of these fields may be null;
    // propOrder fixes their order.
    @XmlElement(name = "Label", namespace = "http://www.tugwest.com/scm")
    protected String label;
    @XmlElement(name = "Description", namespace = "http://www.tugwest.com/scm")
    protected String description;
    @XmlElement(name = "Image", namespace = "http://www.tugwest.com/scm")
    protected String image;
    @XmlElement(name = "Format", namespace = "http://www.tugwest.com/scm")
    protected String format;

    /**
     * Gets the value of the label property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLabel()
    {
        // Null when the Label element was absent.
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLabel(String value)
    {
        // A null value leaves Label out when marshalling.
        this.label = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription()
    {
        // Null when the Description element was absent.
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value)
    {
        this.description = value;
    }

    /**
     * Gets the value of the image property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImage()
    {
        // Null when the Image element was absent; the value is kept as the raw string.
        return image;
    }

    /**
     * Sets the value of the image property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImage(String value)
    {
        this.image = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormat()
    {
        // Null when the Format element was absent; this class applies no format itself.
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormat(String value)
    {
        // Any string is stored unchecked, and null leaves Format out when marshalling.
        this.format = value;
    }

}
