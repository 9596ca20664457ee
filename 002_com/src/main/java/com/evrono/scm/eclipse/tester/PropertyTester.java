/*
 * Dispatches an Eclipse expression property test to one of a fixed set of named Test objects, all
 * sharing the namespace given by the tested type's fully qualified name. Subclasses pass the type,
 * the two flags and the tests to the constructor. test finds the Test by property name, optionally
 * adapts the receiver to the type, optionally rejects receivers that are not instances of it, and
 * then runs the Test.
 */
package com.evrono.scm.eclipse.tester;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PropertyTester extends org.eclipse.core.expressions.PropertyTester {

    private static final Logger LOGGER = LoggerUtils.getLogger(PropertyTester.class);
    private Class<?> type;
    private boolean isStrictType;
    private boolean isAdaptType;
    private Test[] tests;

    protected PropertyTester(Class<?> type, boolean isStrictType, boolean isAdaptType, Test... tests) {
        this.type = type;
        this.isStrictType = isStrictType;
        this.isAdaptType = isAdaptType;
        this.tests = tests;
    }

    public String getNameSpace() {
        return type.getName();
    }

    public Test[] getTests() {
        return tests;
    }

    /**
     * Any failure, including an unknown property name or an exception thrown by the Test, is
     * logged as a warning and reported as false rather than thrown to the caller.
     */
    public final boolean test(Object object, String propertyName, Object[] args, Object expectedValue) {
        try {
            Test test = getTest(propertyName);
            if (isAdaptType) {
                object = PluginUtils.adapt(object, type);
            }
            // The strict check runs after adaptation, so an object that adapts to the type passes
            // even if it was not an instance before.
            if (isStrictType && !type.isInstance(object)) {
                return false;
            }
            return test.run(object, args, expectedValue);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return false;
    }

    private Test getTest(String name) throws Exception {
        for (Test test : tests) {
            if (test.name().equals(name)) {
                return test;
            }
        }
        throw new Exception("Cannot find property test " + getNameSpace() + "." + name);
    }

    public interface Test {

        String name();

        boolean run(Object object, Object[] args, Object expectedValue) throws Exception;

    }
}
