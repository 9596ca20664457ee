package com.evrono.scm.eclipse.team.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A tag of a folder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLTag", namespace = "http://www.vendor.example/scm", propOrder = {"branchName"})
public class XMLTag extends XMLNodeEntity {

    @XmlElement(name = "BranchName", namespace = "http://www.vendor.example/scm")
    protected String branchName;

    /**
     * Gets the value of the branchName property.
     */
    public String getBranchName() {
        return branchName;
    }

    /**
     * Sets the value of the branchName property.
     */
    public void setBranchName(String value) {
        this.branchName = value;
    }
}
