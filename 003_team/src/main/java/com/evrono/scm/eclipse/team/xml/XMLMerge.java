package com.evrono.scm.eclipse.team.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A merge: the branch and change action merged from.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLMerge", namespace = "http://www.vendor.example/scm", propOrder = {"branchId", "changeActionId"})
public class XMLMerge {

    @XmlElement(name = "BranchId", namespace = "http://www.vendor.example/scm")
    protected String branchId;

    @XmlElement(name = "ChangeActionId", namespace = "http://www.vendor.example/scm")
    protected String changeActionId;

    /**
     * Gets the value of the branchId property.
     */
    public String getBranchId() {
        return branchId;
    }

    /**
     * Sets the value of the branchId property.
     */
    public void setBranchId(String value) {
        this.branchId = value;
    }

    /**
     * Gets the value of the changeActionId property.
     */
    public String getChangeActionId() {
        return changeActionId;
    }

    /**
     * Sets the value of the changeActionId property.
     */
    public void setChangeActionId(String value) {
        this.changeActionId = value;
    }
}
