/*
 * Builds the plugin's settings page. It works at project level when the selected element resolves
 * to a project, and at organizational level otherwise. setElement fixes the project first, and
 * that choice decides which store is built, which groups appear and whether the project override
 * checkbox exists. Each nested group edits keys in one shared PluginPreferenceStore. The override
 * checkbox drives setEnabled for all groups at once, and the Reset Warnings button tracks whether
 * the store reports dialog preferences needing a reset. performOk writes the store to disk after
 * the groups have stored their values.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.credentials.CredentialsRemoveAllField;
import com.evrono.scm.eclipse.credentials.CredentialsSSLDirectoryField;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.preference.AbstractPreferenceGroup;
import com.evrono.scm.eclipse.preference.FieldEditorGroup;
import com.evrono.scm.eclipse.preference.PluginPreferenceStore;
import com.evrono.scm.eclipse.preference.PreferenceGroupPage;
import com.evrono.scm.eclipse.preference.fieldeditors.AdvancedButtonFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.BooleanFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.ComboFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.IntegerFieldEditor;
import com.evrono.scm.eclipse.ui.validator.EmptyStringValidator;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.eclipse.xml.XMLObject;
import com.evrono.scm.preference.DBSyncMode;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.preference.UserDisplayMode;
import com.evrono.scm.property.SCMPropertyDescriptorFactory;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.util.SCMContextReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPropertyPage;

/**
 * Implements the Roundtable Property Page that applies to either project or organizational setting levels.
 */
public class RoundtablePropertyPage extends PreferenceGroupPage implements IWorkbenchPropertyPage
{
    /** Defines the id for this page. */
    public static final String ID = RoundtablePropertyPage.class.getName();
    /**
     * Used only to record a failed save in performOk.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(RoundtablePropertyPage.class);
    /**
     * Null means organizational level. It is set by setElement and read by doGetPreferenceStore,
     * createControl, createPreferenceGroups and UIGroup, so it must be resolved before the page
     * builds its store or controls.
     */
    private IProject project;
    /**
     * Created in contributeButtons; setEnabled dereferences it, so the button must exist before
     * any setEnabled call.
     */
    private Button resetButton;
    /**
     * Assigned only when ProjectPreferencesGroup builds its editors, so it stays null at
     * organizational level, which performDefaults checks for.
     */
    private Button projectOverrideButton;

    @Override
    public void setElement(IAdaptable element)
    {
        // Adaptation is tried first. An IConfiguration that does not adapt to a project is
        // resolved through its context instead. If both yield null, the page runs at
        // organizational level.
        project = (IProject) PluginUtils.adapt(element, IProject.class);
        if (project == null && element instanceof IConfiguration)
        {
            project = SCMContextReference.getProject(element);
        }
    }

    @Override
    public IAdaptable getElement()
    {
        // Returns the resolved project, not the element that was passed in, so a configuration
        // element comes back as its project or as null.
        return project;
    }

    /**
     * @return true if the store contains a default dialog preference that is not the default value
     */
    private boolean needsDialogPreferenceReset()
    {
        // The cast relies on the store coming from doGetPreferenceStore, which always builds a
        // PluginPreferenceStore.
        return ((PluginPreferenceStore) getPreferenceStore()).needsDialogPreferenceReset();
    }

    /**
     * Resets the dialog preferences held in the store.
     */
    private void resetDialogPreferences()
    {
        ((PluginPreferenceStore) getPreferenceStore()).resetDialogPreferences();
    }

    @Override
    protected IPreferenceStore doGetPreferenceStore()
    {
        // A null project is passed through unchanged. The PROJECT_IS_SPECIFIC_PREFERENCES key is
        // handed over separately from the array holding every SCMPreference.
        return new PluginPreferenceStore(project, SCMPreference.PROJECT_IS_SPECIFIC_PREFERENCES,
                SCMPreference.ALL.toArray(new SCMPreference[SCMPreference.ALL.size()]));
    }

    @Override
    public void createControl(Composite parent)
    {
        super.createControl(parent);
        // At project level the groups start disabled unless the stored override flag is true. At
        // organizational level no override exists, so this step is skipped.
        if (project != null)
        {
            // We need to do this so the groups update their enabled status accordingly on load
            setEnabled(getPreferenceStore().getBoolean(SCMPreference.PROJECT_IS_SPECIFIC_PREFERENCES.getName()));
        }
    }

    @Override
    public void setEnabled(boolean isEnabled)
    {
        super.setEnabled(isEnabled);
        // The reset button follows the page state, but it stays off when the store reports nothing
        // to reset. For example, an enabled page with no changed warnings still gives a disabled
        // button.
        resetButton.setEnabled(isEnabled && needsDialogPreferenceReset());
    }

