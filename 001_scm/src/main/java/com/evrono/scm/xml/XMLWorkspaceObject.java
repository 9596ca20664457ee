package com.evrono.scm.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for XMLWorkspaceObject complex type.
 * <pre>
 * &lt;complexType name="XMLWorkspaceObject">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RowIdent" type="guid"/>
 *         &lt;element name="PartNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="isRegisterWRX" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLWorkspaceObject", namespace = "http://www.tugwest.com/scm", propOrder = {
    "rowIdent",
    "partNumber",
    "isRegisterWRX"
})
public class XMLWorkspaceObject {

    // propOrder refers to these field names, so a field rename must be mirrored there. This type's
    // three elements come before the ones subclasses such as XMLLabObject add.
    @XmlElement(name = "RowIdent", namespace = "http://www.tugwest.com/scm", required = true)
    protected String rowIdent;
    // A primitive int, so a missing PartNumber reads back as 0 and is always written out.
    @XmlElement(name = "PartNumber", namespace = "http://www.tugwest.com/scm")
    protected int partNumber;
    // The Boolean wrapper lets the optional element stay null when absent and be left out when
    // written. With no name given, the element takes the field name isRegisterWRX.
    @XmlElement(namespace = "http://www.tugwest.com/scm")
    protected Boolean isRegisterWRX;

    /**
     * Gets the value of the rowIdent property.
     * 
     * @return possible object is {@link String }
     */
    public String getRowIdent() {
        return rowIdent;
    }

    /**
     * Sets the value of the rowIdent property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setRowIdent(String value) {
        rowIdent = value;
    }

    /**
     * Gets the value of the partNumber property.
     */
    public int getPartNumber() {
        return partNumber;
    }

    /**
     * Sets the value of the partNumber property.
     */
    public void setPartNumber(int value) {
        partNumber = value;
    }

    /**
     * Gets the value of the isRegisterWRX property.
     * 
     * @return possible object is {@link Boolean }
     */
    public Boolean isIsRegisterWRX() {
        // Returns null when the element was absent, so unboxing the result into a boolean would
        // throw NullPointerException.
        return isRegisterWRX;
    }

    /**
     * Sets the value of the isRegisterWRX property.
     * 
     * @param value allowed object is {@link Boolean }
     */
    public void setIsRegisterWRX(Boolean value) {
        isRegisterWRX = value;
    }
}
