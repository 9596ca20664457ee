package com.evrono.scm.views.search;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.util.SCMContextReference;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * Provides a class whose base implementation can be extended for special
 * processing of a {@link SearchField}.
 * 
 */
public class SearchFieldHandler implements IExecutableExtension {
    /**
     * Created from a search field's class attribute; subclasses override the hooks below.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(SearchFieldHandler.class);
    private String propertyName;

    /**
     * @see org.eclipse.core.runtime.IExecutableExtension#setInitializationData(
     * org.eclipse.core.runtime.IConfigurationElement, java.lang.String,
     * java.lang.Object)
     */
    @Override
    public void setInitializationData(
            IConfigurationElement configurationElement, //NOPMD
            String name,
            Object value) {
        // Data appended to the class name in the class attribute becomes the property name. This
        // overrides the field's property, because SearchField sets its own only when none is set.
        if (value != null) {
            setPropertyName(value.toString());
        }
    }

    /**
     * Sets the property name for this handler.
     * 
     * @param propertyName The property name for this handler.
     */
    protected final void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Returns the property name for this handler.
     * 
     * @return The property name for this handler.
     */
    protected final String getPropertyName() {
        return propertyName;
    }

    /**
     * Whether the search field should be enabled.
     * <p>
     * The default implementation returns true.
     * 
     * @param adaptable The adaptable to use.
     * @return Whether the search field should be enabled.
     */
    protected boolean isEnabled(IAdaptable adaptable) {
        return true;
    }

    /**
     * Returns the default value of the search field.
     * <p>
     * The default implementation returns null.
     * 
     * @return The default value of the search field.
     */
    protected Object getDefault() {
        return null;
    }

    /**
     * Returns the object to select in the search field for the adaptable.
     * <p>
     * The default implementation returns null.
     * 
     * @param adaptable The adaptable to use.
     * @return The object to select in the search field, or null.
     */
    protected Object getObject(IAdaptable adaptable) {
        return null;
    }

    /**
     * Returns the objects associated with the adaptable, or null if they
     * cannot be retrieved.
     * 
     * @param adaptable The adaptable to use.
     */
    protected final Object[] getObjects(IAdaptable adaptable) {
        // Failures are logged and answered with null, which leaves a combo with only its blank
        // entry.
        try {
            return getObjectsFor(adaptable);
        } catch (Exception exception) {
            LOGGER.log(Level.SEVERE, exception.toString(), exception);
        }
        return null;
    }

    /**
     * Hook for subclasses; null means no entries.
     */
    protected Object[] getObjectsFor(IAdaptable adaptable) throws Exception {
        return null;
    }

    /**
     * Returns the value to display in a SWT control for the object.
     * <p>
     * The default implementation returns the handler's property of a property
     * source, or the string form of any other object.
     * 
     * @param object The object for which to return the value to display in a
     *            SWT control.
     * @return The value to display in a SWT control for the object.
     */
    protected String getDisplayValue(Object object) {
        if (object instanceof IPropertySource) {
            IPropertySource propertySource = (IPropertySource)object;
            // The handler's property name must be set before this lookup.
            IProperty property = propertySource.getProperty(propertyName);
            return property.toString();
        }
        // A null object displays as null.
        return object == null ? null : object.toString();
    }

    /**
     * Returns the search value for the object to use in a query.
     * <p>
     * The default implementation returns the value returned from the overridden
     * {@link #getDisplayValue(Object)} method.
     * 
     * @param object The object for which to get the search value.
     * @return The search value for the object.
     */
    protected Object getSearchValue(Object object) {
        // Override this to search on a value other than the one shown.
        return getDisplayValue(object);
    }

    /**
     * Wraps the objects for the given context using
     * {@link SCMContextReference}.
     * 
     * @return The wrapped objects.
     */
    protected static <T> T[] wrap(Class<T> objectClass, T[] objects, Object context) {
        // Wraps the objects with the given context through SCMContextReference.
        return SCMContextReference.wrap(objectClass, objects, context);
    }
}
