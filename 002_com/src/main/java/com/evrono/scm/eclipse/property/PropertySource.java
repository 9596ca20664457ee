/*
 * Backs an Eclipse property-sheet entry with an IPropertyStore. Each property name is wrapped in a
 * SourceProperty that reads and writes the store through the enclosing instance, and it calls
 * getData() on every access. Ids can be plain names or PropertyIDs; a PropertyID first adapts this
 * source to the type it names. setPropertyValue writes the new string, persists it through update
 * when the source is updatable and dirty, and then fires one event to the listener field. If
 * either of those last two steps throws, the old value is written back.
 */
package com.evrono.scm.eclipse.property;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.tester.Tester;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IActionFilter;

/**
 * Implementation of the IPropertySource for interaction with the Property Description XML
 */
public abstract class PropertySource implements IPropertySource
{
    /**
     * Used only to report a failure inside setPropertyValue.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(PropertySource.class);

    /**
     * Starts as a new PropertyStore, so a source can be read and written before setData is ever
     * called.
     */
    private IPropertyStore data = new PropertyStore();
    /**
     * Holds one listener reference, built up by PropertyChangeSupport.add and remove. Null means
     * nobody is listening, and setPropertyValue checks for that before firing.
     */
    private PropertyChangeListener propertyChangeListeners;

    /**
     * @see com.evrono.scm.eclipse.property.IPropertySource#getPropertySourceType()
     */
    @Override
    public abstract Class<?> getPropertySourceType();

    /**
     * @see com.evrono.scm.eclipse.property.IPropertySource#addPropertyChangeListener(java.beans.PropertyChangeListener)
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // The field is replaced by whatever add returns, so that result must be stored back.
        this.propertyChangeListeners = PropertyChangeSupport.add(this.propertyChangeListeners,
                listener);
    }

    /**
     * @see com.evrono.scm.eclipse.property.IPropertySource#removePropertyChangeListener(java.beans.PropertyChangeListener)
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        this.propertyChangeListeners = PropertyChangeSupport.remove(this.propertyChangeListeners,
                listener);
    }

    /**
     * @see com.evrono.scm.eclipse.property.IPropertySource#setData(com.evrono.scm.eclipse.property.IPropertyStore)
     */
    @Override
    public void setData(IPropertyStore data)
    {
        // Properties already handed out follow the new store too, because SourceProperty resolves
        // the store on each call.
        this.data = data;
    }

    /**
     * @see com.evrono.scm.eclipse.property.IPropertySource#getData()
     */
    @Override
    public IPropertyStore getData()
    {
        return data;
    }

    /**
     * @see com.evrono.scm.eclipse.property.IPropertySource#isUpdatable()
     */
    @Override
    public boolean isUpdatable()
    {
        return true;
    }

    /**
     * @see com.evrono.scm.eclipse.property.IPropertySource#update()
     */
    @Override
    public void update() throws Exception
    {
        getData().update();
    }

