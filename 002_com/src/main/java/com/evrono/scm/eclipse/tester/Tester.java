/*
 * Evaluates property expressions named 'namespace.property' by finding the property tester
 * registered for the namespace on the org.eclipse.core.expressions propertyTesters extension
 * point. Both the IActionFilter entry point, used through the shared INSTANCE, and the static
 * list-based test split the name at its last dot. They then look up the tester through
 * getPropertyTester and pass the property, arguments and expected value to it. Testers are created
 * once per namespace and kept in a shared static cache.
 */
package com.evrono.scm.eclipse.tester;

import com.evrono.scm.eclipse.cache.EntryCache;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.eclipse.xml.XMLPropertyTest;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.expressions.IPropertyTester;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.IActionFilter;

public class Tester implements IActionFilter {

    public static final Tester INSTANCE = new Tester();
    private static final Logger LOGGER = LoggerUtils.getLogger(Tester.class);
    private static final EntryCache<String, IPropertyTester> PROPERTY_TESTERS =
        new EntryCache<String, IPropertyTester>(EntryCache.Type.SOFT);

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IActionFilter#testAttribute(java.lang.Object, java.lang.String, java.lang.String)
     */
    public boolean testAttribute(Object target, String test, String value) {
        // Splitting at the last dot lets namespaces contain dots: 'a.b.isOpen' gives namespace
        // 'a.b' and property 'isOpen', while a name with no dot uses the empty namespace.
        int index = test.lastIndexOf(".");
        String namespace = index == -1 ? "" : test.substring(0, index);
        String property = index == -1 ? test : test.substring(index + 1);
        IPropertyTester propertyTester = getPropertyTester(namespace);
        if (propertyTester == null) {
            LOGGER.log(Level.FINE, "Unable to find test '" + test + "'");
            return false;
        }
        // Action filter attributes carry no arguments, so an empty array is passed.
        return propertyTester.test(target, property, new Object[] {}, value);
    }

    /**
     * This property tests the target object based on an ordered set of test XML attributes.
     * 
     * @param object The target object.
     * @param xmlPropertyTests The test XML attributes.
     * @param noTestsDefault The result when there are no tests; null means false.
     * @return True, if and only if the target object passes all the XML property tests.
     */
    public static boolean test(Object object, List<XMLPropertyTest> xmlPropertyTests, Boolean noTestsDefault) {

        if (xmlPropertyTests.size() == 0) {
            /*
             * There are no property tests so use the default value
             */
            return noTestsDefault == null ? false : noTestsDefault;
        }
        /*
         * We must pass all the property tests
         */
        for (XMLPropertyTest xmlPropertyTest : xmlPropertyTests) {
            // Tests run in list order and evaluation stops at the first failure, so later tests
            // are not run.
            if (!test(object, xmlPropertyTest)) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(Object object, XMLPropertyTest xmlPropertyTest) {

        String property = xmlPropertyTest.getProperty();
        // The property must be namespace-qualified here, because unlike testAttribute this path
        // has no fallback for a name without a dot.
        int index = property.lastIndexOf('.');
        String namespace = property.substring(0, index);
        property = property.substring(index + 1);
        IPropertyTester propertyTester = getPropertyTester(namespace);
        if (propertyTester == null) {
            LOGGER.log(Level.WARNING, "Unable to find test '" + xmlPropertyTest.getProperty() + "'");
            return false;
        }
        String value = xmlPropertyTest.getValue();
        // The XML arguments are copied into an array because IPropertyTester.test takes Object[].
        String[] args = new String[xmlPropertyTest.getArg().size()];
        for (int i = 0; i < args.length; ++i) {
            args[i] = xmlPropertyTest.getArg().get(i);
        }
        return propertyTester.test(object, property, args, value);
    }

    /**
     * Returns the cached tester for the namespace, or else scans the registered propertyTesters
     * elements for one whose namespace attribute matches and instantiates its class attribute.
     */
    private static IPropertyTester getPropertyTester(String namespace) {

        IPropertyTester propertyTester = PROPERTY_TESTERS.get(namespace);
        if (propertyTester != null) {
            return propertyTester;
        }
        for (IConfigurationElement configurationElement : PluginUtils.getConfigurationElements(
            "org.eclipse.core.expressions", "propertyTesters")) {
            if (namespace.equals(configurationElement.getAttribute("namespace"))) {
                try {
                    propertyTester = (IPropertyTester)configurationElement.createExecutableExtension("class");
                    PROPERTY_TESTERS.put(namespace, propertyTester);
                    return propertyTester;
                } catch (CoreException e) {
                    // A failed instantiation is logged and the scan continues with any later
                    // element for the same namespace.
                    LOGGER.log(Level.WARNING, e.toString(), e);
                }
            }
        }
        // A missing tester is not cached, so every later lookup for that namespace scans the
        // extension registry again.
        return null;
    }

}
