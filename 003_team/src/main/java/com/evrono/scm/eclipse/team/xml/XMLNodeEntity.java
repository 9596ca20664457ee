package com.evrono.scm.eclipse.team.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A data entity that belongs to a node.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLNodeEntity", namespace = "http://www.vendor.example/scm", propOrder = {"node"})
public class XMLNodeEntity extends XMLDataEntity {

    @XmlElement(name = "Node", namespace = "http://www.vendor.example/scm")
    protected XMLNode node;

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
