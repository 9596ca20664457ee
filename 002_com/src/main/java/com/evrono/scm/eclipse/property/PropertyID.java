package com.evrono.scm.eclipse.property;

/**
 * Represents an ID for a property that is used to map to another property source
 * 
 */
public class PropertyID {

    private Class propertySourceClass;
    private String propertyName;

    public PropertyID(String propertySource, String propertyName) throws ClassNotFoundException {
        this(Class.forName(propertySource), propertyName);
    }

    public PropertyID(Class propertySourceClass, String propertyName) {
        this.propertySourceClass = propertySourceClass;
        this.propertyName = propertyName;
    }

    public Class getType() {
        return propertySourceClass;
    }

    public String getName() {
        return propertyName;
    }

    /**
     * Two IDs are equal when their "className:propertyName" text matches, for example
     * "com.x.Task:name".
     */
    public boolean equals(Object o) {
        if (o instanceof PropertyID && (((PropertyID) o).propertySourceClass.getName() + ":" + ((PropertyID) o).propertyName).equals(propertySourceClass.getName() + ":" + propertyName)) {
            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return (propertySourceClass.getName() + ":" + propertyName).hashCode();
    }

    /**
     * Only the property name, so code that calls toString() on an ID gets the plain name.
     */
    public String toString() {
        return propertyName;
    }
}
