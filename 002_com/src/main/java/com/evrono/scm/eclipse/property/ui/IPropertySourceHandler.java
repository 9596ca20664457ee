package com.evrono.scm.eclipse.property.ui;

/**
 * A page, group or field editor that works on a property source of a given type. Its container
 * hands it the source, adapted to that type.
 * 
 * @param <T> the property source type
 */
public interface IPropertySourceHandler<T>
{
    /**
     * @return the type the property source is adapted to, or null for the container's own source
     */
    Class<T> getPropertySourceType();

    /**
     * @param propertySource the property source to work on
     */
    void setPropertySource(T propertySource);

    /**
     * @return the property source worked on
     */
    T getPropertySource();
}
