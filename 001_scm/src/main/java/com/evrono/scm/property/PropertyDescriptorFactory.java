/*
 * Builds property-sheet descriptors for repository objects from XML resource files bundled with
 * the plugin. An object is first mapped to the simple name of the first repository interface it
 * implements. That name selects an object file under /xml/objects, which gives the object's class
 * and properties, and a view file under /xml/views/properties, which groups properties into blocks
 * and can include other view files. Descriptors can be made one at a time, for a whole source, or
 * for the columns of a table and the text entries of a tree node. Unmarshalled files and per-class
 * property maps sit in static caches shared by all callers, and the display settings (category,
 * expert, debug) are inherited from a default down through includes, object blocks and properties.
 */
package com.evrono.scm.property;

import com.evrono.scm.eclipse.property.PropertyID;
import com.evrono.scm.SCMPlugin;
import com.evrono.scm.repository.ICompilable;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IDatabaseConnection;
import com.evrono.scm.repository.IDatabaseConnectionParameters;
import com.evrono.scm.repository.IDatabaseField;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchemaChange;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IVersionAncestry;
import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.testers.PropertyTester;
import com.evrono.scm.util.ReferenceMap;
import com.evrono.scm.eclipse.xml.XMLIncludeProperties;
import com.evrono.scm.eclipse.xml.XMLInspector;
import com.evrono.scm.eclipse.xml.XMLObject;
import com.evrono.scm.eclipse.xml.XMLObjectProperties;
import com.evrono.scm.eclipse.xml.XMLObjectProperty;
import com.evrono.scm.eclipse.xml.XMLProperties;
import com.evrono.scm.eclipse.xml.XMLProperty;
import com.evrono.scm.eclipse.xml.XMLPropertyTest;
import com.evrono.scm.eclipse.xml.XMLTable;
import com.evrono.scm.eclipse.xml.XMLTableColumn;
import com.evrono.scm.eclipse.xml.XMLTreeNode;
import com.evrono.scm.eclipse.xml.XMLTreeNodeProperty;
import com.evrono.scm.eclipse.xml.XMLUpdatable;
import com.evrono.scm.eclipse.xml.XMLUpdatableProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXB;

public class PropertyDescriptorFactory {

    /**
     * Besides logging errors, this logger decides whether properties marked debug are listed at
     * all: they are kept only when it accepts FINE.
     */
    private static final Logger LOGGER = Logger.getLogger(PropertyDescriptorFactory.class.getName());

    /**
     * Unmarshalled object files keyed by their full resource path, e.g. "/xml/objects/ITask.xml";
     * when an entry is missing, getXMLObject reads the file again.
     */
    private static final ReferenceMap<XMLObject> xmlObjectCache = new ReferenceMap<XMLObject>(ReferenceMap.Type.WEAK);

    /**
     * Name-to-property maps built from object files, keyed by the object's class name rather than
     * by file path, so two object files naming the same class share one map, filled from whichever
     * was read first.
     */
    private static final ReferenceMap<Map<String, XMLUpdatableProperty>> xmlObjectPropertyCache = new ReferenceMap<Map<String, XMLUpdatableProperty>>(
        ReferenceMap.Type.WEAK);

    /**
     * Unmarshalled view files keyed by their full path under /xml/views/properties.
     */
    private static final ReferenceMap<XMLProperties> xmlPropertiesCache = new ReferenceMap<XMLProperties>(ReferenceMap.Type.WEAK);

    /**
     * Only static methods are offered, so no instances are made.
     */
    private PropertyDescriptorFactory() {
    }

