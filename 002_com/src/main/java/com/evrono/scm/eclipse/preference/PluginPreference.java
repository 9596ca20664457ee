/*
 * Describes one plugin preference, keyed by a qualified name built from the plugin bundle's
 * symbolic name and a local name. It hands out IProperty views that read and write the value
 * either globally, in the plugin preferences, or per project, through ResourceProperty.
 * getValue(Object) returns the project view only when a subclass supplies an override preference
 * whose project value is true for the object's resource; otherwise it returns the global view.
 * PropertyChangeHandler is created lazily and subscribes to the plugin preferences only while it
 * holds listeners. Writes to a project value are pushed to it directly.
 */
package com.evrono.scm.eclipse.preference;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.property.ResourceProperty;
import com.evrono.scm.eclipse.proxy.ContextReference;
import com.evrono.scm.eclipse.proxy.IContext;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Preferences.IPropertyChangeListener;
import org.eclipse.core.runtime.Preferences.PropertyChangeEvent;
import org.eclipse.core.runtime.QualifiedName;

public abstract class PluginPreference implements IPreference
{
    private PropertyChangeHandler propertyChangeHandler;
    private boolean isDialogPreference;
    private QualifiedName qualifiedName;

    protected PluginPreference(String localName)
    {
        this(false, localName);
    }

    protected PluginPreference(boolean isDialogPreference, String localName)
    {
        this.isDialogPreference = isDialogPreference;
        // getPlugin is called here, from the constructor, so a subclass's getPlugin must not
        // depend on that subclass's own instance fields, which are not yet set.
        this.qualifiedName = createQualifiedName(localName);
    }

    protected QualifiedName createQualifiedName(String localName)
    {
        return new QualifiedName(getPlugin().getBundle().getSymbolicName(), localName);
    }

    protected abstract Plugin getPlugin();

    protected PluginPreference getOverride()
    {
        // Returning null makes getValue(Object) always return the global property.
        return null;
    }

    @Override
    public String getName()
    {
        return PluginUtils.getPropertyName(qualifiedName);
    }

    public boolean isDialogPreference()
    {
        return isDialogPreference;
    }

    @Override
    public IProperty getValue()
    {
        return getValue(null);
    }

    /**
     * Retrieves the value for this property based on the passed in object. If the object does not have an overriding
     * value, this method returns the global property.
     * 
     * @param object the object to obtain a property from.
     * @return an IProperty
     */
    @Override
    public IProperty getValue(Object object)
    {
        // Every call builds a new property object, and none is cached.
        PluginPreference override = getOverride();
        if (override != null)
        {
            // The resource is taken from the object itself first. Only if that fails is it taken
            // from the object's context, if there is one.
            IResource resource = PluginUtils.adapt(object, IResource.class);
            if (resource == null)
            {
                IContext context = ContextReference.getContext(object);
                if (context != null)
                {
                    resource = (IResource) context.getAdapter(IResource.class);
                }
            }
            if (resource != null)
            {
                // The override is read as a project value, so a project with no stored override
                // falls back to the global override value through ProjectProperty.getValue. For
                // example, if the global override is "true" and the project stores nothing, the
                // project view is returned.
                IProperty isProjectOverride = override.getProjectValue(resource.getProject());
                if (isProjectOverride.toBoolean())
                {
                    return getProjectValue(resource.getProject());
                }
            }
        }
        // Reached when there is no override, no resource could be found, or the override is not
        // true for the project.
        return new GlobalProperty();
    }

    public IProperty getProjectValue(IProject project)
    {
        return new ProjectProperty(project);
    }

