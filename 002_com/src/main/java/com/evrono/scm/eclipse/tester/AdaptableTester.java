/*
 * Defines a property test that reports whether a target can be adapted to the class named by the
 * expected value, registered through the PropertyTester superclass for IAdaptable targets.
 */
package com.evrono.scm.eclipse.tester;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.JavaUtils;

import org.eclipse.core.runtime.IAdaptable;

public class AdaptableTester extends PropertyTester
{
    //------------------------------------
    // AdaptableTester properties
    //------------------------------------
    public static enum Property implements Test
    {
        IsAdaptableTo
        {
            @Override
            public boolean run(Object target, Object[] args, Object expectedValue) throws Exception
            {
                boolean value = false;
                // The expected value's string form is resolved as a class name, so a null expected
                // value throws before any adaptation is tried.
                Class<?> type = JavaUtils.classForName(expectedValue.toString());
                
                // Any non-null adapter counts as a match, and the adapter itself is discarded.
                if (PluginUtils.adapt(target, type) != null)
                {
                    value = true;
                }
                return value;
            }
        };
    }

    public AdaptableTester()
    {
        super(IAdaptable.class, false, false, Property.values());
    }
}
