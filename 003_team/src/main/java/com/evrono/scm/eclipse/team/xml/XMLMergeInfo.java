package com.evrono.scm.eclipse.team.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request and answer of a merge: its type, nodes and merges.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLMergeInfo", namespace = "http://www.vendor.example/scm", propOrder = {"type", "contribRootNode", "targetRootNode", "contribNode", "commonNode", "targetNode", "merge"})
public class XMLMergeInfo {

    @XmlElement(name = "Type", namespace = "http://www.vendor.example/scm")
    protected int type;

    @XmlElement(name = "ContribRootNode", namespace = "http://www.vendor.example/scm")
    protected XMLNode contribRootNode;

    @XmlElement(name = "TargetRootNode", namespace = "http://www.vendor.example/scm")
    protected XMLNode targetRootNode;

    @XmlElement(name = "ContribNode", namespace = "http://www.vendor.example/scm")
    protected XMLNode contribNode;

    @XmlElement(name = "CommonNode", namespace = "http://www.vendor.example/scm")
    protected XMLNode commonNode;

    @XmlElement(name = "TargetNode", namespace = "http://www.vendor.example/scm")
    protected XMLNode targetNode;

    @XmlElement(name = "Merge", namespace = "http://www.vendor.example/scm")
    protected List<XMLMerge> merge;

    /**
     * Gets the value of the type property.
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(int value) {
        this.type = value;
    }

    /**
     * Gets the value of the contribRootNode property.
     */
    public XMLNode getContribRootNode() {
        return contribRootNode;
    }

    /**
     * Sets the value of the contribRootNode property.
     */
    public void setContribRootNode(XMLNode value) {
        this.contribRootNode = value;
    }

    /**
     * Gets the value of the targetRootNode property.
     */
    public XMLNode getTargetRootNode() {
        return targetRootNode;
    }

    /**
     * Sets the value of the targetRootNode property.
     */
    public void setTargetRootNode(XMLNode value) {
        this.targetRootNode = value;
    }

    /**
     * Gets the value of the contribNode property.
     */
    public XMLNode getContribNode() {
        return contribNode;
    }

    /**
     * Sets the value of the contribNode property.
     */
    public void setContribNode(XMLNode value) {
        this.contribNode = value;
    }

    /**
     * Gets the value of the commonNode property.
     */
    public XMLNode getCommonNode() {
        return commonNode;
    }

    /**
     * Sets the value of the commonNode property.
     */
    public void setCommonNode(XMLNode value) {
        this.commonNode = value;
    }

    /**
     * Gets the value of the targetNode property.
     */
    public XMLNode getTargetNode() {
        return targetNode;
    }

    /**
     * Sets the value of the targetNode property.
     */
    public void setTargetNode(XMLNode value) {
        this.targetNode = value;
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
