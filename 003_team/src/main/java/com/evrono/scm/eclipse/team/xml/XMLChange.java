package com.evrono.scm.eclipse.team.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One change: its type, the nodes (parent first), branch or tag it touches, and the merges it records.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLChange", namespace = "http://www.vendor.example/scm", propOrder = {"type", "node", "branch", "tag", "merge"})
public class XMLChange {

    @XmlElement(name = "Type", namespace = "http://www.vendor.example/scm")
    protected XMLChangeType type;

    @XmlElement(name = "Node", namespace = "http://www.vendor.example/scm")
    protected List<XMLNode> node;

    @XmlElement(name = "Branch", namespace = "http://www.vendor.example/scm")
    protected XMLBranch branch;

    @XmlElement(name = "Tag", namespace = "http://www.vendor.example/scm")
    protected XMLTag tag;

    @XmlElement(name = "Merge", namespace = "http://www.vendor.example/scm")
    protected List<XMLMerge> merge;

    /**
     * Gets the value of the type property.
     */
    public XMLChangeType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(XMLChangeType value) {
        this.type = value;
    }

    /**
     * Gets the live list of the node property (never null).
     */
    public List<XMLNode> getNode() {
        if (node == null) {
            node = new ArrayList<XMLNode>();
        }
        return this.node;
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
     * Gets the live list of the merge property (never null).
     */
    public List<XMLMerge> getMerge() {
        if (merge == null) {
            merge = new ArrayList<XMLMerge>();
        }
        return this.merge;
    }
}