    @Override
    protected void contributeButtons(Composite parent)
    {
        ((GridLayout) parent.getLayout()).numColumns++;
        // The parent GridLayout's column count was raised just above so this button takes a new
        // cell on the same row. The cast assumes the parent uses a GridLayout.
        resetButton = new Button(parent, SWT.PUSH);
        resetButton.setText("Reset Warnings");
        resetButton.setEnabled(needsDialogPreferenceReset());
        resetButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                resetDialogPreferences();
                // The state is re-read from the store after the reset rather than forced to false,
                // so the button reflects what the store now reports.
                resetButton.setEnabled(needsDialogPreferenceReset());
            }
        });
    }

    @Override
    protected void createPreferenceGroups()
    {
        // Groups appear in the order added. The override checkbox comes first at project level,
        // and SecurityGroup is added only at organizational level.
        if (project != null)
        {
            addPreferenceGroup(new ProjectPreferencesGroup());
        }
        addPreferenceGroup(new BuilderGroup());
        addPreferenceGroup(new CompileGroup());
        addPreferenceGroup(new DBGroup());
        if (project == null)
        {
            addPreferenceGroup(new SecurityGroup());
        }
        addPreferenceGroup(new TaskGroup());
        addPreferenceGroup(new UIGroup());
        addPreferenceGroup(new SearchGroup());
    }

    @Override
    public boolean performOk()
    {
        // If a group rejects its values, nothing is saved and false is returned.
        if (!super.performOk())
        {
            return false;
        }

        /*
         * Explicitly persist the store.
         */
        IPreferenceStore preferenceStore = getPreferenceStore();
        if (preferenceStore != null)
        {
            // Only a persistent store can be saved, and an unchanged store skips the disk write.
            if (preferenceStore.needsSaving() && preferenceStore instanceof IPersistentPreferenceStore)
            {
                try
                {
                    ((IPersistentPreferenceStore) preferenceStore).save();
                }
                catch (IOException e)
                {
                    LOGGER.log(Level.SEVERE, e.toString(), e);
                    // After a failed save, false is returned with the edits still held in the
                    // store, so the page is not accepted.
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void performDefaults()
    {
        super.performDefaults();
        // The override button only exists at project level
        if (projectOverrideButton != null)
        {
            // Programmatic selection changes do not fire SWT selection events. The enabled state
            // is therefore re-derived from the checkbox once defaults are loaded.
            setEnabled(projectOverrideButton.getSelection());
        }
    }

    /**
     * Shown only at project level. Its checkbox is bound to PROJECT_IS_SPECIFIC_PREFERENCES and
     * switches every group through the outer setEnabled.
     */
    private class ProjectPreferencesGroup extends FieldEditorGroup
    {
        @Override
        public void createFieldEditors()
        {
            Composite parent = getFieldEditorParent();
            BooleanFieldEditor booleanFieldEditor =
                    new BooleanFieldEditor(SCMPreference.PROJECT_IS_SPECIFIC_PREFERENCES.getName(),
                            "Enable project specific settings", parent);
            // Kept in the outer page so performDefaults can read the checkbox later.
            projectOverrideButton = booleanFieldEditor.getButton(parent);
            projectOverrideButton.addSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent evt)
                {
                    // Uses the widget's current selection, so checking enables all groups and
                    // unchecking disables them.
                    RoundtablePropertyPage.this.setEnabled(((Button) evt.widget).getSelection());
                }
            });
            addField(booleanFieldEditor);
        }

        /**
         * Left empty so the page-wide toggle never disables the override checkbox itself;
         * otherwise it could not be checked again.
         */
        @Override
        public void setEnabled(boolean isEnabled)
        {
        }
    }

    /**
     * Builds plain check boxes instead of field editors, so it must load, default and store them
     * itself through doLoad, doLoadDefault and doStore.
     */
    private class BuilderGroup extends AbstractPreferenceGroup
    {
        private Button smart;
        private Button xref;
        private Button listing;

        private BuilderGroup()
        {
            super("Builder Options", 16);
        }

        @Override
        protected Control createGroupContents(Composite parent)
        {
            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            // Three columns place the three check boxes on one row.
            composite.setLayout(new GridLayout(3, false));

            smart = new Button(composite, SWT.CHECK);
            smart.setText("Smart Compile");

            xref = new Button(composite, SWT.CHECK);
            xref.setText("Xref");

            listing = new Button(composite, SWT.CHECK);
            listing.setText("Listing");

            return composite;
        }

        @Override
        public void setEnabled(boolean isEnabled)
        {
            // These widgets exist only after createGroupContents has run.
            smart.setEnabled(isEnabled);
            xref.setEnabled(isEnabled);
            listing.setEnabled(isEnabled);
        }

        @Override
        protected void doLoad()
        {
            smart.setSelection(getPreferenceStore().getBoolean(SCMPreference.COMPILE_IS_SMART.getName()));
            xref.setSelection(getPreferenceStore().getBoolean(SCMPreference.COMPILE_IS_XREF.getName()));
            listing.setSelection(getPreferenceStore().getBoolean(SCMPreference.COMPILE_IS_LISTING.getName()));
        }

        @Override
        protected void doLoadDefault()
        {
            // Shows the default values without writing them; the store changes only when doStore
            // runs.
            smart.setSelection(getPreferenceStore().getDefaultBoolean(SCMPreference.COMPILE_IS_SMART.getName()));
            xref.setSelection(getPreferenceStore().getDefaultBoolean(SCMPreference.COMPILE_IS_XREF.getName()));
            listing.setSelection(getPreferenceStore().getDefaultBoolean(SCMPreference.COMPILE_IS_LISTING.getName()));
        }

        @Override
        protected void doStore()
        {
            // Writes the three COMPILE_IS_ flags, which CompileGroup's field editors do not cover.
            getPreferenceStore().setValue(SCMPreference.COMPILE_IS_SMART.getName(), smart.getSelection());
            getPreferenceStore().setValue(SCMPreference.COMPILE_IS_XREF.getName(), xref.getSelection());
            getPreferenceStore().setValue(SCMPreference.COMPILE_IS_LISTING.getName(), listing.getSelection());
        }
    }

    private class CompileGroup extends FieldEditorGroup
    {
        private CompileGroup()
        {
            super("Compile Options");
        }

        @Override
        public void createFieldEditors()
        {
            addField(new BooleanFieldEditor(SCMPreference.COMPILE_IS_ERRORS_ONLY.getName(),
                    "Show warnings and errors only", getFieldEditorParent()));
            addField(new IntegerFieldEditor(SCMPreference.COMPILE_BATCH_SIZE.getName(), "Batch size",
                    getFieldEditorParent()));
        }
    }

    private class DBGroup extends FieldEditorGroup
    {
        private DBGroup()
        {
            super("Database Options");
        }

        @Override
        public void createFieldEditors()
        {
            // The combo entries come from DBSyncMode.getData.
            addField(new ComboFieldEditor(SCMPreference.DB_SYNCHRONIZE_MODE.getName(), "Database connections",
                    DBSyncMode.getData(), true, getFieldEditorParent()));
        }
    }

    /**
     * Added only at organizational level, so the credential fields never appear on a project page.
     */
    private class SecurityGroup extends FieldEditorGroup
    {
        private SecurityGroup()
        {
            super("Security");
        }

        @Override
        public void createFieldEditors()
        {
            addField(new CredentialsSSLDirectoryField(getFieldEditorParent()));
            addField(new CredentialsRemoveAllField(getFieldEditorParent()));
        }
    }

    private class TaskGroup extends FieldEditorGroup
    {
        private TaskGroup()
        {
            super("Task Options");
        }

        @Override
        public void createFieldEditors()
        {
            addField(new BooleanFieldEditor(SCMPreference.VIEW_TASKS_IS_ACTIVE_SELECT.getName(),
                    "Activate Task when selected", getFieldEditorParent()));
            // PROJECT_TASKS_ROOT_FOLDER is edited as a boolean here.
            addField(new BooleanFieldEditor(SCMPreference.PROJECT_TASKS_ROOT_FOLDER.getName(),
                    "Use project folder as Task root", getFieldEditorParent()));
            addField(new BooleanFieldEditor(SCMPreference.PROJECT_IS_JIRA_ENABLE.getName(),
                    "Enable Jira integration (beta)", getFieldEditorParent()));
        }
    }

    private class SearchGroup extends FieldEditorGroup
    {
        private SearchGroup()
        {
            super("Search Options");
        }

        @Override
        public void createFieldEditors()
        {
            addField(new IntegerFieldEditor(SCMPreference.VIEW_SEARCH_MAX_RESULTS.getName(), "Search/Batch size",
                    getFieldEditorParent()));
            addField(new ComboFieldEditor(SCMPreference.VIEW_SEARCH_DEFAULT_TAB.getName(), "Default Search",
                    getSearchOptions(), true, getFieldEditorParent()));
            addField(new BooleanFieldEditor(SCMPreference.PREFETCH_CONTENT.getName(), "Index Configuration content",
                    getFieldEditorParent()));
        }

        /**
         * Collects the searchPage extension elements of this plugin, drops the custom ones and
         * returns one row per remaining page. For example, three registered pages with one marked
         * custom give a two-row array.
         */
        private String[][] getSearchOptions()
        {
            ArrayList<IConfigurationElement> elements = new ArrayList<IConfigurationElement>();
            for (IConfigurationElement configurationElement : PluginUtils.getConfigurationElements(SCMPlugin.ID,
                    "searchPage"))
            {
                // Boolean.valueOf returns false for a missing attribute, so only pages with
                // isCustom set to true are excluded.
                if (!Boolean.valueOf(configurationElement.getAttribute("isCustom")))
                {
                    elements.add(configurationElement);
                }
            }
            // Each row has two columns and both get the same label. With no matching pages the
            // array is empty, and the combo has no entries.
            String[][] data = new String[elements.size()][2];
            for (int i = 0; i < elements.size(); i++)
            {
                XMLObject xmlObject =
                        SCMPropertyDescriptorFactory.INSTANCE.loadXMLObject(elements.get(i).getAttribute("object"));
                data[i][0] = xmlObject.getLabel();
                data[i][1] = xmlObject.getLabel();
            }
            return data;
        }
    }

    private class UIGroup extends FieldEditorGroup
    {
        private UIGroup()
        {
            super("User Interface Options");
        }

        @Override
        public void createFieldEditors()
        {
            // The user display mode is offered only at organizational level.
            if (project == null)
            {
                addField(new ComboFieldEditor(SCMPreference.VIEWS_USER_DISPLAY_MODE.getName(), "Represent Users by",
                        UserDisplayMode.getData(), true, getFieldEditorParent()));
            }
            addField(new BooleanFieldEditor(SCMPreference.AUTO_CONNECT.getName(), "Auto-Connect to TSMS Repositories",
                    getFieldEditorParent()));
            addField(new AdvancedButtonFieldEditor(SCMPreference.VIEWS_IS_MODULE_HIERARCHY.getName(),
                    "Enable hierarchical presentation", getFieldEditorParent())
            {
                @Override
                public void doButtonPressed()
                {
                    // Prefills the dialog with the current delimiter string. EmptyStringValidator
                    // checks what the user types.
                    String value =
                            getPreferenceStore().getString(
                                    SCMPreference.VIEWS_MODULE_HIERARCHY_DELIMITER.getName());
                    InputDialog inputDialog =
                            new InputDialog(getShell(), "Roundtable - Delimiter Options",
                                    "Edit the delimiters for hierarchical presentation.", value,
                                    EmptyStringValidator.INSTANCE);
                    // On cancel the stored delimiter is left untouched. On OK the trimmed text
                    // goes straight into the store, for example " / " becomes "/". It is written
                    // outside the field editor's own load and store cycle.
                    if (inputDialog.open() == Window.OK)
                    {
                        getPreferenceStore().setValue(
                                SCMPreference.VIEWS_MODULE_HIERARCHY_DELIMITER.getName(), inputDialog.getValue().trim());
                    }
                }
            });
            addField(new BooleanFieldEditor(SCMPreference.VIEWS_IS_GROUPS_BEFORE_OBJECTS.getName(),
                    "Display Groups before Objects", getFieldEditorParent()));
            addField(new BooleanFieldEditor(SCMPreference.VIEW_TASKS_IS_SHOW_ALL_TASK_OBJECTS.getName(),
                    "Show completed Objects in Tasks View", getFieldEditorParent()));
            addField(new BooleanFieldEditor(SCMPreference.VIEW_TASKS_IS_SHOW_LAB_OBJECTS.getName(),
                    "Show Lab Objects in Tasks View", getFieldEditorParent()));
            addField(new BooleanFieldEditor(SCMPreference.VIEW_TASKS_IS_SHOW_MOST_RECENT_FIRST.getName(),
                    "Show most recent Tasks first", getFieldEditorParent()));
            addField(new BooleanFieldEditor(SCMPreference.VIEW_TASKS_IS_GROUP_BY_PMODULE.getName(),
                    "Group by Product Module in Tasks View", getFieldEditorParent()));
            addField(new BooleanFieldEditor(SCMPreference.VIEWS_IS_SCHEMA_BATCH.getName(),
                    "Show immediate children only in Physical Schema View", getFieldEditorParent()));
        }
    }
}
