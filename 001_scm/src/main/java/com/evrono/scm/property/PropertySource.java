/*
 * Exposes a repository object's values to a property sheet by reading and writing them through an
 * IPropertyStore under each property's name. Plain IDs map to store entries, while PropertyID
 * values are forwarded to the adapter for another class, and descriptors come from
 * PropertyDescriptorFactory. Setting a value saves the store when it needs saving and then fires a
 * repository change event.
 */
package com.evrono.scm.property;

import com.evrono.scm.eclipse.property.PropertyID;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.ui.UIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

/**
 * This is a central manager for the properties of the RepositoryObject that it is wrapping
 */
public class PropertySource implements IPropertySource {

    private static final Logger LOGGER = Logger.getLogger(PropertySource.class.getName());

    /**
     * Each source starts with its own empty store. setData swaps it, and properties already handed
     * out see the new store because they read this field on every call.
     */
    private IPropertyStore data = new PropertyStore();

    public void setData(IPropertyStore data) {
        this.data = data;
    }

    public IPropertyStore getData() {
        return this.data;
    }

    public boolean needsUpdating() {
        return data.needsSaving();
    }

    public void update() throws Exception {
        data.update();
    }

    /*-------------------------------------------------------------------------
     * IPropertySource methods
     * These methods work with the data that we are wrapping
     *-----------------------------------------------------------------------*/
    public IProperty getProperty(Object id) {
        IProperty property = null;
        // A PropertyID is passed on by name to the source this one adapts to for the ID's class;
        // any other ID becomes a SourceProperty named by its toString.
        if (id instanceof PropertyID) {
            // Map to the property on another property source 
            PropertyID propertyID = (PropertyID)id;
            IPropertySource propertySource = (IPropertySource)getAdapter(propertyID.getPropertySourceClass());
            property = propertySource.getProperty(propertyID.getPropertyName());
        } else {
            property = new SourceProperty(id.toString());
        }
        return property;
    }

    public IPropertyDescriptor getPropertyDescriptor(Object id) {
        IPropertyDescriptor propertyDescriptor = null;
        if (id instanceof PropertyID) {
            PropertyID propertyID = (PropertyID)id;
            // Adaptation happens here, so the factory receives only the property name.
            IPropertySource propertySource = (IPropertySource)getAdapter(propertyID.getPropertySourceClass());
            propertyDescriptor = PropertyDescriptorFactory.getPropertyDescriptor(propertySource, propertyID.getPropertyName());
        } else {
            propertyDescriptor = PropertyDescriptorFactory.getPropertyDescriptor(this, id.toString());
        }
        return propertyDescriptor;
    }

    public Object getAdapter(Class adapter) {
        // Returns itself when it already has the requested type; otherwise the platform adapter
        // manager is asked, which may give null.
        if (adapter.isInstance(this)) {
            return this;
        }
        return Platform.getAdapterManager().getAdapter(this, adapter);
    }

    public Object getEditableValue() {
        return null;
    }

    public boolean isPropertyResettable(Object id) {
        return false;
    }

    public void resetPropertyValue(Object id) {
    }

    public boolean isPropertySet(Object id) {
        return getProperty(id).hasValue();
    }

    public void setPropertyValue(Object id, Object value) {
        if (id instanceof PropertyID) {
            PropertyID propertyID = (PropertyID)id;
            IPropertySource propertySource = (IPropertySource)getAdapter(propertyID.getPropertySourceClass());
            propertySource.setPropertyValue(propertyID.getPropertyName(), value);
        } else {
            IProperty property = getProperty(id.toString());
            // The value is stored in its string form.
            property.setValue(value.toString());
            try {
                // The store is saved only when it reports pending changes; a failure is logged and
                // shown to the user instead of propagating.
                if (needsUpdating()) {
                    update();
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, e.toString(), e);
                UIUtils.display(e);
            }
            // The change event is fired even if saving failed, because the exception is caught
            // above.
            RepositoryEventProvider.fireChange(getClass());
        }
    }

    public Object getPropertyValue(Object id) {
        return getProperty(id).getValue();
    }

    public IPropertyDescriptor[] getPropertyDescriptors() {
        return PropertyDescriptorFactory.getPropertyDescriptors(this);
    }

    /*-------------------------------------------------------------------------
     * Property that is a wrapper for the property of the data we wrap
     *-----------------------------------------------------------------------*/
    private class SourceProperty extends Property {

        /**
         * Has no storage of its own: get and set go straight to the enclosing source's current
         * store under this name.
         */
        private SourceProperty(String name) {
            super(name);
        }

        public void setValue(String value) {
            PropertySource.this.data.setValue(getName(), value);
        }

        public String getValue() {
            return PropertySource.this.data.getString(getName());
        }

        public void setDefault(String defaultValue) {
            PropertySource.this.data.setDefault(getName(), defaultValue);
        }

        public String getDefault() {
            return PropertySource.this.data.getDefaultString(getName());
        }
    }
}
