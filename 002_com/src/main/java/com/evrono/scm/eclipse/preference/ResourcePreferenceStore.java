package com.evrono.scm.eclipse.preference;

import com.evrono.scm.eclipse.property.ResourceProperty;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * Preference store over persistent properties of one resource. Each qualified name becomes a
 * preference named like its {@link ResourceProperty}; values are read when the store is made and
 * written back to the resource by {@link #save()}.
 */
public class ResourcePreferenceStore extends PreferenceStore
{
    private ResourceProperty[] properties;

    /**
     * @param resource the resource holding the properties
     * @param qualifiedNames the persistent properties to edit
     */
    public ResourcePreferenceStore(IResource resource, QualifiedName... qualifiedNames)
    {
        properties = new ResourceProperty[qualifiedNames.length];
        for (int i = 0; i < qualifiedNames.length; i++)
        {
            properties[i] = new ResourceProperty(qualifiedNames[i], resource);
            // An unset property or default leaves its entry unset
            String defaultValue = properties[i].getDefault();
            if (defaultValue != null)
            {
                setDefault(properties[i].getName(), defaultValue);
            }
            String value = properties[i].getValue();
            if (value != null)
            {
                setValue(properties[i].getName(), value);
            }
        }
    }

    /*
     * @see org.eclipse.jface.preference.PreferenceStore#save()
     */
    @Override
    public void save() throws IOException
    {
        for (ResourceProperty property : properties)
        {
            // An empty value removes the property
            String value = getString(property.getName());
            property.setValue(value.length() == 0 ? null : value);
        }
        // Clears the dirty state; the output is discarded since the values live on the resource
        save(new ByteArrayOutputStream(), null);
    }
}