    /*-------------------------------------------------------------------------
     * Public Methods
     *-----------------------------------------------------------------------*/
    /**
     * Create a property descriptor for the property source.
     * If the ID is a composite ID, the property source is adapted to the ID's
     * property source class and the descriptor is looked up there.
     * 
     * @param propertySource The master property source
     * @param id The actual property name or a composite ID of an adapter and property name
     * @return An IPropertyDescriptor or null if an error occurred
     */
    public static IPropertyDescriptor getPropertyDescriptor(IPropertySource propertySource, Object id) {
        // Any exception, including one thrown while adapting the source or reading XML, is caught
        // below so that the caller gets null instead.
        try {
            IPropertyDescriptor propertyDescriptor = null;
            if (id instanceof PropertyID) {
                PropertyID propertyID = (PropertyID)id;
                // The source is swapped for its adapter to the ID's class. The recursive call
                // receives a plain name and so takes the else branch; it catches its own failures
                // and returns null.
                propertySource = (IPropertySource)propertySource.getAdapter(propertyID.getPropertySourceClass());
                propertyDescriptor = getPropertyDescriptor(propertySource, propertyID.getPropertyName());
            } else {
                // For a plain name, the source's first matching repository interface picks the
                // object file.
                XMLObject xmlObject = getXMLObject(getXMLObjectName(propertySource));
                // The object counts as updatable only if it has at least one updatable test and
                // every test passes: no tests gives false, and with tests [pass, fail] the &=
                // leaves false.
                boolean updatable = xmlObject.getUpdatableTest().size() > 0;
                for (XMLPropertyTest xmlPropertyTest : xmlObject.getUpdatableTest()) {
                    updatable &= PropertyTester.run(propertySource, xmlPropertyTest);
                }
                // The default inspector is used, so the descriptor gets no category and no expert
                // flag, unlike descriptors loaded from a view file.
                propertyDescriptor = createPropertyDescriptor(xmlObject, id.toString(), getDefault(), updatable);
            }
            return propertyDescriptor;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            return null;
        }
    }

    /**
     * Looks up a descriptor by object file name and property name, with no property source.
     * Passing updatable as true means editability comes from the property's own updatable value
     * alone. Errors propagate to the caller.
     */
    public static IPropertyDescriptor getPropertyDescriptor(String object, String property)
        throws Exception {
        XMLObject xmlObject = getXMLObject(object);
        return createPropertyDescriptor(xmlObject, property, getDefault(), true);
    }

    /**
     * Create an array of property descriptors for the property source
     * 
     * @param propertySource
     * @return An IPropertyDescriptor[]
     */
    public static IPropertyDescriptor[] getPropertyDescriptors(IPropertySource propertySource) {
        // A HashSet drops descriptors that compare equal under PropertyDescriptor's equals, and
        // the returned array follows no set order.
        Collection<IPropertyDescriptor> propertyDescriptors = new java.util.HashSet<IPropertyDescriptor>();
        // The walk starts from the default inspector and the view file chosen by the source's
        // repository interface; a source matching none throws IllegalArgumentException out of this
        // method.
        loadDescriptors(propertySource, getXMLProperties(getXMLObjectName(propertySource)), getDefault(),
            propertyDescriptors);
        return propertyDescriptors.toArray(new IPropertyDescriptor[propertyDescriptors.size()]);
    }

