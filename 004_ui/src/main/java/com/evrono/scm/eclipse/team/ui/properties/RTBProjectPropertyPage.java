/*
 * Property page for team settings, backed by a PluginPreferenceStore built from the project, the
 * OVERRIDE flag and every RTBTeamUIPreference. When a project is set, an "Enable project specific
 * settings" checkbox bound to OVERRIDE drives the page's enabled state. That state is applied when
 * the controls are built, when defaults are restored and on every click. The History group edits
 * the batch size that BatchingTableContentProvider reads, and the button group clears the node
 * cache or resets dismissed warnings as soon as a button is pressed. Other edits are saved on OK.
 */
package com.evrono.scm.eclipse.team.ui.properties;

import com.evrono.scm.eclipse.credentials.CredentialsGroup;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.preference.FieldEditorGroup;
import com.evrono.scm.eclipse.preference.PluginPreference;
import com.evrono.scm.eclipse.preference.PluginPreferenceStore;
import com.evrono.scm.eclipse.preference.PreferenceGroupPage;
import com.evrono.scm.eclipse.preference.fieldeditors.BooleanFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.ButtonFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.IntegerFieldEditor;
import com.evrono.scm.eclipse.team.server.proxy.ProxyConfiguration;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPreference;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPropertyPage;

public class RTBProjectPropertyPage extends PreferenceGroupPage implements IWorkbenchPropertyPage {
    /** Identifier of this page */
    public static final String ID = RTBProjectPropertyPage.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(RTBProjectPropertyPage.class);
    private IProject project;

    /**
     * @see org.eclipse.ui.IWorkbenchPropertyPage#setElement(org.eclipse.core.runtime.IAdaptable)
     */
    @Override
    public void setElement(IAdaptable element) {
        // The element is adapted to IResource and then cast to IProject, so this page expects a
        // project element; project stays null when nothing is adapted.
        this.project = (IProject) PluginUtils.adapt(element, IResource.class);
    }

    /**
     * @see org.eclipse.ui.IWorkbenchPropertyPage#getElement()
     */
    @Override
    public IAdaptable getElement() {
        return project;
    }

    /**
     * @see org.eclipse.jface.preference.PreferencePage#doGetPreferenceStore()
     */
    @Override
    protected IPreferenceStore doGetPreferenceStore() {
        // The store is given the OVERRIDE preference separately from the full ALL list, as an
        // array sized to that list.
        return new PluginPreferenceStore(project, RTBTeamUIPreference.OVERRIDE, RTBTeamUIPreference.ALL
                .toArray(new PluginPreference[RTBTeamUIPreference.ALL.size()]));
    }

    /**
     * @see org.eclipse.jface.preference.PreferencePage#createControl(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createControl(Composite parent) {
        super.createControl(parent);
        if (project != null) {
            // This runs after super.createControl so the groups exist. With no project, this step
            // is skipped and the page stays enabled.
            setEnabled(getPreferenceStore().getBoolean(RTBTeamUIPreference.OVERRIDE.getName()));
        }
    }

    /**
     * @see com.evrono.scm.eclipse.preference.PreferenceGroupPage#createPreferenceGroups()
     */
    @Override
    protected void createPreferenceGroups() {
        // The override checkbox only makes sense for a project, so without one the page shows just
        // History, credentials and buttons.
        if (project != null) {
            addPreferenceGroup(new ProjectPreferencesGroup());
        }
        addPreferenceGroup(new UIGroup());
        addPreferenceGroup(new CredentialsGroup());
        addPreferenceGroup(new ButtonGroup());
    }

    /**
     * @see org.eclipse.jface.preference.IPreferencePage#performOk()
     */
    @Override
    public boolean performOk() {
        try {
            if (!super.performOk()) {
                return false;
            }
            IPreferenceStore preferenceStore = getPreferenceStore();
            // Only IOException is caught here, so other exceptions from super.performOk or save
            // propagate to the caller.
            if (preferenceStore != null && preferenceStore.needsSaving() && preferenceStore instanceof IPersistentPreferenceStore) {
                ((IPersistentPreferenceStore) preferenceStore).save();
            }
            return true;
        } catch (IOException e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            return false;
        }
    }

    /**
     * @see org.eclipse.jface.preference.IPreferencePage#performDefaults()
     */
    @Override
    public void performDefaults() {
        // Restoring defaults can change the stored OVERRIDE value. Re-reading it keeps the enabled
        // state in step with the checkbox, for example graying the groups out when the default is
        // false.
        super.performDefaults();
        if (project != null) {
            setEnabled(getPreferenceStore().getBoolean(RTBTeamUIPreference.OVERRIDE.getName()));
        }
    }

