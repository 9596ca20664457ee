/*
 * Defines a fixed registry of plug-in preferences: each static instance adds itself to ALL as it
 * is built, with a key made from the prefix strings and an optional flag marking warning-dialog
 * checks. Values are reached through IProperty wrappers; global ones read and write the plug-in
 * preference store, and project ones go through ResourceProperty. getProperty picks the project
 * wrapper only when that project has turned on project-specific preferences. EVENTS relays plug-in
 * preference events and the events raised by project writes to its listeners. needsWarningsReset
 * and resetWarnings scan ALL for dialog checks.
 */
package com.evrono.scm.preference;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.resource.ResourceProperty;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.eclipse.util.SafeList;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Defines the unique preferences.
 */
public class Preference {

    // Preference prefixes
    private static final String PLUG_IN = SCMPlugin.ID + ".";
    /**
     * Prefixes nest, so ACTIONS_ASSIGN + "SchemaCheck" becomes SCMPlugin.ID +
     * ".actions.assign.SchemaCheck".
     */
    private static final String ACTIONS = PLUG_IN + "actions.";
    private static final String ACTIONS_ASSIGN = ACTIONS + "assign.";
    private static final String ACTIONS_CHECK_OUT = ACTIONS + "checkout.";
    private static final String ACTIONS_DELETE = ACTIONS + "delete.";
    private static final String ACTIONS_LOGOUT = ACTIONS + "logout.";
    private static final String ACTIONS_OPEN = ACTIONS + "open.";
    private static final String ACTIONS_SCHEMA = ACTIONS + "schema.";
    private static final String COMPILE = PLUG_IN + "compile.";
    private static final String DB = PLUG_IN + "db.";
    private static final String LOGIN = PLUG_IN + "login.";
    private static final String PROGRESS = PLUG_IN + "progress.";
    private static final String PROJECT = PLUG_IN + "project.";
    private static final String VIEWS = PLUG_IN + "views.";
    private static final String VIEWS_TASKS = VIEWS + "tasks.";
    private static final String VIEWS_SEARCH = VIEWS + "search.";

    /**
     * Must be declared before every Preference constant: static fields initialise in textual
     * order, and each constructor adds to ALL, so a later declaration would leave ALL null when
     * the first constant is built.
     */
    public static final List<Preference> ALL = new SafeList<Preference>();

    // Warnings
    public static final Preference ACTIONS_ASSIGN_SCHEMA_CHECK = new Preference(
            ACTIONS_ASSIGN + "SchemaCheck", true);
    /**
     * Warning entries pass true, marking them as dialog checks that the reset methods scan.
     */
    public static final Preference ACTIONS_ASSIGN_WIP_CHECK = new Preference(ACTIONS_ASSIGN
            + "WorkInProgressCheck", true);
    public static final Preference ACTIONS_CHECK_OUT_ORPHAN_CHECK = new Preference(
            ACTIONS_CHECK_OUT + "OrphanCheck", true);
    public static final Preference ACTIONS_CHECK_OUT_INTEGRITY_CHECK = new Preference(
            ACTIONS_CHECK_OUT + "IntegrityCheck", true);
    public static final Preference ACTIONS_DELETE_WIP_CHECK = new Preference(ACTIONS_DELETE
            + "WorkInProgressCheck", true);
    public static final Preference ACTIONS_DELETE_PROJECT_CHECK = new Preference(ACTIONS_DELETE
            + "ProjectCheck", true);
    public static final Preference ACTIONS_LOGOUT_EDITOR_CHECK = new Preference(ACTIONS_LOGOUT
            + "EditorCheck", true);
    public static final Preference ACTIONS_OPEN_FILE_CHECK = new Preference(ACTIONS_OPEN
            + "FileCheck", true);
    public static final Preference ACTIONS_REVERT_SCHEMA_CHECK = new Preference(ACTIONS_SCHEMA
            + "RevertCheck", true);

