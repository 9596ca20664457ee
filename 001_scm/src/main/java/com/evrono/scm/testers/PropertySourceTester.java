package com.evrono.scm.testers;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.IPropertySource;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;

public class PropertySourceTester extends PropertyTester {

    private static final Logger LOGGER = Logger.getLogger(PropertySourceTester.class.getName());
    /**
     * The property name is the simple name "IProperty", so the full test name is the
     * IPropertySource class name followed by ".IProperty".
     */
    public static final String IPROPERTY = IProperty.class.getSimpleName();

    @Override
    public String getNameSpace() {
        return IPropertySource.class.getName();
    }

    @Override
    public String[] getProperties() {
        return new String[] { IPROPERTY };
    }

    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        try {
            // PropertyTester Pseudo Code:
            // 1) property = IPROPERTY
            // args[0] = name of IProperty
            // expectedValue = value of IProperty
            // get instance of IPropertySource
            // get value of IProperty from instance of IPropertySource
            // return expectedValue == IPropertySource.getIProperty.getValue()
            //
            // 2) property = IPROPERTY
            // args[0] = className of IPropertySource
            // args[1] = name of IProperty
            // expectedValue = value of IProperty
            // get instance of IPropertySource
            // get value of IProperty from instance of IPropertySource
            // return expectedValue == IPropertySource.getIProperty.getValue()
            if (!property.equals(IPROPERTY)) {
                return false;
            }
            // Has className and property name?
            IPropertySource propertySource = null;
            IProperty iproperty = null;
            // Exactly two args selects the adapter form. Any other count treats args[0] as the
            // property name, so zero args throws and ends in false.
            if (args.length == 2) {
                IAdaptable adaptable = (IAdaptable) receiver;
                Class<?> clazz = Class.forName(args[0].toString());
                // An adapter that is not an IPropertySource throws ClassCastException here, which
                // is caught and yields false.
                propertySource = (IPropertySource) adaptable.getAdapter(clazz);
                if (propertySource == null) {
                    LOGGER.finest(receiver.getClass().getSimpleName() + " -> " + expectedValue.toString() + " = false");
                    return false;
                }
                iproperty = propertySource.getProperty(args[1].toString());
            } else {
                // Must have just property name
                propertySource = (IPropertySource) receiver;
                iproperty = propertySource.getProperty(args[0].toString());
            }
            // Compares the property's string form with the expected value, case-sensitively. From
            // run the expected value is always a String.
            boolean matches = iproperty.toString().equals(expectedValue);
            LOGGER.finest(receiver.getClass().getSimpleName() + "[" + iproperty.getName() + "]" + iproperty.toString() + " <-> " + expectedValue.toString() + " = " + matches);
            return matches;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }
}
