/*
 * Editing buffer, built on the JFace preference store, for either the global preferences or those
 * of one project. The constructor copies current values in as defaults, so after editing isDefault
 * shows which keys changed. save writes only those keys back through the IProperty wrappers and
 * then marks the store as saved.
 */
package com.evrono.scm.preference;

import com.evrono.scm.eclipse.property.IProperty;

import java.io.ByteArrayOutputStream;

import org.eclipse.core.resources.IProject;

public class PreferenceStore extends org.eclipse.jface.preference.PreferenceStore {

    private IProject project;

    /**
     * @param project from which to get the context preferences. Use null for the global
     *        preferences.
     */
    public PreferenceStore(IProject project) {
        // A null project selects the global preferences.
        this.project = project;
        IProperty property;
        if (project == null) {
            for (Preference preference : Preference.ALL) {
                property = preference.getGlobalProperty();
                setDefault(property);
            }
        } else {
            property = Preference.PROJECT_IS_SPECIFIC_PREFERENCES.getProjectProperty(project);
            if (property.hasValue()) {
                setDefault(property);
            }
            for (Preference preference : Preference.ALL) {
                property = preference.getProjectProperty(project);
                // A preference with no project value shows the global value instead.
                if (!property.hasValue()) {
                    // use global preference if the project preference does not exist
                    property = preference.getGlobalProperty();
                    setDefault(property);
                }
                setDefault(property);
            }
        }
    }

    @Override
    public void save() {
        if (project == null) {
            for (Preference preference : Preference.ALL) {
                update(preference.getGlobalProperty());
            }
        } else {
            // The opt-in flag is written first; per-project values are written only if it is now
            // true, so switching it off leaves stored project values untouched.
            IProperty property = Preference.PROJECT_IS_SPECIFIC_PREFERENCES.getProjectProperty(
                    project);
            update(property);
            if (property.toBoolean()) {
                for (Preference preference : Preference.ALL) {
                    property = preference.getProjectProperty(project);
                    update(property);
                }
            }
        }
        try {
            // Writes to a discarded in-memory stream, only so the inherited save marks the store
            // clean; any exception is dropped.
            save(new ByteArrayOutputStream(), "");
        } catch (Exception e) {}
    }

    private void setValue(IProperty property) {
        setValue(property.getName(), property.getValue());
    }

    /**
     * The current value becomes the default, which is the baseline that update compares against.
     */
    private void setDefault(IProperty property) {
        setDefault(property.getName(), property.getValue());
    }

    private void update(IProperty property) {
        // Writes back only keys given an explicit value in this store; an untouched field is
        // skipped.
        if (!isDefault(property.getName())) {
            property.setValue(getString(property.getName()));
        }
    }
}
