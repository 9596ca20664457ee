/*
 * Answers the "Is" test by checking whether the receiver adapts to the class named by the expected
 * value. PropertyTester.run reaches it through the IAdaptable namespace, and any failure along the
 * way yields false rather than an exception.
 */
package com.evrono.scm.testers;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;

public class AdaptableTester extends PropertyTester {

    private static final Logger LOGGER = Logger.getLogger(AdaptableTester.class.getName());
    public static final String IS = "Is";

    @Override
    public String getNameSpace() {
        return IAdaptable.class.getName();
    }

    @Override
    public String[] getProperties() {
        return new String[] { IS };
    }

    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        try {
            // PropertyTester Pseudo Code:
            // property = IS
            // expectedValue = ClassA
            // get instance of IAdaptable
            // return IAdaptable.getAdapter(ClassA) != null

            if (!property.equals(IS)) {
                return false;
            }
            IAdaptable adaptable = (IAdaptable) receiver;
            // The expected value must be a fully qualified class name that can be loaded here;
            // otherwise ClassNotFoundException is caught below and the test is false.
            Class<?> clazz = Class.forName(expectedValue.toString());
            Object adapted = adaptable.getAdapter(clazz);
            LOGGER.finest(receiver.getClass().getSimpleName() + " -> " + expectedValue.toString() + " = " + (adapted != null));
            return adapted != null;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }
}