    /**
     * Create an array of property descriptors for the table
     * 
     * @param xmlTable
     * @return An IPropertyDescriptor[]
     */
    public static IPropertyDescriptor[] getPropertyDescriptors(XMLTable xmlTable) {
        List<IPropertyDescriptor> propertyDescriptors = new ArrayList<IPropertyDescriptor>();
        // This lookup is outside the loop's try, so a missing object file fails the whole call
        // rather than a single column.
        XMLObject xmlObject = getXMLObject(xmlTable.getObject());
        for (XMLTableColumn xmlTableColumn : xmlTable.getColumn()) {
            try {
                // A property given inline on the column wins; otherwise the column's property name
                // is looked up in the object file.
                XMLProperty xmlProperty = xmlTableColumn.getProperty();
                if (xmlProperty == null) {
                    xmlProperty = getXMLProperty(xmlObject, xmlTableColumn.getPropertyName());
                }
                PropertyDescriptor propertyDescriptor = new PropertyDescriptor(xmlObject, xmlProperty);
                // The column's editable setting is optional and, when present, replaces whatever
                // the descriptor had.
                if (xmlTableColumn.isEditable() != null) {
                    propertyDescriptor.setEditable(xmlTableColumn.isEditable());
                }
                propertyDescriptors.add(propertyDescriptor);
            } catch (Exception e) {
                // A failing column is logged and skipped, so the array can be shorter than the
                // column list.
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
        return propertyDescriptors.toArray(new IPropertyDescriptor[propertyDescriptors.size()]);
    }

    /**
     * Create an array of property descriptors based on an XMLTreeNode
     * 
     * @param xmlTreeNode
     * @return An IPropertyDescriptor[] containing a PropertyDescriptor for each text property
     */
    public static IPropertyDescriptor[] getPropertyDescriptors(XMLTreeNode xmlTreeNode) {
        List<IPropertyDescriptor> propertyDescriptors = new ArrayList<IPropertyDescriptor>();
        XMLObject xmlObject = getXMLObject(xmlTreeNode.getObject());
        // One descriptor per text entry, in order. As with table columns, an inline property wins
        // over a lookup by name, and a failing entry is logged and left out.
        for (XMLTreeNodeProperty xmlTreeNodeProperty : xmlTreeNode.getText()) {
            try {
                XMLProperty xmlProperty = xmlTreeNodeProperty.getProperty();
                if (xmlProperty == null) {
                    xmlProperty = getXMLProperty(xmlObject, xmlTreeNodeProperty.getPropertyName());
                }
                PropertyDescriptor propertyDescriptor = new PropertyDescriptor(xmlObject, xmlProperty);
                propertyDescriptors.add(propertyDescriptor);
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
        return propertyDescriptors.toArray(new IPropertyDescriptor[propertyDescriptors.size()]);
    }

    /*-------------------------------------------------------------------------
     * Private Methods 
     *-----------------------------------------------------------------------*/
    /**
     * Recursively loads IPropertyDescriptors from xmlProperties
     * 
     * @param propertySource
     * @param xmlProperties
     * @param xmlInspector
     * @param propertyDescriptors
     */
    private static void loadDescriptors(IPropertySource propertySource, XMLProperties xmlProperties,
        XMLInspector xmlInspector, Collection<IPropertyDescriptor> propertyDescriptors) {
        // Included view files are loaded first, each with an inspector merged from its include
        // element, so settings on the include apply to everything it brings in. Includes can nest,
        // because this method calls itself.
        for (XMLIncludeProperties xmlIncludeProperties : xmlProperties.getInclude()) {
            loadDescriptors(propertySource, getXMLProperties(xmlIncludeProperties.getName()),
                getMerged(xmlInspector, xmlIncludeProperties), propertyDescriptors);
        }
        // Then each object block in this file is loaded, with its own settings merged on top of
        // the inherited ones.
        for (XMLObjectProperties xmlObjectProperties : xmlProperties.getObject()) {
            loadDescriptors(propertySource, xmlObjectProperties, getMerged(xmlInspector, xmlObjectProperties),
                propertyDescriptors);
        }
    }

    private static void loadDescriptors(IPropertySource propertySource, XMLObjectProperties xmlObjectProperties,
        XMLInspector xmlInspector, Collection<IPropertyDescriptor> propertyDescriptors) {

        // The block names an object file whose class name is the adapter type the source must
        // offer.
        XMLObject xmlObject = getXMLObject(xmlObjectProperties.getName());
        try {
            // The source is adapted to that class. A null adapter or an unknown class drops the
            // whole block, so one view file can list blocks for several object kinds and only
            // those the source supports appear.
            propertySource = (IPropertySource)propertySource.getAdapter(Class.forName(xmlObject.getClassName()));
            if (propertySource == null) {
                return;
            }
        } catch (ClassNotFoundException e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            return;
        }
        // Skip these properties unless every test passes
        for (XMLPropertyTest xmlPropertyTest : xmlObjectProperties.getTest()) {
            if (!PropertyTester.run(propertySource, xmlPropertyTest)) {
                return;
            }
        }
        // Same updatable rule as for single descriptors, but tested against the adapted source:
        // true only with at least one test and all of them passing.
        boolean updatable = xmlObject.getUpdatableTest().size() > 0;
        for (XMLPropertyTest xmlPropertyTest : xmlObject.getUpdatableTest()) {
            updatable &= PropertyTester.run(propertySource, xmlPropertyTest);
        }
        for (XMLObjectProperty xmlObjectProperty : xmlObjectProperties.getProperty()) {
            // Each property's inspector is merged onto the object block's inspector; the merged
            // settings decide its category, expert flag and debug visibility.
            XMLInspector propertyInspector = getMerged(xmlInspector, xmlObjectProperty);
            // If the property is a debug property and we are not at the debug
            // log level, then skip the property
            if (propertyInspector.isDebug() && !LOGGER.isLoggable(Level.FINE)) {
                continue;
            }
            try {
                // A property that fails to build is logged and skipped; the rest of the block
                // still loads.
                propertyDescriptors.add(createPropertyDescriptor(xmlObject, xmlObjectProperty.getName(),
                    propertyInspector, updatable));
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
    }

    /**
     * Builds one descriptor from the object file's entry for the name, then applies the
     * inspector's display settings and the editability rules.
     */
    private static IPropertyDescriptor createPropertyDescriptor(XMLObject xmlObject, String propertyName,
        XMLInspector xmlInspector, boolean updatable)
        throws Exception {
        XMLUpdatableProperty xmlUpdatableProperty = getXMLProperty(xmlObject, propertyName);
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor(xmlObject, xmlUpdatableProperty);
        propertyDescriptor.setCategory(xmlInspector.getCategory());
        // Debug properties reach this point only when FINE logging is on, and then they also get
        // Eclipse's expert filter flag, so the properties view hides them unless advanced
        // properties are shown.
        if (xmlInspector.isExpert() || xmlInspector.isDebug()) {
            propertyDescriptor.setFilterFlags(new String[] {"org.eclipse.ui.views.properties.expert"});
        }
        XMLUpdatable xmlUpdatable = xmlUpdatableProperty.getUpdatable();
        // Editability is set only when the property has an updatable element; otherwise the
        // descriptor keeps its own default.
        if (xmlUpdatable != null) {
            boolean editable = xmlUpdatable.isValue();
            // Unless override is true, the property's value is ANDed with the object's updatable
            // result. Value true with updatable false gives not editable, while override true
            // keeps it editable.
            if (xmlUpdatable.isOverride() == null || !xmlUpdatable.isOverride()) {
                editable &= updatable;
            }
            propertyDescriptor.setEditable(editable);
        }
        return propertyDescriptor;
    }

    /**
     * @param name The name of the object xml file
     * @return The XMLObject representing the object xml file
     */
    public static XMLObject getXMLObject(String name) {
        // The name is a repository interface's simple name or a name taken from a view, table or
        // tree file; e.g. "ITask" gives "/xml/objects/ITask.xml".
        String s = "/xml/objects/" + name + ".xml";
        XMLObject xmlObject = xmlObjectCache.get(s);
        if (xmlObject == null) {
            // Read through JAXB from the plugin's bundled resource, then cached under the same
            // path for later calls.
            xmlObject = JAXB.unmarshal(SCMPlugin.getURL(s), XMLObject.class);
            xmlObjectCache.put(s, xmlObject);
        }
        return xmlObject;
    }

    /**
     * Method getXMLProperty.
     * 
     * @param xmlObject
     * @param name
     * @return Returns an XMLProperty
     */
    private static XMLUpdatableProperty getXMLProperty(XMLObject xmlObject, String name) throws Exception {
        // The map is built on first use for a class name. It is stored before being filled, then
        // every property in the object file is put in by name, with a later duplicate name
        // replacing an earlier one.
        Map<String, XMLUpdatableProperty> xmlPropertyMap = xmlObjectPropertyCache.get(xmlObject.getClassName());
        if (xmlPropertyMap == null) {
            xmlPropertyMap = new HashMap<String, XMLUpdatableProperty>();
            xmlObjectPropertyCache.put(xmlObject.getClassName(), xmlPropertyMap);
            for (XMLUpdatableProperty xmlUpdatableProperty : xmlObject.getProperty()) {
                xmlPropertyMap.put(xmlUpdatableProperty.getName(), xmlUpdatableProperty);
            }
        }
        // An unknown name yields null rather than an exception.
        return xmlPropertyMap.get(name);
    }

    private static XMLProperties getXMLProperties(String name) {
        // View files live apart from object files, so one name can select both, e.g. "ITask" under
        // /xml/objects and under /xml/views/properties.
        String s = "/xml/views/properties/" + name + ".xml";
        XMLProperties xmlProperties = xmlPropertiesCache.get(s);
        if (xmlProperties == null) {
            xmlProperties = JAXB.unmarshal(SCMPlugin.getURL(s), XMLProperties.class);
            xmlPropertiesCache.put(s, xmlProperties);
        }
        return xmlProperties;
    }

    /**
     * Builds a fresh inspector without changing either argument; category, expert and debug each
     * come from the child unless the child leaves them null. Example: parent (category "General",
     * expert false) and child (category null, expert true) give category "General", expert true. A
     * null child returns the parent itself.
     */
    private static XMLInspector getMerged(XMLInspector parent, XMLInspector child) {
        if (child == null) {
            return parent;
        } else {
            // If there is an xmlInspector, do a shallow merge
            XMLInspector result = new XMLInspector();
            result.setCategory(child.getCategory() == null ? parent.getCategory() : child.getCategory());
            result.setExpert(child.isExpert() == null ? parent.isExpert() : child.isExpert());
            result.setDebug(child.isDebug() == null ? parent.isDebug() : child.isDebug());
            return result;
        }
    }

    /**
     * Root of every merge chain. Its expert and debug are non-null and getMerged takes only
     * non-null child values, so every merged inspector has both flags set, which the Boolean tests
     * in loadDescriptors and createPropertyDescriptor rely on. A null category means no category.
     */
    private static XMLInspector getDefault() {
        XMLInspector xmlInspector = new XMLInspector();
        xmlInspector.setCategory(null);
        xmlInspector.setDebug(false);
        xmlInspector.setExpert(false);
        return xmlInspector;
    }

    /**
     * Maps an object to the simple name of the first listed repository interface it implements.
     * The test order decides for objects that implement several; e.g. one that is both ICompilable
     * and IWorkspaceObject maps to "ICompilable".
     */
    public static String getXMLObjectName(Object object) {
        if (object instanceof ICompilable) {
            return ICompilable.class.getSimpleName();
        } else if (object instanceof IConfiguration) {
            return IConfiguration.class.getSimpleName();
        } else if (object instanceof IDatabaseConnection) {
            return IDatabaseConnection.class.getSimpleName();
        } else if (object instanceof IDatabaseConnectionParameters) {
            return IDatabaseConnectionParameters.class.getSimpleName();
        } else if (object instanceof IDatabaseField) {
            return IDatabaseField.class.getSimpleName();
        } else if (object instanceof IDatabaseTable) {
            return IDatabaseTable.class.getSimpleName();
        } else if (object instanceof IHistory) {
            return IHistory.class.getSimpleName();
        } else if (object instanceof IRepository) {
            return IRepository.class.getSimpleName();
        } else if (object instanceof ISchemaChange) {
            return ISchemaChange.class.getSimpleName();
        } else if (object instanceof ITask) {
            return ITask.class.getSimpleName();
        } else if (object instanceof ITaskGroup) {
            return ITaskGroup.class.getSimpleName();
        } else if (object instanceof IVersion) {
            return IVersion.class.getSimpleName();
        } else if (object instanceof IVersionAncestry) {
            return IVersionAncestry.class.getSimpleName();
        } else if (object instanceof IWhereUsed) {
            return IWhereUsed.class.getSimpleName();
        } else if (object instanceof IWorkspace) {
            return IWorkspace.class.getSimpleName();
        } else if (object instanceof IWorkspaceGroup) {
            return IWorkspaceGroup.class.getSimpleName();
        } else if (object instanceof IWorkspaceModule) {
            return IWorkspaceModule.class.getSimpleName();
        } else if (object instanceof IWorkspaceObject) {
            return IWorkspaceObject.class.getSimpleName();
        } else if (object instanceof IXRef) {
            return IXRef.class.getSimpleName();
        } else {
            // Any other object is rejected; a null argument fails here with a NullPointerException
            // from toString.
            throw new IllegalArgumentException(object.toString());
        }
    }

}