    /**
     * @see com.evrono.scm.eclipse.property.IPropertySource#isDirty()
     */
    @Override
    public boolean isDirty()
    {
        return getData().isDirty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IProperty getProperty(String name)
    {
        // Builds a new wrapper on every call, even for a name the store does not hold, so this
        // method never returns null.
        return new SourceProperty(name);
    }

    /**
     * @see com.evrono.scm.eclipse.property.IPropertySource#getPropertyDescriptor(java.lang.String)
     */
    @Override
    public IPropertyDescriptor getPropertyDescriptor(String name)
    {
        return getPropertyDescriptorFactory().getPropertyDescriptor(this, name);
    }

    /**
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object getAdapter(Class type)
    {
        // IActionFilter requests get the shared Tester.INSTANCE; the platform adapter manager
        // answers every other type.
        if (IActionFilter.class == type)
        {
            return Tester.INSTANCE;
        }
        return Platform.getAdapterManager().getAdapter(this, type);
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#getEditableValue()
     */
    public Object getEditableValue()
    {
        return null;
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#isPropertyResettable
     */
    public boolean isPropertyResettable(Object id)
    {
        return true;
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#resetPropertyValue
     */
    public void resetPropertyValue(Object id)
    {
        // getProperty(this, id) accepts a name or a PropertyID. A null result is silently ignored.
        IProperty property = getProperty(this, id);
        if (property != null)
        {
            property.reset();
        }
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#isPropertySet
     */
    public boolean isPropertySet(Object id)
    {
        IProperty property = getProperty(this, id);
        return property == null ? false : property.hasValue();
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#setPropertyValue
     */
    @Override
    public void setPropertyValue(Object id, Object value)
    {
        IPropertySource propertySource = this;
        // A PropertyID redirects the write to adapt(this, type). For example, a PropertyID with
        // type T and name "x" writes property "x" of the source adapted to T. Any other id must be
        // a String, or the cast below fails.
        if (id instanceof PropertyID)
        {
            PropertyID propertyID = (PropertyID) id;
            propertySource = (IPropertySource) PluginUtils.adapt(propertySource,
                    propertyID.getType());
            id = propertyID.getName();
        }
        IProperty property = propertySource.getProperty((String) id);
        if (property == null)
        {
            return;
        }
        String name = property.getName();
        // Both values are compared as strings. When they are equal, nothing is written, persisted
        // or fired.
        String oldValue = property.toString();
        String newValue = value.toString();
        if (JavaUtils.areEqual(oldValue, newValue))
        {
            return;
        }
        property.setValue(newValue);
        try
        {
            // Runs on the source that owns the property, which may be the adapted one and not
            // this.
            if (propertySource.isUpdatable() && propertySource.isDirty())
            {
                propertySource.update();
            }
            // The event names this as its source and carries the property's name with the old and
            // new strings.
            if (this.propertyChangeListeners != null)
            {
                this.propertyChangeListeners.propertyChange(new PropertyChangeEvent(this, name,
                        oldValue, newValue));
            }
        }
        catch (Exception e)
        {
            // Rollback: the old string goes back into the store before the error is reported, and
            // listeners that had not yet been called hear nothing.
            property.setValue(oldValue);
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyValue
     */
    @Override
    public Object getPropertyValue(Object id)
    {
        IProperty property = getProperty(this, id);
        return property == null ? null : property.getValue();
    }

    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyDescriptors
     */
    @Override
    public IPropertyDescriptor[] getPropertyDescriptors()
    {
        return getPropertyDescriptorFactory().getPropertyDescriptors(this);
    }

    /**
     * @see com.evrono.scm.eclipse.property.IPropertySource#reset()
     */
    @Override
    public void reset()
    {
        // Resets the store held in the field as a whole, not just a single property.
        this.data.reset();
    }

    /**
     * @param propertySource the IPropertySource to find the IProperty from
     * @param id the name of the property or a PropertyID
     * @return an IProperty found by its id
     */
    private static IProperty getProperty(IPropertySource propertySource, Object id)
    {
        // Resolves ids the same way setPropertyValue does, and is shared by the reset, isSet and
        // get paths.
        if (id instanceof PropertyID)
        {
            PropertyID propertyID = (PropertyID) id;
            propertySource = (IPropertySource) PluginUtils.adapt(propertySource,
                    propertyID.getType());
            id = propertyID.getName();
        }
        return propertySource.getProperty((String) id);
    }

    /**
     * Keeps only its name. Value, default and reset all go to the store returned by
     * PropertySource.this.getData() at the moment of the call.
     */
    protected class SourceProperty extends Property
    {
        protected SourceProperty(String name)
        {
            super(name);
        }

        /**
         * @see com.evrono.scm.eclipse.property.Property#setValue(java.lang.String)
         */
        @Override
        public void setValue(String value)
        {
            // Writes straight into the store, so setPropertyValue's dirty check and update see
            // this change.
            PropertySource.this.getData().setValue(getName(), value);
        }

        /**
         * @see com.evrono.scm.eclipse.property.Property#getValue()
         */
        @Override
        public String getValue()
        {
            return PropertySource.this.getData().getString(getName());
        }

        /**
         * @see com.evrono.scm.eclipse.property.Property#setDefault(java.lang.String)
         */
        @Override
        public void setDefault(String defaultValue)
        {
            PropertySource.this.getData().setDefault(getName(), defaultValue);
        }

        /**
         * @see com.evrono.scm.eclipse.property.Property#getDefault()
         */
        @Override
        public String getDefault()
        {
            return PropertySource.this.getData().getDefaultString(getName());
        }

        /**
         * @see com.evrono.scm.eclipse.property.Property#reset()
         */
        @Override
        public void reset()
        {
            // Sets only this name back to its default in the store; other entries are untouched.
            PropertySource.this.getData().setToDefault(getName());
        }
    }
}