    // Preferences
    public static final Preference COMPILE_BATCH_SIZE = new Preference(COMPILE + "BatchSize",
            ACTIONS + "compile." + "BatchSize");
    /**
     * Like the batch-size entry above, keeps the earlier key under the actions prefix as a
     * deprecated name, here PLUG_IN + "actions.compile.IsErrorsOnly".
     */
    public static final Preference COMPILE_IS_ERRORS_ONLY = new Preference(COMPILE
            + "IsErrorsOnly", ACTIONS + "compile." + "IsErrorsOnly");
    /**
     * Plain entries are not dialog checks and, with no extra arguments, get an empty
     * deprecated-name array.
     */
    public static final Preference COMPILE_IS_SMART = new Preference(COMPILE + "IsSmart");
    public static final Preference COMPILE_IS_LISTING = new Preference(COMPILE + "IsListing");
    public static final Preference COMPILE_IS_XREF = new Preference(COMPILE + "IsXref");
    public static final Preference DB_SYNCHRONIZE_MODE = new Preference(DB + "SynchronizeMode");
    public static final Preference LOGIN_IS_REMEMBER_USER_ID = new Preference(LOGIN
            + "IsRememberUserID");
    public static final Preference LOGIN_USER_ID = new Preference(LOGIN + "UserID");
    public static final Preference PROGRESS_RESTART_CHECK = new Preference(PROGRESS
            + "IsRestartCheck", true);
    public static final Preference PROJECT_IS_SPECIFIC_PREFERENCES = new Preference(PROJECT
            + "IsSpecificPreferences");
    public static final Preference VIEWS_IS_GROUPS_BEFORE_OBJECTS = new Preference(VIEWS
            + "IsGroupsBeforeObjects");
    public static final Preference VIEW_TASKS_IS_ACTIVE_SELECT = new Preference(VIEWS_TASKS
            + "IsActiveSelect");
    public static final Preference VIEW_TASKS_IS_SHOW_ALL_TASK_OBJECTS = new Preference(VIEWS_TASKS
            + "IsShowAllTaskObjects");
    public static final Preference VIEW_TASKS_IS_SHOW_MOST_RECENT_FIRST = new Preference(
            VIEWS_TASKS + "IsShowMostRecentFirst");
    public static final Preference VIEW_SEARCH_MAX_RESULTS = new Preference(VIEWS_SEARCH
            + "MaxResults");

    /**
     * Used to receive all preference change events.
     */
    public static final PropertyChangeHandler EVENTS = new PropertyChangeHandler();

    /**
     * Full key used in both the global and the project stores.
     */
    private String name;
    private boolean isDialogCheck;
    /**
     * Empty, never null, when no deprecated names are given, since varargs always supplies an
     * array.
     */
    private String[] deprecatedNames;

    /**
     * Delegates with isDialogCheck false, so only the two-argument form can create a warning
     * entry.
     */
    private Preference(String name, String... deprecatedNames) {
        this(name, false, deprecatedNames);
    }

    private Preference(String name, boolean isDialogCheck, String... deprecatedNames) {
        this.name = name;
        this.isDialogCheck = isDialogCheck;
        this.deprecatedNames = deprecatedNames;
        // Registration order follows declaration order, which is the order every loop over ALL
        // sees.
        ALL.add(this);
    }

    /**
     * @return the name of the preference
     */
    public String getName() {
        return name;
    }

    /**
     * @return true if the preference is a warning dialog check, false otherwise
     */
    boolean isDialogCheck() {
        return isDialogCheck;
    }

    /**
     * @return an array containing the names of all of the deprecated preferences that
     *         currently have or previously had this preference name.
     */
    String[] getDeprecatedNames() {
        return deprecatedNames;
    }

    /**
     * @param object from which to get the project from which to get the preference value and state
     * @return a <code>Property</code> containing the actual value and default value
     */
    public IProperty getProperty(Object object) {
        // Starts from the global wrapper and replaces it only when the object maps to a project
        // whose own IsSpecificPreferences value is true; a null project keeps the global one.
        IProperty property = getGlobalProperty();
        IProject project = ProjectReference.getProject(object);
        if (project == null) {
            // object does not represent a project
        } else {
            // The opt-in flag itself is always read from the project, never from the global store.
            IProperty isProjectSpecific = PROJECT_IS_SPECIFIC_PREFERENCES
                    .getProjectProperty(project);
            if (isProjectSpecific.toBoolean()) {
                property = getProjectProperty(project);
            }
        }
        return property;
    }

