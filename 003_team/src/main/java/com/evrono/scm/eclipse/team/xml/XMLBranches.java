package com.evrono.scm.eclipse.team.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request and answer of branches: of a node, or those matching a branch.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLBranches", namespace = "http://www.vendor.example/scm", propOrder = {"node", "branch"})
public class XMLBranches {

    @XmlElement(name = "Node", namespace = "http://www.vendor.example/scm")
    protected XMLNode node;

    @XmlElement(name = "Branch", namespace = "http://www.vendor.example/scm")
    protected List<XMLBranch> branch;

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
     * Gets the live list of the branch property (never null).
     */
    public List<XMLBranch> getBranch() {
        if (branch == null) {
            branch = new ArrayList<XMLBranch>();
        }
        return this.branch;
    }
}
