package com.evrono.scm.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for XMLLabObject complex type.
 * <pre>
 * &lt;complexType name="XMLLabObject">
 *   &lt;complexContent>
 *     &lt;extension base="XMLWorkspaceObject">
 *       &lt;sequence>
 *         &lt;element name="LabGuid" type="guid"/>
 *         &lt;element name="TaskNumber" type="TaskNumber"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLLabObject", namespace = "http://www.tugwest.com/scm")
public class XMLLabObject extends XMLWorkspaceObject {

    /**
     * Both elements are required and extend the XMLWorkspaceObject sequence, so they follow
     * RowIdent, PartNumber and isRegisterWRX in the XML.
     */
    @XmlElement(name = "LabGuid", namespace = "http://www.tugwest.com/scm", required = true)
    protected String labGuid;
    /**
     * taskNum is a primitive int, so it is always written, and an absent TaskNumber reads back as
     * 0.
     */
    @XmlElement(name = "TaskNumber", namespace = "http://www.tugwest.com/scm", required = true)
    protected int taskNum;

    /**
     * Gets the value of the labGuid property.
     */
    public String getLabGuid() {
        return labGuid;
    }

    /**
     * Sets the value of the labGuid property.
     */
    public void setLabGuid(String value) {
        labGuid = value;
    }

    /**
     * Gets the value of the taskNum property.
     */
    public int getTaskNumber() {
        return taskNum;
    }

    /**
     * Sets the value of the taskNum property.
     */
    public void setTaskNumber(int value) {
        taskNum = value;
    }
}
