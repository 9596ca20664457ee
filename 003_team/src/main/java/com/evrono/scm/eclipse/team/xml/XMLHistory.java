package com.evrono.scm.eclipse.team.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request and answer of history: the change lists of a branch, tag, node or change list, or the changes of a change id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLHistory", namespace = "http://www.vendor.example/scm", propOrder = {"batch", "changeId", "branch", "tag", "node", "changeList", "change"})
public class XMLHistory {

    @XmlElement(name = "Batch", namespace = "http://www.vendor.example/scm")
    protected XMLBatch batch;

    @XmlElement(name = "ChangeId", namespace = "http://www.vendor.example/scm")
    protected String changeId;

    @XmlElement(name = "Branch", namespace = "http://www.vendor.example/scm")
    protected XMLBranch branch;

    @XmlElement(name = "Tag", namespace = "http://www.vendor.example/scm")
    protected XMLTag tag;

    @XmlElement(name = "Node", namespace = "http://www.vendor.example/scm")
    protected XMLNode node;

    @XmlElement(name = "ChangeList", namespace = "http://www.vendor.example/scm")
    protected List<XMLChangeList> changeList;

    @XmlElement(name = "Change", namespace = "http://www.vendor.example/scm")
    protected List<XMLChange> change;

    /**
     * Gets the value of the batch property.
     */
    public XMLBatch getBatch() {
        return batch;
    }

    /**
     * Sets the value of the batch property.
     */
    public void setBatch(XMLBatch value) {
        this.batch = value;
    }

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
     * Gets the value of the branch property.
     */
    public XMLBranch getBranch() {
        return branch;
    }

    /**
     * Sets the value of the branch property.
     */
    public void setBranch(XMLBranch value) {
        this.branch = value;
    }

    /**
     * Gets the value of the tag property.
     */
    public XMLTag getTag() {
        return tag;
    }

    /**
     * Sets the value of the tag property.
     */
    public void setTag(XMLTag value) {
        this.tag = value;
    }

    /**
     * Gets the value of the node property.
     */
    public XMLNode getNode() {
        return node;
    }

    /**
     * Sets the value of the node property.
     */
    public void setNode(XMLNode value) {
        this.node = value;
    }

    /**
     * Gets the live list of the changeList property (never null).
     */
    public List<XMLChangeList> getChangeList() {
        if (changeList == null) {
            changeList = new ArrayList<XMLChangeList>();
        }
        return this.changeList;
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
