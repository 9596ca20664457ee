package com.evrono.scm.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for XMLRepositories complex type.
 * <pre>
 * &lt;complexType name="XMLRepositories">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="Repository" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLRepositories", namespace = "http://www.tugwest.com/scm", propOrder = {
    "repository"
})
public class XMLRepositories {

    // Holds zero or more Repository elements. With FIELD access, JAXB fills this field directly
    // rather than through the getter.
    @XmlElement(name = "Repository", namespace = "http://www.tugwest.com/scm")
    protected List<XMLRepository> repository;

    /**
     * Gets the value of the repository property.
     * <p>
     * This accessor provides support for properties that are multi-valued objects.
     * 
     * <p>
     * For example to add a new item, do as follows:
     * <pre>
     *    getRepository().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XMLRepository }
     */
    public List<XMLRepository> getRepository() {
        // The list is created lazily, so callers get an empty list instead of null and can add to
        // it directly. Changes go into this object, not into a copy.
        if (repository == null) {
            repository = new ArrayList<XMLRepository>();
        }
        return repository;
    }
}
