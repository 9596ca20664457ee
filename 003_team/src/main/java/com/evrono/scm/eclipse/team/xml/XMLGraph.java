package com.evrono.scm.eclipse.team.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request and answer of nodes: the node (none for the root), how deep to read, whether to read the path from the root, or the child path to find.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLGraph", namespace = "http://www.vendor.example/scm", propOrder = {"nodeId", "changeId", "depth", "path", "childPath", "node"})
public class XMLGraph {

    @XmlElement(name = "NodeId", namespace = "http://www.vendor.example/scm")
    protected String nodeId;

    @XmlElement(name = "ChangeId", namespace = "http://www.vendor.example/scm")
    protected String changeId;

    @XmlElement(name = "Depth", namespace = "http://www.vendor.example/scm")
    protected Integer depth;

    @XmlElement(name = "Path", namespace = "http://www.vendor.example/scm")
    protected Boolean path;

    @XmlElement(name = "ChildPath", namespace = "http://www.vendor.example/scm")
    protected String childPath;

    @XmlElement(name = "Node", namespace = "http://www.vendor.example/scm")
    protected List<XMLNode> node;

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
     * Gets the value of the depth property.
     */
    public Integer getDepth() {
        return depth;
    }

    /**
     * Sets the value of the depth property.
     */
    public void setDepth(Integer value) {
        this.depth = value;
    }

    /**
     * Gets the value of the path property.
     */
    public Boolean isPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     */
    public void setPath(Boolean value) {
        this.path = value;
    }

    /**
     * Gets the value of the childPath property.
     */
    public String getChildPath() {
        return childPath;
    }

    /**
     * Sets the value of the childPath property.
     */
    public void setChildPath(String value) {
        this.childPath = value;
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
}