    /**
     * @return a <code>Property</code> containing the actual value and default value for this global preference
     */
    public IProperty getGlobalProperty() {
        // Builds a fresh wrapper on each call; reads and writes go straight to the plug-in
        // preferences.
        return new GlobalProperty();
    }

    /**
     * @param project to get the preference for
     * @return a <code>Property</code> containing the actual value and default value for this project preference
     */
    public IProperty getProjectProperty(IProject project) {
        return new ProjectProperty(project);
    }

    private class GlobalProperty extends Property {

        private GlobalProperty() {
            super(Preference.this.name);
        }

        public void setValue(String value) {
            SCMPlugin.getPrefs().setValue(getName(), value);
        }

        public String getValue() {
            return SCMPlugin.getPrefs().getString(getName());
        }

        public void setDefault(String defaultValue) {
            SCMPlugin.getPrefs().setDefault(getName(), defaultValue);
        }

        public String getDefault() {
            return SCMPlugin.getPrefs().getDefaultString(getName());
        }
    }

    /**
     * Project-level wrapper; its writes also raise a change event, which the plug-in store does
     * not do for project values.
     */
    private class ProjectProperty extends ResourceProperty {

        public ProjectProperty(IResource resource) {
            super(Preference.this.name, resource);
        }

        public void setValue(String newValue) {
            // the event captures the old value before it is overwritten
            ChangeEvent evt = new ChangeEvent(newValue);
            super.setValue(newValue);
            // Fired after storing, so listeners reading the property see the new value; the event
            // source is the plug-in preferences object, as for global changes.
            EVENTS.propertyChange(evt);
        }

        private class ChangeEvent extends Preferences.PropertyChangeEvent {

            private static final long serialVersionUID = 8410377825960919114L;

            private ChangeEvent(String newValue) {
                // Evaluated before super.setValue in the caller, so this getValue still returns
                // the old project value.
                super(SCMPlugin.getPrefs(), Preference.this.name, ProjectProperty.this.getValue(), newValue);
            }
        }
    }

    /**
     * A single instance (EVENTS) fans events out: it listens to the plug-in preferences and also
     * receives the events fired by project writes.
     */
    public static class PropertyChangeHandler implements Preferences.IPropertyChangeListener {

        private SafeList<Preferences.IPropertyChangeListener> propertyChangeListeners =
                new SafeList<Preferences.IPropertyChangeListener>();

        private PropertyChangeHandler() {
            // Runs during class initialisation of Preference, so SCMPlugin.getPrefs() must already
            // return a store then.
            SCMPlugin.getPrefs().addPropertyChangeListener(this);
        }

        public void addPropertyChangeListener(Preferences.IPropertyChangeListener listener) {
            // Adding the same listener twice is ignored, so each listener gets an event once.
            if (!propertyChangeListeners.contains(listener)) {
                propertyChangeListeners.add(listener);
            }
        }

        public void removePropertyChangeListener(Preferences.IPropertyChangeListener listener) {
            propertyChangeListeners.remove(listener);
        }

        public void propertyChange(Preferences.PropertyChangeEvent evt) {
            // Listeners are called in the order they were added.
            for (Preferences.IPropertyChangeListener propertyChangeListener : propertyChangeListeners) {
                propertyChangeListener.propertyChange(evt);
            }
        }
    }

    /**
     * @param preferenceStore to check whether the warnings need to be reset
     * @return true if the warnings are hidden, false otherwise
     */
    public static boolean needsWarningsReset(IPreferenceStore preferenceStore) {
        // Returns true at the first dialog check whose stored string is non-empty; false when none
        // qualify.
        for (Preference preference : ALL) {
            if (preference.isDialogCheck) {
                if (preferenceStore.getString(preference.name).length() > 0) {
                    // potentially hidden
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resets all dialog warnings.
     *
     * @param preferenceStore the <code>IPreferenceStore</code> associated with the preferences
     */
    public static void resetWarnings(IPreferenceStore preferenceStore) {
        // Unlike needsWarningsReset, visits every dialog check and clears each non-empty one to
        // "".
        for (Preference preference : ALL) {
            if (preference.isDialogCheck) {
                String prefixedState = preferenceStore.getString(preference.name);
                if (prefixedState.length() > 0) {
                    // resets the dialog state
                    preferenceStore.setValue(preference.name, "");
                }
            }
        }
    }

}
