/*
 * Builds property descriptors from XML definitions that are read from the plugin's resources with
 * JAXB and kept in per-path caches. For a property source, the properties file and the object file
 * are both chosen by the simple name of its source type. The properties file is walked recursively
 * through its include and object sections, and category, expert and debug settings are merged from
 * outer to inner levels. Each object section names an object file that holds the property
 * definitions and updatable tests. Editability combines the object-level result with the
 * property-level one. Tables and tree nodes build descriptors from their own columns or text
 * entries, looking a property up by name when no inline property is given.
 */
package com.evrono.scm.eclipse.property;

import com.evrono.scm.eclipse.cache.EntryCache;
import com.evrono.scm.eclipse.cache.ICache;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.tester.Tester;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.eclipse.xml.XMLIncludeProperties;
import com.evrono.scm.eclipse.xml.XMLInspector;
import com.evrono.scm.eclipse.xml.XMLObject;
import com.evrono.scm.eclipse.xml.XMLObjectProperties;
import com.evrono.scm.eclipse.xml.XMLObjectProperty;
import com.evrono.scm.eclipse.xml.XMLProperties;
import com.evrono.scm.eclipse.xml.XMLProperty;
import com.evrono.scm.eclipse.xml.XMLTable;
import com.evrono.scm.eclipse.xml.XMLTableColumn;
import com.evrono.scm.eclipse.xml.XMLTree;
import com.evrono.scm.eclipse.xml.XMLTreeNode;
import com.evrono.scm.eclipse.xml.XMLTreeNodeProperty;
import com.evrono.scm.eclipse.xml.XMLUpdatableProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXB;

import org.eclipse.core.runtime.Plugin;

/**
 * This class provides helper functions to handle property descriptors
 */
public class PropertyDescriptorFactory implements IPropertyDescriptorFactory
{
    private static final Logger LOGGER = LoggerUtils.getLogger(PropertyDescriptorFactory.class);
    /**
     * Root of the inspector merge chain: no category, not debug and not expert, so any level that
     * leaves a setting null ends up with these values.
     */
    private static final XMLInspector DEFAULTS = new XMLInspector();

    static
    {
        DEFAULTS.setCategory(null);
        DEFAULTS.setDebug(false);
        DEFAULTS.setExpert(false);
    }

    private Plugin plugin;
    /**
     * Each cache is keyed by the full resource path, such as "/xml/objects/Foo.xml", rather than
     * the bare name passed to the load methods.
     */
    private ICache<String,XMLProperties> xmlPropertiesCache = new EntryCache<String,XMLProperties>(EntryCache.Type.SOFT);
    private ICache<String,XMLObject> xmlObjectCache = new EntryCache<String,XMLObject>(EntryCache.Type.SOFT);
    private ICache<String,XMLTable> xmlTableCache = new EntryCache<String,XMLTable>(EntryCache.Type.SOFT);
    private ICache<String,XMLTree> xmlTreeCache = new EntryCache<String,XMLTree>(EntryCache.Type.SOFT);

