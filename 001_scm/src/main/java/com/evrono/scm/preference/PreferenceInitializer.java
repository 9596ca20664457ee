/*
 * Moves values stored under deprecated preference names onto their current keys, both when Eclipse
 * initializes plug-in defaults and from a standalone main that writes a preferences.ini
 * distribution file. Both paths share the static migrate methods: the outer one walks
 * SCMPreference.ALL, and the inner one copies each deprecated value onto its current key. The
 * plug-in path then saves the store, while main also fills unset non-dialog keys with a
 * placeholder before writing the file back.
 */
package com.evrono.scm.preference;

import com.evrono.scm.SCMPlugin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Initializes the default preference values for this plug-in.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer
{
    public PreferenceInitializer()
    {
    }

    /**
     * The suppression covers the deprecated Plugin preference-store calls; saving right after
     * migrate persists both the copied values and the reset deprecated keys.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void initializeDefaultPreferences()
    {
        Preferences preferences = SCMPlugin.getInstance().getPluginPreferences();
        migrate(preferences);
        SCMPlugin.getInstance().savePluginPreferences();
    }

    private static void migrate(Preferences preferences)
    {
        for (SCMPreference preference : SCMPreference.ALL)
        {
            migrate(preference, preferences);
        }
    }

    /**
     * Migrates the value of a deprecated preference to a new value
     * 
     * @param preference The SCMPreference to migrate
     * @param preferences The Preference container
     */
    private static void migrate(SCMPreference preference, Preferences preferences)
    {
        // Constants built without deprecated names hold an empty array, so the loop below runs
        // zero times for them; this guard only catches an explicit null.
        if (preference.getDeprecatedNames() == null)
        {
            return;
        }

        for (String deprecatedName : preference.getDeprecatedNames())
        {
            // Copies only when the old key holds a non-default value and the new key still has its
            // default, so a value already set under the new name is never overwritten; resetting
            // the old key afterwards stops a later run from copying it again.
            if (!preferences.isDefault(deprecatedName) && preferences.isDefault(preference.getName()))
            {
                preferences.setValue(preference.getName(), preferences.getString(deprecatedName));
                preferences.setToDefault(deprecatedName);
            }
        }
    }

    /**
     * Used to create a Preference distribution file.
     * 
     * @param args Arguments
     * @throws Exception An error has occurred
     */
    public static void main(String[] args) throws Exception
    {
        File file = new File(System.getProperty("user.dir"), "preferences.ini");
        Preferences preferences = new Preferences();
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file)))
        {
            preferences.load(in);
        }
        catch (FileNotFoundException e)
        {
            // No existing preferences file: start from empty preferences
        }

        migrate(preferences);

        // Only non-dialog keys that are still unset get the placeholder, so values read from an
        // existing file or migrated into it survive a rerun.
        String defaultValue = "Enter Default";
        for (SCMPreference preference : SCMPreference.ALL)
        {
            if (!preference.isDialogPreference())
            {
                if (preferences.isDefault(preference.getName()))
                {
                    preferences.setValue(preference.getName(), defaultValue);
                }
            }
        }
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file)))
        {
            preferences.store(out, "Roundtable Plug-in Default Preferences");
        }
    }
}
