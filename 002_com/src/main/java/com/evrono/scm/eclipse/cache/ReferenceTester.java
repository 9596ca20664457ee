package com.evrono.scm.eclipse.cache;

import com.evrono.scm.eclipse.tester.PropertyTester;
import com.evrono.scm.eclipse.util.JavaUtils;

/**
 * A PropertyTester for an IReferenceCache
 */
public class ReferenceTester extends PropertyTester
{
    /**
     * The properties that this tester supports.
     */
    public static enum Property implements Test
    {
        /**
         * Determines if it contains a reference for the specified type
         */
        HasReference
        {
            // expectedValue must name a class that JavaUtils.classForName can resolve. A null
            // expectedValue fails on toString.
            public boolean run(Object object, Object[] args, Object expectedValue) throws Exception
            {
                IReferenceCache referenceCache = (IReferenceCache)object;
                Class<?> type = JavaUtils.classForName(expectedValue.toString());
                if (referenceCache.getReference(type) != null)
                {
                    return true;
                }
                return false;
            }
        };
    }
    
    /**
     * Creates a ReferenceTester with the specified properties
     */
    public ReferenceTester()
    {
        // Registers the HasReference test for IReferenceCache objects, which the cast in run
        // relies on.
        super(IReferenceCache.class, true, false, Property.values());
    }
}
