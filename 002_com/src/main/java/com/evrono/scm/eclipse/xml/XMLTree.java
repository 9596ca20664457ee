package com.evrono.scm.eclipse.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds the top-level Node elements of a tree, in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLTree", namespace = "http://www.tugwest.com/scm", propOrder = {"node"})
public class XMLTree {

    // Zero or more Node elements. The field stays null until getNode is called.
    @XmlElement(name = "Node", namespace = "http://www.tugwest.com/scm")
    protected List<XMLTreeNode> node;

    /**
     * Gets the value of the node property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the node property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getNode().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link XMLTreeNode }
     * 
     * 
     */
    public List<XMLTreeNode> getNode() {
        // Created lazily, so the getter never returns null. An empty tree marshals with no Node
        // elements.
        if (node == null) {
            node = new ArrayList<XMLTreeNode>();
        }
        return this.node;
    }
}