    /**
     * Implements a project preferences group
     */
    private class ProjectPreferencesGroup extends FieldEditorGroup {
        /**
         * @see com.evrono.scm.eclipse.preference.FieldEditorGroup#createFieldEditors()
         */
        @Override
        public void createFieldEditors() {
            Composite parent = getFieldEditorParent();
            // The editor stores OVERRIDE through the page's store on OK.
            BooleanFieldEditor booleanFieldEditor = new BooleanFieldEditor(RTBTeamUIPreference.OVERRIDE.getName(), "Enable project specific settings",
                    parent);
            booleanFieldEditor.getButton(parent).addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent evt) {
                    // The listener applies the new state at each click, before anything is stored,
                    // so the other groups follow the checkbox immediately.
                    RTBProjectPropertyPage.this.setEnabled(((Button) evt.widget).getSelection());
                }
            });
            addField(booleanFieldEditor);
        }

        /**
         * Page-wide setEnabled calls reach this group too. Ignoring them keeps the checkbox
         * usable, or unchecking it would gray it out with no way back.
         */
        @Override
        public void setEnabled(boolean isEnabled) {
            // never call super's setEnabled since we don't want to affect the enable check box
        }
    }

    /**
     * Implements the History group
     */
    private class UIGroup extends FieldEditorGroup {
        /**
         * Constructor
         */
        private UIGroup() {
            super("History");
        }

        /**
         * @see com.evrono.scm.eclipse.preference.FieldEditorGroup#createFieldEditors()
         */
        @Override
        public void createFieldEditors() {
            // BATCH_SIZE is the value that BatchingTableContentProvider reads on each input change
            // as the number of rows per fetch.
            addField(new IntegerFieldEditor(RTBTeamUIPreference.BATCH_SIZE.getName(), "Batch Size", true, getFieldEditorParent()));
        }
    }

    /**
     * Implements the Button group
     */
    private class ButtonGroup extends FieldEditorGroup {
        /**
         * Constructor
         */
        private ButtonGroup() {
            super(true);
        }

        /**
         * @see com.evrono.scm.eclipse.preference.FieldEditorGroup#createFieldEditors()
         */
        @Override
        public void createFieldEditors() {
            addField(new ButtonFieldEditor("Clear Cache", "Clear cached Roundtable repository data from plug-in.", getFieldEditorParent()) {
                /**
                 * @see com.evrono.scm.eclipse.preference.fieldeditors.ButtonFieldEditor#getButtonControl(org.eclipse.swt.widgets.Composite)
                 */
                @Override
                public Button getButtonControl(Composite parent) {
                    Button button = super.getButtonControl(parent);
                    // The enabled state is decided when the button is created: it is disabled if
                    // the node cache is already flushed.
                    button.setEnabled(!ProxyConfiguration.NodeCache.isFlushed());
                    return button;
                }

                /**
                 * @see com.evrono.scm.eclipse.preference.fieldeditors.ButtonFieldEditor#doButtonPressed()
                 */
                @Override
                public void doButtonPressed() {
                    // The cache is flushed at the press, not on OK, and the button is disabled
                    // since there is nothing left to flush.
                    ProxyConfiguration.NodeCache.flush();
                    getButtonControl().setEnabled(false);
                }
            });
            addField(new ButtonFieldEditor("Reset Warnings", "Reset permanently dismissed Roundtable warning dialogs.", getFieldEditorParent()) {
                /**
                 * @see com.evrono.scm.eclipse.preference.fieldeditors.ButtonFieldEditor#doLoad()
                 */
                @Override
                public void doLoad() {
                    Button button = super.getButtonControl();
                    // Unlike Clear Cache, this state is recomputed on each load, from whether the
                    // store has dismissed dialog preferences to reset. The cast assumes the
                    // editor's store is the PluginPreferenceStore that this page creates.
                    button.setEnabled(((PluginPreferenceStore) getPreferenceStore()).needsDialogPreferenceReset());
                }

                /**
                 * @see com.evrono.scm.eclipse.preference.fieldeditors.ButtonFieldEditor#doButtonPressed()
                 */
                @Override
                public void doButtonPressed() {
                    ((PluginPreferenceStore) getPreferenceStore()).resetDialogPreferences();
                    // The reset happens at the press, and the button is disabled until a later
                    // load finds something to reset again.
                    getButtonControl().setEnabled(false);
                }
            });
        }
    }
}
