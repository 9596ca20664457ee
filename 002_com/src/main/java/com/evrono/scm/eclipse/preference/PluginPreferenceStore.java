package com.evrono.scm.eclipse.preference;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.util.JavaUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * A JFace store loaded from plugin preferences for one page and written back to global or project
 * properties on save.
 */
public class PluginPreferenceStore extends PreferenceStore
{
    private static final String DIALOG_RESET_VALUE = "";
    private IProject project;
    private PluginPreference projectOverride;
    private PluginPreference[] preferences;

    /**
     * @param projectOverride The preference value used to determine whether a project level property is used
     * to configure the project. If the project level property is denied, the property at the global level is used.
     */
    public PluginPreferenceStore(IProject project, PluginPreference projectOverride, PluginPreference... preferences)
    {
        this.project = project;
        this.projectOverride = projectOverride;
        this.preferences = preferences;
        // Without a project or override preference, the global value is both default and value. With
        // both, the global value becomes the default and the project value overrides it. A property
        // with no value leaves its entry unset.
        if (project == null || projectOverride == null)
        {
            for (PluginPreference preference : preferences)
            {
                setDefault(preference.getValue());
                setValue(preference.getValue());
            }
        }
        else
        {
            setValue(projectOverride.getProjectValue(project));
            for (PluginPreference preference : preferences)
            {
                setDefault(preference.getValue());
                setValue(preference.getProjectValue(project));
            }
        }
    }

    @Override
    public void save() throws IOException
    {
        // A project without an override preference is saved at the global level.
        if (projectOverride == null || project == null)
        {
            // no project or no override
            for (PluginPreference preference : preferences)
            {
                updateProperty(preference, false);
            }
        }
        else
        {
            // project and override
            updateProperty(projectOverride, true);
            // Reads the override value just written. When it is off, the project values of the
            // other preferences are left unchanged.
            if (getBoolean(projectOverride.getName()))
            {
                // project override allowed
                for (PluginPreference preference : preferences)
                {
                    updateProperty(preference, true);
                }
            }
        }
        // Output goes to a discarded in-memory stream, so no file is written; the values were
        // already persisted above.
        save(new ByteArrayOutputStream(), DIALOG_RESET_VALUE);
    }

    public boolean needsDialogPreferenceReset()
    {
        for (PluginPreference preference : preferences)
        {
            if (preference.isDialogPreference()
                && !JavaUtils.areEqual(DIALOG_RESET_VALUE, getString(preference.getName())))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The next save turns each DIALOG_RESET_VALUE set here into that property's default.
     */
    public void resetDialogPreferences()
    {
        for (PluginPreference preference : preferences)
        {
            if (preference.isDialogPreference()
                && !JavaUtils.areEqual(DIALOG_RESET_VALUE, getString(preference.getName())))
            {
                setValue(preference.getName(), DIALOG_RESET_VALUE);
            }
        }
    }

    private void setValue(IProperty property)
    {
        if (property.hasValue())
        {
            setValue(property.getName(), property.getValue());
        }
    }

    private void setDefault(IProperty property)
    {
        if (property.hasValue())
        {
            setDefault(property.getName(), property.getValue());
        }
    }

    private boolean updateProperty(PluginPreference preference, boolean isProjectValue)
    {
        // Entries still at their default are not written, so the stored property stays unchanged.
        if (isDefault(preference.getName()))
        {
            return false;
        }
        String value = getString(preference.getName());
        IProperty property = isProjectValue ? preference.getProjectValue(project) : preference.getValue();
        // A dialog preference holding DIALOG_RESET_VALUE is restored to the property's default
        // instead of being stored as is.
        if (preference.isDialogPreference() && JavaUtils.areEqual(DIALOG_RESET_VALUE, value))
        {
            property.setValue(property.getDefault());
        }
        else
        {
            property.setValue(value);
        }
        return true;
    }
}
