package com.evrono.scm.eclipse.team.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request and answer of a commit: the description and the change sent; the answer carries the change id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLCommit", namespace = "http://www.vendor.example/scm", propOrder = {"changeId", "description", "change"})
public class XMLCommit {

    @XmlElement(name = "ChangeId", namespace = "http://www.vendor.example/scm")
    protected String changeId;

    @XmlElement(name = "Description", namespace = "http://www.vendor.example/scm")
    protected String description;

    @XmlElement(name = "Change", namespace = "http://www.vendor.example/scm")
    protected List<XMLChange> change;

    /**
     * Gets the value of the changeId property.
     */
    public String getChangeId() {
        return changeId;
    }

    /**
     * Sets the value of the changeId property.
     */
    public void setChangeId(String value) {
        this.changeId = value;
    }

    /**
     * Gets the value of the description property.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the live list of the change property (never null).
     */
    public List<XMLChange> getChange() {
        if (change == null) {
            change = new ArrayList<XMLChange>();
        }
        return this.change;
    }
}
