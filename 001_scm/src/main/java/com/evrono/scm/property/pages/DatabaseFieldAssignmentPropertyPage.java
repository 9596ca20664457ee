/*
 * Shows an IDatabaseFieldAssignment in one group of six fields. After adding the character set and
 * collation fields, it hands the character set editor to the collation editor, but only when the
 * collation editor is a CollationFieldEditor.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.property.fieldeditors.CollationFieldEditor;
import com.evrono.scm.repository.IDatabaseFieldAssignment;

import org.eclipse.jface.preference.StringFieldEditor;

public class DatabaseFieldAssignmentPropertyPage extends PropertyGroupPage<IDatabaseFieldAssignment> {

    /**
     * Constructor
     */
    public DatabaseFieldAssignmentPropertyPage() {
        super(IDatabaseFieldAssignment.class);
    }

    @Override
    public void createPropertyGroups() {
        /* Add property groups */
        addPropertyGroup(new TopGroup());
    }

    private class TopGroup extends PropertyGroup {

        @Override
        public void createFieldEditors() {
            addField("local-field-name");
            addField("area-name");
            addField("rtb_Mandatory");
            addField("rtb_Order");
            // Both results are cast to StringFieldEditor. addField must return that type for these
            // two property names, or a ClassCastException is thrown while the page is built.
            StringFieldEditor codePageFieldEditor = (StringFieldEditor) addField("rtb_Charset");
            StringFieldEditor collationFieldEditor = (StringFieldEditor) addField("rtb_Collation");
            // The instanceof check skips the link when a plain StringFieldEditor comes back for
            // the collation property.
            if (collationFieldEditor instanceof CollationFieldEditor) {
                ((CollationFieldEditor) collationFieldEditor).setCodePageFieldEditor(codePageFieldEditor);
            }
        }
    }
}
