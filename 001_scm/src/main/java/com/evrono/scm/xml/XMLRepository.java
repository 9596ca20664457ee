package com.evrono.scm.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for XMLRepository complex type.
 * <pre>
 * &lt;complexType name="XMLRepository">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="URI" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="HostName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PortNumber" type="PortNumber"/>
 *         &lt;element name="ServiceName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLRepository", namespace = "http://www.tugwest.com/scm", propOrder = {
    "uri",
    "hostName",
    "portNumber",
    "serviceName"
})
public class XMLRepository {

    // With FIELD access, JAXB sets the fields directly and never calls these setters while
    // reading. propOrder names fields, not elements, and fixes the output order URI, HostName,
    // PortNumber, ServiceName. Renaming a field means updating propOrder too.
    @XmlElement(name = "URI", namespace = "http://www.tugwest.com/scm", required = true)
    protected String uri;
    @XmlElement(name = "HostName", namespace = "http://www.tugwest.com/scm", required = true)
    protected String hostName;
    // PortNumber is not marked required, but as a primitive int it is always written, and a
    // missing element reads back as 0.
    @XmlElement(name = "PortNumber", namespace = "http://www.tugwest.com/scm")
    protected int portNumber;
    // ServiceName is required, yet nothing here rejects a null value.
    @XmlElement(name = "ServiceName", namespace = "http://www.tugwest.com/scm", required = true)
    protected String serviceName;

    /**
     * Gets the value of the uri property.
     * 
     * @return possible object is {@link String }
     */
    public String getURI() {
        return uri;
    }

    /**
     * Sets the value of the uri property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setURI(String value) {
        uri = value;
    }

    /**
     * Gets the value of the hostName property.
     * 
     * @return possible object is {@link String }
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the value of the hostName property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setHostName(String value) {
        hostName = value;
    }

    /**
     * Gets the value of the portNumber property.
     */
    public int getPortNumber() {
        return portNumber;
    }

    /**
     * Sets the value of the portNumber property.
     */
    public void setPortNumber(int value) {
        portNumber = value;
    }

    /**
     * Gets the value of the serviceName property.
     * 
     * @return possible object is {@link String }
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Sets the value of the serviceName property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setServiceName(String value) {
        serviceName = value;
    }
}