    /**
     * Constructs an instance using the given plugin
     * 
     * @param plugin whose xml files to load and use
     */
    public PropertyDescriptorFactory(Plugin plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public IPropertyDescriptor getPropertyDescriptor(IPropertySource propertySource, String propertyName)
    {
        try
        {
            // A source type whose simple name is Foo loads "/xml/objects/Foo.xml".
            XMLObject xmlObject = loadXMLObject(propertySource.getPropertySourceType().getSimpleName());
            // When the object gives no updatable test, the result falls back to the object's
            // updatable flag. Any failure here or below is logged, and null is returned.
            boolean isObjectUpdatable = Tester.test(propertySource, xmlObject.getUpdatableTest(), xmlObject.isUpdatable());
            return createPropertyDescriptor(propertySource, xmlObject, propertyName, isObjectUpdatable);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
        return null;
    }

    /**
     * Runs no updatable tests, so editability stays whatever PropertyDescriptor sets by default.
     */
    public IPropertyDescriptor getPropertyDescriptor(String name, String propertyName)
    {
        try
        {
            XMLObject xmlObject = loadXMLObject(name);
            // An unknown property name gives null, and that null is passed to the constructor
            // unchanged.
            XMLUpdatableProperty xmlProperty = findXMLProperty(xmlObject, propertyName);
            return new PropertyDescriptor(xmlObject, xmlProperty);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
        return null;
    }

    @Override
    public IPropertyDescriptor[] getPropertyDescriptors(XMLTable xmlTable)
    {
        List<IPropertyDescriptor> propertyDescriptors = new ArrayList<IPropertyDescriptor>();
        // This load sits outside any try block, so a missing or malformed object file propagates
        // the exception that loadXMLObject rethrows instead of yielding an empty array.
        XMLObject xmlObject = loadXMLObject(xmlTable.getObject());
        // A table without its own tooltip property takes the object's, and the change stays on the
        // given XMLTable instance.
        if (xmlTable.getToolTipPropertyName() == null)
        {
            xmlTable.setToolTipPropertyName(xmlObject.getToolTipPropertyName());
        }
        for (XMLTableColumn xmlTableColumn : xmlTable.getColumn())
        {
            try
            {
                XMLProperty xmlProperty = xmlTableColumn.getProperty();
                // An inline property on the column takes precedence; otherwise the column's
                // property name is looked up in the object.
                if (xmlProperty == null)
                {
                    xmlProperty = findXMLProperty(xmlObject, xmlTableColumn.getPropertyName());
                }
                PropertyDescriptor propertyDescriptor = new PropertyDescriptor(xmlObject, xmlProperty);
                propertyDescriptors.add(propertyDescriptor);
                // A column's editable flag overrides the descriptor only when set; null leaves the
                // descriptor's default. No updatable test runs on this path.
                if (xmlTableColumn.isEditable() != null)
                {
                    propertyDescriptor.setEditable(xmlTableColumn.isEditable());
                }
            }
            catch (Exception e)
            {
                // A failing column is logged and skipped, so the returned array can be shorter
                // than the column list.
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
        return propertyDescriptors.toArray(new IPropertyDescriptor[propertyDescriptors.size()]);
    }

    @Override
    public IPropertyDescriptor[] getPropertyDescriptors(XMLTreeNode xmlTreeNode)
    {
        List<IPropertyDescriptor> propertyDescriptors = new ArrayList<IPropertyDescriptor>();
        // Works like the table version but with no tooltip or editability overrides. A failing
        // entry is logged and skipped.
        XMLObject xmlObject = loadXMLObject(xmlTreeNode.getObject());
        for (XMLTreeNodeProperty xmlTreeNodeProperty : xmlTreeNode.getText())
        {
            try
            {
                XMLProperty xmlProperty = xmlTreeNodeProperty.getProperty();
                if (xmlProperty == null)
                {
                    xmlProperty = findXMLProperty(xmlObject, xmlTreeNodeProperty.getPropertyName());
                }
                PropertyDescriptor propertyDescriptor = new PropertyDescriptor(xmlObject, xmlProperty);
                propertyDescriptors.add(propertyDescriptor);
            }
            catch (Exception e)
            {
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
        return propertyDescriptors.toArray(new IPropertyDescriptor[propertyDescriptors.size()]);
    }

    @Override
    public IPropertyDescriptor[] getPropertyDescriptors(IPropertySource propertySource)
    {
        XMLProperties xmlProperties = loadXMLProperties(propertySource.getPropertySourceType().getSimpleName());
        // A HashSet collects the results, so descriptors that are equal by PropertyDescriptor's
        // equality collapse into one, and the array order is not defined.
        Collection<IPropertyDescriptor> propertyDescriptors = new HashSet<IPropertyDescriptor>();
        // The root settings are merged here and again at the top of addDescriptors. Merging the
        // same overrides twice gives the same result.
        addDescriptors(propertySource, xmlProperties, getMerged(DEFAULTS, xmlProperties), propertyDescriptors);
        return propertyDescriptors.toArray(new IPropertyDescriptor[propertyDescriptors.size()]);
    }

    private void addDescriptors(IPropertySource propertySource, XMLProperties xmlProperties, XMLInspector xmlInspector,
            Collection<IPropertyDescriptor> propertyDescriptors)
    {
        // Each level's non-null settings override the inherited ones. For example, a root with
        // category "General", an include with no category and an object section marked expert
        // gives that section's properties category "General" plus the expert filter.
        xmlInspector = getMerged(xmlInspector, xmlProperties);
        for (XMLIncludeProperties xmlIncludeProperties : xmlProperties.getInclude())
        {
            // Included files recurse with the include element's own settings merged on top of the
            // current level.
            addDescriptors(propertySource, loadXMLProperties(xmlIncludeProperties.getName()),
                    getMerged(xmlInspector, xmlIncludeProperties), propertyDescriptors);
        }
        for (XMLObjectProperties xmlObjectProperties : xmlProperties.getObject())
        {
            addDescriptors(propertySource, xmlObjectProperties, getMerged(xmlInspector, xmlObjectProperties),
                    propertyDescriptors);
        }
    }

    private void addDescriptors(IPropertySource propertySource, XMLObjectProperties xmlObjectProperties,
            XMLInspector xmlInspector, Collection<IPropertyDescriptor> propertyDescriptors)
    {
        XMLObject xmlObject = loadXMLObject(xmlObjectProperties.getName());
        try
        {
            Class<?> type = JavaUtils.classForName(xmlObject.getClassName());
            // The source is adapted to the class the object file declares. If it cannot be
            // adapted, the whole section is skipped without logging.
            propertySource = (IPropertySource)PluginUtils.adapt(propertySource, type);
            if (propertySource == null)
            {
                return;
            }
        }
        catch (ClassNotFoundException e)
        {
            // An unknown class name is logged, and the section is skipped rather than the
            // exception propagated.
            LOGGER.log(Level.SEVERE, e.toString(), e);
            return;
        }
        // The default of true makes a section without an include test count as included.
        if (!Tester.test(propertySource, xmlObjectProperties.getIncludeTest(), true))
        {
            return;
        }
        // Computed once per section against the adapted source, then shared by all its properties.
        boolean isObjectUpdatable = Tester.test(propertySource, xmlObject.getUpdatableTest(), xmlObject.isUpdatable());
        for (XMLObjectProperty xmlObjectProperty : xmlObjectProperties.getProperty())
        {
            XMLInspector merged = getMerged(xmlInspector, xmlObjectProperty);
            // Debug properties appear only when the logger is enabled at FINE or finer.
            if (merged.isDebug() && !LOGGER.isLoggable(Level.FINE))
            {
                // Skip showing debug properties
                continue;
            }
            try
            {
                // A property-level updatable flag, when set, replaces the object-level result. For
                // example, an object result of false with a property flag of true passes true, so
                // the property's own test then decides.
                Boolean isPropertyUpdatable = xmlObjectProperty.isUpdatable();
                PropertyDescriptor propertyDescriptor =
                        createPropertyDescriptor(propertySource, xmlObject, xmlObjectProperty.getName(),
                                isPropertyUpdatable == null ? isObjectUpdatable : isPropertyUpdatable);
                // Debug properties are grouped under the object label plus " (Debug)", so a label
                // of "Item" gives "Item (Debug)"; the merged category is ignored for them.
                propertyDescriptor.setCategory(merged.isDebug() ? xmlObject.getLabel() + " (Debug)" : merged.getCategory());
                // Expert and debug properties both get the Eclipse expert filter flag, so a
                // properties view hides them unless advanced properties are shown.
                if (merged.isExpert() || merged.isDebug())
                {
                    propertyDescriptor.setFilterFlags(new String[]
                    {
                        "org.eclipse.ui.views.properties.expert"
                    });
                }
                propertyDescriptors.add(propertyDescriptor);
            }
            catch (Exception e)
            {
                // A failing property is logged and skipped, and the rest of the section is still
                // processed.
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
    }

    private static PropertyDescriptor createPropertyDescriptor(IPropertySource propertySource, XMLObject xmlObject,
            String propertyName, boolean isObjectUpdatable) throws Exception
    {
        // An unknown name gives null. When the object is updatable, the next line then throws
        // NullPointerException, which every caller catches and logs.
        XMLUpdatableProperty xmlProperty = findXMLProperty(xmlObject, propertyName);
        // A property is editable only when both the object and the property are updatable. Because
        // of the ternary, the property's test is not evaluated at all when the object result is
        // false.
        boolean isEditable = isObjectUpdatable ? Tester.test(propertySource, xmlProperty.getUpdatableTest(),
                xmlProperty.isUpdatable()) : false;
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor(xmlObject, xmlProperty);
        propertyDescriptor.setEditable(isEditable);
        return propertyDescriptor;
    }

    /**
     * The settings are Boolean objects compared with null, so null means inherit. When overrides
     * is null, the defaults instance itself is returned.
     */
    private static XMLInspector getMerged(XMLInspector defaults, XMLInspector overrides)
    {
        if (overrides == null)
        {
            return defaults;
        }
        XMLInspector merged = new XMLInspector();
        merged.setCategory(overrides.getCategory() == null ? defaults.getCategory() : overrides.getCategory());
        merged.setExpert(overrides.isExpert() == null ? defaults.isExpert() : overrides.isExpert());
        merged.setDebug(overrides.isDebug() == null ? defaults.isDebug() : overrides.isDebug());
        return merged;
    }

    private static XMLUpdatableProperty findXMLProperty(XMLObject xmlObject, String propertyName)
    {
        for (XMLUpdatableProperty xmlProperty : xmlObject.getProperty())
        {
            // The first property with a matching name wins; a null propertyName throws
            // NullPointerException.
            if (propertyName.equals(xmlProperty.getName()))
            {
                return xmlProperty;
            }
        }
        return null;
    }

    /**
     * @param name of the properties element of the XML
     * @return the loaded XMLProperties
     */
    public XMLProperties loadXMLProperties(String name)
    {
        // The name "Foo" gives "/xml/views/properties/Foo.xml", which is also the cache key.
        String path = "/xml/views/properties/" + name + ".xml";
        XMLProperties xmlProperties = xmlPropertiesCache.get(path);
        if (xmlProperties == null)
        {
            try
            {
                // Only successful loads are cached. A failure is logged with the path and
                // rethrown, so the next call tries the load again.
                xmlProperties = JAXB.unmarshal(PluginUtils.getURL(plugin, path), XMLProperties.class);
                xmlPropertiesCache.put(path, xmlProperties);
            }
            catch (RuntimeException e)
            {
                LOGGER.log(Level.SEVERE, e.toString() + " " + path, e);
                throw e;
            }
        }
        return xmlProperties;
    }

    /**
     * @param name of the object element of the XML
     * @return the loaded XMLObject
     */
    public XMLObject loadXMLObject(String name)
    {
        // The same pattern as loadXMLProperties, under "/xml/objects/".
        String path = "/xml/objects/" + name + ".xml";
        XMLObject xmlObject = xmlObjectCache.get(path);
        if (xmlObject == null)
        {
            try
            {
                xmlObject = JAXB.unmarshal(PluginUtils.getURL(plugin, path), XMLObject.class);
                xmlObjectCache.put(path, xmlObject);
            }
            catch (RuntimeException e)
            {
                LOGGER.log(Level.SEVERE, e.toString() + " " + path, e);
                throw e;
            }
        }
        return xmlObject;
    }

    /**
     * @param path to the XML file to load
     * @return the loaded XMLTable
     */
    public XMLTable loadXMLTable(String path)
    {
        // Unlike the name-based loaders, the caller's path is used unchanged as both the resource
        // path and the cache key.
        XMLTable xmlTable = xmlTableCache.get(path);
        if (xmlTable == null)
        {
            try
            {
                xmlTable = JAXB.unmarshal(PluginUtils.getURL(plugin, path), XMLTable.class);
                xmlTableCache.put(path, xmlTable);
            }
            catch (RuntimeException e)
            {
                LOGGER.log(Level.SEVERE, e.toString() + " " + path, e);
                throw e;
            }
        }
        return xmlTable;
    }

    /**
     * @param path to the XML file to load
     * @return the loaded XMLTree
     */
    public XMLTree loadXMLTree(String path)
    {
        // The same load, cache and rethrow pattern as loadXMLTable.
        XMLTree xmlTree = xmlTreeCache.get(path);
        if (xmlTree == null)
        {
            try
            {
                xmlTree = JAXB.unmarshal(PluginUtils.getURL(plugin, path), XMLTree.class);
                xmlTreeCache.put(path, xmlTree);
            }
            catch (RuntimeException e)
            {
                LOGGER.log(Level.SEVERE, e.toString() + " " + path, e);
                throw e;
            }
        }
        return xmlTree;
    }
}
