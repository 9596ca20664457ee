/*
 * Defines a property test that reports whether a target is an instance of the class named by the
 * expected value, for any Object target.
 */
package com.evrono.scm.eclipse.tester;

import com.evrono.scm.eclipse.util.JavaUtils;

public class ObjectTester extends PropertyTester
{
    //------------------------------------
    // ObjectTester properties
    //------------------------------------
    public static enum Property implements Test
    {
        IsInstanceOf
        {
            @Override
            public boolean run(Object target, Object[] args, Object expectedValue) throws Exception
            {
                Class<?> type = JavaUtils.classForName(expectedValue.toString());
                
                // isInstance returns false for a null target, so a null target never matches.
                return type.isInstance(target);
            }
        };
    }
    
    public ObjectTester()
    {
        super(Object.class, false, false, Property.values());
    }
}
