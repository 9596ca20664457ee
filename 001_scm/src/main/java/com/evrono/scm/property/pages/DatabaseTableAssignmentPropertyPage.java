/*
 * Shows an IDatabaseTableAssignment in two groups, each of which ties one checkbox to another
 * editor. In the top group, the tablespace field is editable only while the table-partitioned
 * checkbox is clear. In the bottom group, the use-default-area checkbox is enabled only while the
 * multi-tenant checkbox is set. Each rule is applied once when the group is built, from the page's
 * preference store, and again on every click of the controlling checkbox.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.preference.fieldeditors.BooleanFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.StringFieldEditor;
import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IDatabaseTableAssignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class DatabaseTableAssignmentPropertyPage extends PropertyGroupPage<IDatabaseTableAssignment> {

    /**
     * Constructor
     */
    public DatabaseTableAssignmentPropertyPage() {
        super(IDatabaseTableAssignment.class);
    }

    @Override
    public void createPropertyGroups() {
        /* Add PropertyGroup */
        addPropertyGroup(new TopGroup());
        addPropertyGroup(new BottomGroup());
    }

    private class TopGroup extends PropertyGroup {

        @Override
        public void createFieldEditors() {
            addField("local-file-name"); /* Table */
            // Both editors are held in final locals so the listener can still read them after
            // createFieldEditors returns. The casts require addField to return these editor types
            // for these property names; otherwise a ClassCastException stops the group from being
            // built.
            final StringFieldEditor areaFieldEditor = (StringFieldEditor) addField("area-name"); /* Tablespace */
            final BooleanFieldEditor tablePartitioningFieldEditor = (BooleanFieldEditor) addField("rtb_file-attributes3"); /* Table partitioned */
            /*
             * The Tablespace is only editable while Table Partitioned is unchecked.
             */
            tablePartitioningFieldEditor.getButton().addListener(SWT.Selection, new Listener() {
                @Override
                public void handleEvent(Event event) {
                    if (event.type == SWT.Selection) {
                        // This runs only when the checkbox is clicked. The state when the page
                        // opens is set below from the stored value, because the editors load
                        // their values only after createFieldEditors.
                        areaFieldEditor.setEditable(!tablePartitioningFieldEditor.getBooleanValue());
                    }
                }
            });
            // A stored true means the table is partitioned, so the negation gives the starting
            // state. For example, a stored true makes the tablespace read-only.
            areaFieldEditor.setEditable(!getPreferenceStore().getBoolean(tablePartitioningFieldEditor.getPreferenceName()));
        }
    }

    private class BottomGroup extends PropertyGroup {

        @Override
        public void createFieldEditors() {
            final BooleanFieldEditor multiTenantFieldEditor = (BooleanFieldEditor) addField("rtb_file-attributes1"); /* Is multi-tenant */
            final BooleanFieldEditor defaultAreaFieldEditor = (BooleanFieldEditor) addField("rtb_file-attributes2"); /* Use default area */
            // Unlike the untyped Listener in the top group, a SelectionAdapter only receives
            // selection events, so no event type check is needed.
            multiTenantFieldEditor.getButton().addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent event) {
                    defaultAreaFieldEditor.getButton().setEnabled(multiTenantFieldEditor.getBooleanValue());
                }
            });
            // The default-area checkbox starts enabled only if the stored multi-tenant value is
            // true. Its checked value is not changed when it is disabled.
            defaultAreaFieldEditor.getButton().setEnabled(getPreferenceStore().getBoolean(multiTenantFieldEditor.getPreferenceName()));
        }
    }
}
