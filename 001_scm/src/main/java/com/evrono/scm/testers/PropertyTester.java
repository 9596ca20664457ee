package com.evrono.scm.testers;

import com.evrono.scm.eclipse.xml.XMLPropertyTest;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extends the org.eclipse.core.expressions.PropertyTester class.
 * However, instead of an xml file to register each property tester, they are registered
 * in this class.
 * An eclipse PropertyTester ultimately evaluates item1 = item2, where item1 is provided and
 * item2 is the expected value that is provided.
 * An XMLPropertyTest contains item2 so it is the matching tester's responsibility to evaluate
 * item1 with item2 and return true or false based on this evaluation.
 * 
 */
public abstract class PropertyTester extends org.eclipse.core.expressions.PropertyTester {

    private static final Logger LOGGER = Logger.getLogger(PropertyTester.class.getName());
    /**
     * Search order of the registry: run uses the first tester whose namespace and property match.
     */
    private static final PropertyTester[] propertyTesters = new PropertyTester[] {
            new AdaptableTester(),
            new PropertySourceTester(),
            new RepositoryObjectTester()
    };

    /**
     * Testers are obtained only from this registry or from subclasses.
     */
    protected PropertyTester() {
    }

    /**
     * Package-private, so testers must live in this package to implement it.
     */
    abstract String getNameSpace();

    abstract String[] getProperties();

    /**
     * Called to evaluate a given object with respect to the provided xmlPropertyTest.
     * 
     * @param receiver the actual value
     * @param xmlPropertyTest the property + args that needs to be evaluated
     * @return the result of the matching tester, or false if no tester matches
     */
    public static boolean run(Object receiver, XMLPropertyTest xmlPropertyTest) {
        // Find the PropertyTester based on registered name spaces and properties
        for (PropertyTester xmlTester : propertyTesters) {
            // Property: namespace.property-name
            String nameSpace = xmlTester.getNameSpace();
            for (String property : xmlTester.getProperties()) {
                // The test name must be namespace + "." + property exactly, e.g.
                // "com.evrono.scm.repository.IRepositoryObject.IsActive".
                if (!xmlPropertyTest.getProperty().equals(nameSpace + "." + property)) {
                    continue;
                }
                // Found matching name space and property
                String value = xmlPropertyTest.getValue();
                // Args are copied in XML order, since testers read them by position.
                String[] args = new String[xmlPropertyTest.getArg().size()];
                for (int i = 0; i < args.length; ++i) {
                    args[i] = xmlPropertyTest.getArg().get(i);
                }
                // The first match decides; its result is returned as is, even false, and no later
                // tester is tried.
                return xmlTester.test(receiver, property, args, value);
            }
        }
        // An unknown test name is logged and evaluates to false.
        LOGGER.log(Level.WARNING, "Unable to find test '" + xmlPropertyTest.getProperty() + "'");
        return false;
    }
}
