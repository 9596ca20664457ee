package com.evrono.scm.xml;

import com.evrono.scm.eclipse.xml.XMLObjectProperty;
import com.evrono.scm.eclipse.xml.XMLIncludeProperties;
import com.evrono.scm.eclipse.xml.XMLProperty;
import com.evrono.scm.eclipse.xml.XMLUpdatable;
import com.evrono.scm.eclipse.xml.XMLUI;
import com.evrono.scm.eclipse.xml.XMLUpdatableProperty;
import com.evrono.scm.eclipse.xml.XMLTreeNodeProperty;
import com.evrono.scm.eclipse.xml.XMLTreeNode;
import com.evrono.scm.eclipse.xml.XMLTree;
import com.evrono.scm.eclipse.xml.XMLTableColumn;
import com.evrono.scm.eclipse.xml.XMLTable;
import com.evrono.scm.eclipse.xml.XMLPropertyValues;
import com.evrono.scm.eclipse.xml.XMLPropertyValue;
import com.evrono.scm.eclipse.xml.XMLPropertyTest;
import com.evrono.scm.eclipse.xml.XMLProperties;
import com.evrono.scm.eclipse.xml.XMLObjectProperties;
import com.evrono.scm.eclipse.xml.XMLObject;
import com.evrono.scm.eclipse.xml.XMLInspector;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB registry for this package. The create methods return empty instances whose fields are all
 * unset.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Object_QNAME = new QName("http://www.tugwest.com/scm", "Object");

    /**
     * Renaming one of these changes the element name written for that root type.
     */
    private final static QName _Table_QNAME = new QName("http://www.tugwest.com/scm", "Table");
    private final static QName _Tree_QNAME = new QName("http://www.tugwest.com/scm", "Tree");
    private final static QName _Repositories_QNAME = new QName("http://www.tugwest.com/scm", "Repositories");
    private final static QName _WorkspaceObject_QNAME = new QName("http://www.tugwest.com/scm", "WorkspaceObject");
    private final static QName _Properties_QNAME = new QName("http://www.tugwest.com/scm", "Properties");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
     * com.evrono.scm.xml
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link XMLIncludeProperties }
     * 
     */
    public XMLIncludeProperties createXMLIncludeProperties() {
        // JAXB calls these factory methods when it unmarshals. They must keep returning fresh
        // objects with no shared state.
        return new XMLIncludeProperties();
    }

    /**
     * Create an instance of {@link XMLInspector }
     * 
     */
    public XMLInspector createXMLInspector() {
        return new XMLInspector();
    }

    /**
     * Create an instance of {@link XMLPropertyValues }
     * 
     */
    public XMLPropertyValues createXMLPropertyValues() {
        return new XMLPropertyValues();
    }

    /**
     * Create an instance of {@link XMLTable }
     * 
     */
    public XMLTable createXMLTable() {
        return new XMLTable();
    }

    /**
     * Create an instance of {@link XMLUI }
     * 
     */
    public XMLUI createXMLUI() {
        return new XMLUI();
    }

    /**
     * Create an instance of {@link XMLWorkspaceObject }
     * 
     */
    public XMLWorkspaceObject createXMLWorkspaceObject() {
        return new XMLWorkspaceObject();
    }

    /**
     * Create an instance of {@link XMLRepository }
     * 
     */
    public XMLRepository createXMLRepository() {
        return new XMLRepository();
    }

    /**
     * Create an instance of {@link XMLTree }
     * 
     */
    public XMLTree createXMLTree() {
        return new XMLTree();
    }

    /**
     * Create an instance of {@link XMLTreeNodeProperty }
     * 
     */
    public XMLTreeNodeProperty createXMLTreeNodeProperty() {
        return new XMLTreeNodeProperty();
    }

    /**
     * Create an instance of {@link XMLRepositories }
     * 
     */
    public XMLRepositories createXMLRepositories() {
        return new XMLRepositories();
    }

    /**
     * Create an instance of {@link XMLUpdatable }
     * 
     */
    public XMLUpdatable createXMLUpdatable() {
        return new XMLUpdatable();
    }

    /**
     * Create an instance of {@link XMLProperties }
     * 
     */
    public XMLProperties createXMLProperties() {
        return new XMLProperties();
    }

    /**
     * Create an instance of {@link XMLUpdatableProperty }
     * 
     */
    public XMLUpdatableProperty createXMLUpdatableProperty() {
        return new XMLUpdatableProperty();
    }

    /**
     * Create an instance of {@link XMLObjectProperty }
     * 
     */
    public XMLObjectProperty createXMLObjectProperty() {
        return new XMLObjectProperty();
    }

    /**
     * Create an instance of {@link XMLTreeNode }
     * 
     */
    public XMLTreeNode createXMLTreeNode() {
        return new XMLTreeNode();
    }

    /**
     * Create an instance of {@link XMLObject }
     * 
     */
    public XMLObject createXMLObject() {
        return new XMLObject();
    }

    /**
     * Create an instance of {@link XMLProperty }
     * 
     */
    public XMLProperty createXMLProperty() {
        return new XMLProperty();
    }

    /**
     * Create an instance of {@link XMLTableColumn }
     * 
     */
    public XMLTableColumn createXMLTableColumn() {
        return new XMLTableColumn();
    }

    /**
     * Create an instance of {@link XMLObjectProperties }
     * 
     */
    public XMLObjectProperties createXMLObjectProperties() {
        return new XMLObjectProperties();
    }

    /**
     * Create an instance of {@link XMLPropertyValue }
     * 
     */
    public XMLPropertyValue createXMLPropertyValue() {
        return new XMLPropertyValue();
    }

    /**
     * Create an instance of {@link XMLPropertyTest }
     * 
     */
    public XMLPropertyTest createXMLPropertyTest() {
        return new XMLPropertyTest();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XMLObject }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.tugwest.com/scm", name = "Object")
    public JAXBElement<XMLObject> createObject(XMLObject value) {
        // A null scope marks Object as a global element and not one local to another type.
        return new JAXBElement<XMLObject>(_Object_QNAME, XMLObject.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XMLTable }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.tugwest.com/scm", name = "Table")
    public JAXBElement<XMLTable> createTable(XMLTable value) {
        // Global element Table, bound to XMLTable.
        return new JAXBElement<XMLTable>(_Table_QNAME, XMLTable.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XMLTree }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.tugwest.com/scm", name = "Tree")
    public JAXBElement<XMLTree> createTree(XMLTree value) {
        // Global element Tree, bound to XMLTree.
        return new JAXBElement<XMLTree>(_Tree_QNAME, XMLTree.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XMLRepositories }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.tugwest.com/scm", name = "Repositories")
    public JAXBElement<XMLRepositories> createRepositories(XMLRepositories value) {
        // Global element Repositories, bound to XMLRepositories.
        return new JAXBElement<XMLRepositories>(_Repositories_QNAME, XMLRepositories.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XMLWorkspaceObject }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.tugwest.com/scm", name = "WorkspaceObject")
    public JAXBElement<XMLWorkspaceObject> createWorkspaceObject(XMLWorkspaceObject value) {
        // Global element WorkspaceObject, bound to XMLWorkspaceObject.
        return new JAXBElement<XMLWorkspaceObject>(_WorkspaceObject_QNAME, XMLWorkspaceObject.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XMLProperties }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.tugwest.com/scm", name = "Properties")
    public JAXBElement<XMLProperties> createProperties(XMLProperties value) {
        // Global element Properties, bound to XMLProperties. It is the root holding Include and
        // Object entries.
        return new JAXBElement<XMLProperties>(_Properties_QNAME, XMLProperties.class, null, value);
    }
}
