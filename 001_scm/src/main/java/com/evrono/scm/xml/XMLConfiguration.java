package com.evrono.scm.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB reads and writes the fields directly, so the accessors below are not
 * used during binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLConfiguration", namespace = "http://www.tugwest.com/scm", propOrder = {"project"})
public class XMLConfiguration {

    // required only marks the schema. A document with no Project element still unmarshals, leaving
    // project null unless a schema is validated.
    @XmlElement(name = "Project", namespace = "http://www.tugwest.com/scm", required = true)
    protected String project;

    /**
     * Get the project.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProject() {
        return project;
    }

    /**
     * Set the project.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setProject(String value) {
        this.project = value;
    }
}
