package com.evrono.scm.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps any number of Configuration elements, kept in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLConfigurations", namespace = "http://www.tugwest.com/scm", propOrder = {"configuration"})
public class XMLConfigurations {

    // Each Configuration element becomes one list entry. Zero elements leave the field null until
    // getConfiguration is called.
    @XmlElement(name = "Configuration", namespace = "http://www.tugwest.com/scm")
    protected List<XMLConfiguration> configuration;

    /**
     * Gets the value of the configuration property. This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the configuration property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getConfiguration().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link XMLConfiguration }
     */
    public List<XMLConfiguration> getConfiguration() {
        // Created lazily, so the getter never returns null. A null list and an empty one both
        // marshal to no elements.
        if (configuration == null) {
            configuration = new ArrayList<XMLConfiguration>();
        }
        return this.configuration;
    }
}
