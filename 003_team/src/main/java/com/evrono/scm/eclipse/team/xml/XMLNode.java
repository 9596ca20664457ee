package com.evrono.scm.eclipse.team.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A file (with content) or folder (without) and the child nodes read with it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLNode", namespace = "http://www.vendor.example/scm", propOrder = {"path", "depth", "children", "content", "node"})
public class XMLNode extends XMLDataEntity {

    @XmlElement(name = "Path", namespace = "http://www.vendor.example/scm")
    protected String path;

    @XmlElement(name = "Depth", namespace = "http://www.vendor.example/scm")
    protected Integer depth;

    @XmlElement(name = "Children", namespace = "http://www.vendor.example/scm")
    protected boolean children;

    @XmlElement(name = "Content", namespace = "http://www.vendor.example/scm")
    protected XMLContent content;

    @XmlElement(name = "Node", namespace = "http://www.vendor.example/scm")
    protected List<XMLNode> node;

    /**
     * Gets the value of the path property.
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     */
    public void setPath(String value) {
        this.path = value;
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
     * Gets the value of the children property.
     */
    public boolean isChildren() {
        return children;
    }

    /**
     * Sets the value of the children property.
     */
    public void setChildren(boolean value) {
        this.children = value;
    }

    /**
     * Gets the value of the content property.
     */
    public XMLContent getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     */
    public void setContent(XMLContent value) {
        this.content = value;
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
