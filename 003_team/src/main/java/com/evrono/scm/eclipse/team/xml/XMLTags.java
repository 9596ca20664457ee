package com.evrono.scm.eclipse.team.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request and answer of tags: of a node, or those matching a tag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLTags", namespace = "http://www.vendor.example/scm", propOrder = {"node", "tag"})
public class XMLTags {

    @XmlElement(name = "Node", namespace = "http://www.vendor.example/scm")
    protected XMLNode node;

    @XmlElement(name = "Tag", namespace = "http://www.vendor.example/scm")
    protected List<XMLTag> tag;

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
     * Gets the live list of the tag property (never null).
     */
    public List<XMLTag> getTag() {
        if (tag == null) {
            tag = new ArrayList<XMLTag>();
        }
        return this.tag;
    }
}
