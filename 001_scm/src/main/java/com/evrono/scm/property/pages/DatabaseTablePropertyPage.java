/*
 * Shows an IDatabaseTable in three groups. The top group holds the label, dump name and
 * description fields. The middle group, titled "Record Deletion", holds the validation expression
 * and message, and the bottom group holds the frozen and hidden flags. The label and the
 * validation message are each added with a second property name, while the other fields use one
 * name.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IDatabaseTable;

public class DatabaseTablePropertyPage extends PropertyGroupPage<IDatabaseTable> {

    /**
     * Constructor
     */
    public DatabaseTablePropertyPage() {
        super(IDatabaseTable.class);
    }

    @Override
    public void createPropertyGroups() {
        /* Add property groups */
        addPropertyGroup(new TopGroup());
        addPropertyGroup(new MiddleGroup());
        addPropertyGroup(new BottomGroup());
    }

    private class TopGroup extends PropertyGroup {

        @Override
        public void createFieldEditors() {
            addField("rtb_File-Label", "rtb_File-Label-SA"); /* Label */
            addField("rtb_Dump-name"); /* Dump Name */
            addField("rtb_fil-misc26");
            addField("rtb_Desc"); /* Description */
        }
    }

    private class MiddleGroup extends PropertyGroup {

        private MiddleGroup() {
            // Only this group passes a title to the PropertyGroup constructor; the other two use
            // the no-argument constructor.
            super("Record Deletion");
        }

        @Override
        public void createFieldEditors() {
            addField("rtb_Valexp"); /* Validation Expression */
            addField("rtb_Valmsg", "rtb_Valmsg-SA"); /* Validation Message */
        }
    }

    private class BottomGroup extends PropertyGroup {

        @Override
        public void createFieldEditors() {
            addField("rtb_Frozen"); /* Frozen */
            addField("rtb_Hidden"); /* Hidden */
        }
    }
}
