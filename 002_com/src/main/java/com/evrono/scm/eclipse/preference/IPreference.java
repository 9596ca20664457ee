package com.evrono.scm.eclipse.preference;

import com.evrono.scm.eclipse.property.IProperty;

/**
 * A named preference whose value may depend on the object it is read for
 */
public interface IPreference
{
    /**
     * @return the preference's full name
     */
    String getName();

    /**
     * @return the global value
     */
    IProperty getValue();

    /**
     * @param object the object (resource, or object with a context) the value is read for
     * @return the value that applies to the object
     */
    IProperty getValue(Object object);
}
