/*
 * Adapts each receiver to IVersion and checks its ObjectType against a test's expected value. Each
 * Property constant is one named test, and the constructor passes all of them to PropertyTester
 * along with IVersionActionable.class.
 */
package com.evrono.scm.tester;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.tester.PropertyTester;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IVersionActionable;
import com.evrono.scm.repository.ObjectType;

/**
 * This class test if an object matches a specific ObjectType
 */
public class ObjectTypeTester
    extends PropertyTester {
    public enum Property implements Test {
        ObjectTypeEquals {
            @Override
            public boolean run(Object object, Object[] objectArgs, Object expectedValue) throws Exception {
                IVersion version = (IVersion) PluginUtils.adapt(object, IVersion.class);
                ObjectType objectType = version.getObjectType();
                // The expected value is resolved through ObjectType.getObjectType by its text and
                // compared with ==, so a match needs the lookup to return the very instance the
                // version holds.
                if (objectType == ObjectType.getObjectType(expectedValue.toString())) {
                    return true;
                }
                return false;
            }
        },
        ObjectTypeNotEquals {
            @Override
            public boolean run(Object object, Object[] objectArgs, Object expectedValue) throws Exception {
                IVersion version = (IVersion) PluginUtils.adapt(object, IVersion.class);
                ObjectType objectType = version.getObjectType();
                // The inverse of ObjectTypeEquals: the same lookup and reference comparison, with
                // the outcome negated.
                if (objectType != ObjectType.getObjectType(expectedValue.toString())) {
                    return true;
                }
                return false;
            }
        },
        ObjectTypeSchema {
            @Override
            public boolean run(Object object, Object[] objectArgs, Object expectedValue) throws Exception {
                IVersion version = (IVersion) PluginUtils.adapt(object, IVersion.class);
                ObjectType objectType = version.getObjectType();
                // Boolean.valueOf gives true only for the text "true" in any letter case, so an
                // expected value such as "yes" or "1" asks for a non-schema type.
                if (objectType.isSchemaType() == Boolean.valueOf(expectedValue.toString())) {
                    return true;
                }
                return false;
            }
        }
    }

    /************************
     * Constructor
     ************************/
    public ObjectTypeTester() {
        super(IVersionActionable.class, true, false, Property.values());
    }
}
