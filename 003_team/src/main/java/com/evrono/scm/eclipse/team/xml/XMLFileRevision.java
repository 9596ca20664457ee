package com.evrono.scm.eclipse.team.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request and answer of one revision of a node.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLFileRevision", namespace = "http://www.vendor.example/scm", propOrder = {"nodeId", "changeId", "revisionNumber", "branchName", "exists", "indirectContributors", "indirectTargets", "node"})
public class XMLFileRevision {

    @XmlElement(name = "NodeId", namespace = "http://www.vendor.example/scm")
    protected String nodeId;

    @XmlElement(name = "ChangeId", namespace = "http://www.vendor.example/scm")
    protected String changeId;

    @XmlElement(name = "RevisionNumber", namespace = "http://www.vendor.example/scm")
    protected int revisionNumber;

    @XmlElement(name = "BranchName", namespace = "http://www.vendor.example/scm")
    protected String branchName;

    @XmlElement(name = "Exists", namespace = "http://www.vendor.example/scm")
    protected boolean exists;

    @XmlElement(name = "IndirectContributors", namespace = "http://www.vendor.example/scm")
    protected boolean indirectContributors;

    @XmlElement(name = "IndirectTargets", namespace = "http://www.vendor.example/scm")
    protected boolean indirectTargets;

    @XmlElement(name = "Node", namespace = "http://www.vendor.example/scm")
    protected XMLNode node;

    /**
     * Gets the value of the nodeId property.
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * Sets the value of the nodeId property.
     */
    public void setNodeId(String value) {
        this.nodeId = value;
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
     * Gets the value of the revisionNumber property.
     */
    public int getRevisionNumber() {
        return revisionNumber;
    }

    /**
     * Sets the value of the revisionNumber property.
     */
    public void setRevisionNumber(int value) {
        this.revisionNumber = value;
    }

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

    /**
     * Gets the value of the exists property.
     */
    public boolean isExists() {
        return exists;
    }

    /**
     * Sets the value of the exists property.
     */
    public void setExists(boolean value) {
        this.exists = value;
    }

    /**
     * Gets the value of the indirectContributors property.
     */
    public boolean isIndirectContributors() {
        return indirectContributors;
    }

    /**
     * Sets the value of the indirectContributors property.
     */
    public void setIndirectContributors(boolean value) {
        this.indirectContributors = value;
    }

    /**
     * Gets the value of the indirectTargets property.
     */
    public boolean isIndirectTargets() {
        return indirectTargets;
    }

    /**
     * Sets the value of the indirectTargets property.
     */
    public void setIndirectTargets(boolean value) {
        this.indirectTargets = value;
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
}