    public void addPropertyChangeListener(IPropertyChangeListener listener)
    {
        // The handler is created on the first registration and kept afterwards, even once it has
        // no listeners left.
        if (propertyChangeHandler == null)
        {
            propertyChangeHandler = new PropertyChangeHandler();
        }
        propertyChangeHandler.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(IPropertyChangeListener listener)
    {
        // Does nothing if no listener was ever added.
        if (propertyChangeHandler != null)
        {
            propertyChangeHandler.removePropertyChangeListener(listener);
        }
    }

    /**
     * Nothing is cached: every read and write goes straight to the plugin preferences under the
     * preference's name.
     */
    private class GlobalProperty extends Property
    {
        private GlobalProperty()
        {
            super(PluginPreference.this.getName());
        }

        @Override
        public void setValue(String value)
        {
            getPlugin().getPluginPreferences().setValue(getName(), value);
        }

        @Override
        public String getValue()
        {
            return getPlugin().getPluginPreferences().getString(getName());
        }

        @Override
        public void setDefault(String defaultValue)
        {
            getPlugin().getPluginPreferences().setDefault(getName(), defaultValue);
        }

        @Override
        public String getDefault()
        {
            return getPlugin().getPluginPreferences().getDefaultString(getName());
        }
    }

    private class ProjectProperty extends ResourceProperty
    {
        /**
         * Created on the first fallback read and reused after that.
         */
        private GlobalProperty global;

        public ProjectProperty(IResource resource)
        {
            super(PluginPreference.this.qualifiedName, resource);
        }

        @Override
        public void setValue(String value)
        {
            // The event is built before the write, so its old value is the value before the
            // change, which may be the global fallback.
            ChangeEvent evt = new ChangeEvent(value);
            super.setValue(value);
            // With no handler, no listener was ever registered, so the event is dropped.
            if (propertyChangeHandler != null)
            {
                propertyChangeHandler.propertyChange(evt);
            }
        }

        private class ChangeEvent extends PropertyChangeEvent
        {
            private static final long serialVersionUID = 8410377825960919114L;

            private ChangeEvent(String newValue)
            {
                // The plugin preferences are the event source, so listeners see the same source
                // for project-level changes as for global changes.
                super(getPlugin().getPluginPreferences(),
                    ProjectProperty.this.getName(),
                    ProjectProperty.this.getValue(),
                    newValue);
            }
        }

        @Override
        public String getValue()
        {
            String value = super.getValue();
            // null means the project stores no value of its own. For example, an unset project
            // returns whatever the global preference holds.
            if (value != null)
            {
                return value;
            }
            // fall back to the global preference
            if (global == null)
            {
                global = new GlobalProperty();
            }
            return global.getValue();
        }

        @Override
        public String getDefault()
        {
            String value = super.getDefault();
            // A missing project default is reported as an empty string, never as null.
            return value == null ? "" : value;
        }

    }

    public class PropertyChangeHandler implements IPropertyChangeListener
    {
        private List<IPropertyChangeListener> propertyChangeListeners;

        public void addPropertyChangeListener(IPropertyChangeListener listener)
        {
            if (propertyChangeListeners == null)
            {
                propertyChangeListeners = new ArrayList<IPropertyChangeListener>();
                // The handler subscribes to the plugin preferences only once, when its first
                // listener arrives.
                getPlugin().getPluginPreferences().addPropertyChangeListener(this);
            }
            // Duplicate registrations are ignored, so each listener is notified at most once per
            // event.
            if (!propertyChangeListeners.contains(listener))
            {
                propertyChangeListeners.add(listener);
            }
        }

        public void removePropertyChangeListener(IPropertyChangeListener listener)
        {
            if (propertyChangeListeners == null)
            {
                return;
            }
            propertyChangeListeners.remove(listener);
            // Once the last listener is removed, the handler unsubscribes and drops the list, so a
            // later add subscribes again.
            if (propertyChangeListeners.size() == 0)
            {
                propertyChangeListeners = null;
                getPlugin().getPluginPreferences().removePropertyChangeListener(this);
            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (propertyChangeListeners == null)
            {
                return;
            }
            // Events for other preference keys in the same plugin preferences are ignored.
            if (evt.getProperty().equals(getName()))
            {
                for (IPropertyChangeListener propertyChangeListener : propertyChangeListeners)
                {
                    propertyChangeListener.propertyChange(evt);
                }
            }
        }
    }
}
