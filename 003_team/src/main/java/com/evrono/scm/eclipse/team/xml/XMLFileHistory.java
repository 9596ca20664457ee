package com.evrono.scm.eclipse.team.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request and answer of the revisions of a node.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLFileHistory", namespace = "http://www.vendor.example/scm", propOrder = {"nodeId", "changeId", "type", "fileRevision"})
public class XMLFileHistory {

    @XmlElement(name = "NodeId", namespace = "http://www.vendor.example/scm")
    protected String nodeId;

    @XmlElement(name = "ChangeId", namespace = "http://www.vendor.example/scm")
    protected String changeId;

    @XmlElement(name = "Type", namespace = "http://www.vendor.example/scm")
    protected XMLFileHistoryType type;

    @XmlElement(name = "FileRevision", namespace = "http://www.vendor.example/scm")
    protected List<XMLFileRevision> fileRevision;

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
     * Gets the value of the type property.
     */
    public XMLFileHistoryType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(XMLFileHistoryType value) {
        this.type = value;
    }

    /**
     * Gets the live list of the fileRevision property (never null).
     */
    public List<XMLFileRevision> getFileRevision() {
        if (fileRevision == null) {
            fileRevision = new ArrayList<XMLFileRevision>();
        }
        return this.fileRevision;
    }
}
