package com.evrono.scm.eclipse.property;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.tester.PropertyTester;
import com.evrono.scm.eclipse.util.JavaUtils;

import java.util.StringTokenizer;

/**
 * Checks the state of a property of an object
 */
public class PropertySourceTester extends PropertyTester
{
    /**
     * <p>
     * Class specific property tests.
     * </p>
     */
    public enum Property implements Test
    {
        /**
         * Determines if the values of the specified property matches the specified property value.
         * <p>
         * <ul>
         * <li>args: {[class,] property}</li>
         * <li>value: property value(s)</li>
         * </ul>
         */
        ValueEquals
        {
            @Override
            public boolean run(Object object, Object[] args, Object expectedValues) throws Exception
            {
                // One arg is the property name, with the object itself as the source. Two args are
                // a class name and then a property name, and the object is adapted to that class.
                // Any other count throws.
                switch (args.length)
                {
                    case 1:
                        {
                            // The one-arg form does not adapt, so an object that is not a property
                            // source simply fails.
                            if (!(object instanceof IPropertySource))
                            {
                                return false;
                            }
                            IPropertySource propertySource = (IPropertySource) object;
                            IProperty property = propertySource.getProperty(args[0]
                                    .toString());
                            return isExpectedValue(propertySource, property, expectedValues);
                        }
                    case 2:
                        {
                            // An unknown class name propagates ClassNotFoundException out of the
                            // test.
                            Class<?> type = JavaUtils.classForName(args[0].toString());
                            IPropertySource propertySource = (IPropertySource) PluginUtils.adapt(
                                    object, type);
                            if (propertySource == null)
                            {
                                return false;
                            }
                            IProperty property = propertySource.getProperty(args[1]
                                    .toString());
                            return isExpectedValue(propertySource, property, expectedValues);
                        }
                    default:
                        throw new IllegalArgumentException("Wrong number of parameters");
                }
            }

            /**
             * @param propertySource the property source
             * @param property the property
             * @param expectedValues the expected value(s)
             * @return true if the property value is one of the expectedValues
             */
            private boolean isExpectedValue(IPropertySource propertySource,
                    IProperty property, Object expectedValues)
            {
                // The expected value is a comma-separated list, e.g. "A,B" matches "A" or "B".
                // StringTokenizer drops empty tokens and does not trim, so "A, B" has the second
                // token " B".
                if (property == null)
                {
                    return false;
                }
                StringTokenizer st = new StringTokenizer(expectedValues.toString(), ",");
                if (st.hasMoreTokens())
                {
                    while (st.hasMoreTokens())
                    {
                        String token = st.nextToken();
                        if (property.toString().equals(token))
                        {
                            return true;
                        }
                    }
                    return false;
                }
                // With no tokens, e.g. an expected value of "" or ",", only an empty property
                // value matches. Whitespace is not trimmed here, unlike ValueIsEmpty.
                if (property.toString().length() == 0)
                {
                    return true;
                }
                return false;
            }
        },
        /**
         * Determines if the values of the specified property does not match the specified property
         * value.
         * <p>
         * <ul>
         * <li>args: {[class,] property}</li>
         * <li>value: property value</li>
         * </ul>
         */
        ValueNotEquals
        {
            @Override
            public boolean run(Object object, Object[] args, Object expectedValues) throws Exception
            {
                // Plain negation: a non-source object or a failed adaptation makes ValueEquals
                // false and therefore makes this true.
                return !ValueEquals.run(object, args, expectedValues);
            }
        },
        /**
         * Determines if the value of the specified property is empty
         * <p>
         * <ul>
         * <li>args: {[class,] property}</li>
         * <li>value: property value</li>
         * </ul>
         */
        ValueIsEmpty
        {
            @Override
            public boolean run(Object object, Object[] args, Object expectedValues) throws Exception
            {
                switch (args.length)
                {
                    case 1:
                        {
                            if (!(object instanceof IPropertySource))
                            {
                                return false;
                            }
                            IPropertySource propertySource = (IPropertySource) object;
                            IProperty property = propertySource.getProperty(args[0]
                                    .toString());
                            return isEmptyValue(property);
                        }
                    case 2:
                        {
                            Class<?> type = JavaUtils.classForName(args[0].toString());
                            IPropertySource propertySource = (IPropertySource) PluginUtils.adapt(
                                    object, type);
                            if (propertySource == null)
                            {
                                return false;
                            }
                            IProperty property = propertySource.getProperty(args[1]
                                    .toString());
                            return isEmptyValue(property);
                        }
                    default:
                        throw new IllegalArgumentException("Wrong number of parameters");
                }
            }

            /**
             * @param property the property
             * @return true if the property value is the empty string
             */
            private boolean isEmptyValue(IProperty property)
            {
                // A missing property does not count as empty, so ValueNotEmpty is true for it.
                if (property == null)
                {
                    return false;
                }
                // Whitespace-only values count as empty.
                if (property.toString().trim().length() == 0)
                {
                    return true;
                }
                return false;
            }
        },
        /**
         * Determines if the value of the specified property is not empty
         * <p>
         * <ul>
         * <li>args: {[class,] property}</li>
         * <li>value: property value</li>
         * </ul>
         */
        ValueNotEmpty
        {
            @Override
            public boolean run(Object object, Object[] args, Object expectedValues) throws Exception
            {
                // Plain negation, so a failed adaptation or a missing property makes this true.
                return !ValueIsEmpty.run(object, args, expectedValues);
            }
        },
        /**
         * Determines if the values of the specified property matches the specified property value
         * for a case insensitive test.
         * <p>
         * <ul>
         * <li>args: {[class,] property}</li>
         * <li>value: property value(s)</li>
         * </ul>
         */
        ValueEqualsInsensitive
        {
            @Override
            public boolean run(Object object, Object[] args, Object expectedValues) throws Exception
            {
                switch (args.length)
                {
                    case 1:
                        {
                            if (!(object instanceof IPropertySource))
                            {
                                return false;
                            }
                            IPropertySource propertySource = (IPropertySource) object;
                            IProperty property = propertySource.getProperty(args[0]
                                    .toString());
                            return isExpectedValue(propertySource, property, expectedValues);
                        }
                    case 2:
                        {
                            Class<?> type = JavaUtils.classForName(args[0].toString());
                            IPropertySource propertySource = (IPropertySource) PluginUtils.adapt(
                                    object, type);
                            if (propertySource == null)
                            {
                                return false;
                            }
                            IProperty property = propertySource.getProperty(args[1]
                                    .toString());
                            return isExpectedValue(propertySource, property, expectedValues);
                        }
                    default:
                        throw new IllegalArgumentException("Wrong number of parameters");
                }
            }

            /**
             * @param propertySource the property source
             * @param property the property
             * @param expectedValues the expected value(s)
             * @return true if the property value is one of the expectedValues
             */
            private boolean isExpectedValue(IPropertySource propertySource,
                    IProperty property, Object expectedValues)
            {
                // Same token rules as ValueEquals: comma-separated, empty tokens dropped, no
                // trimming.
                if (property == null)
                {
                    return false;
                }
                StringTokenizer st = new StringTokenizer(expectedValues.toString(), ",");
                if (st.hasMoreTokens())
                {
                    while (st.hasMoreTokens())
                    {
                        String token = st.nextToken();
                        // Only the comparison differs from ValueEquals; it ignores case per token.
                        if (property.toString().equalsIgnoreCase(token))
                        {
                            return true;
                        }
                    }
                    return false;
                }
                // With no tokens, only an empty property value matches; whitespace is not trimmed.
                if (property.toString().length() == 0)
                {
                    return true;
                }
                return false;
            }
        },
        /**
         * Determines if the values of the specified property does not match the specified property
         * value for a case insensitive test.
         * <p>
         * <ul>
         * <li>args: {[class,] property}</li>
         * <li>value: property value</li>
         * </ul>
         */
        ValueNotEqualsInsensitive
        {
            @Override
            public boolean run(Object object, Object[] args, Object expectedValues) throws Exception
            {
                // Plain negation, so failed adaptations make this true.
                return !ValueEqualsInsensitive.run(object, args, expectedValues);
            }
        }
    }

    /**
     * Construct a PropertySourceTester
     */
    public PropertySourceTester()
    {
        // Registers all tests of the Property enum for IPropertySource objects.
        super(IPropertySource.class, false, false, Property.values());
    }
}
