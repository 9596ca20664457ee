/*
 * Shows an IDatabaseField in three groups: data type settings, display texts, and size,
 * description and validation settings. The middle group calls addField with a second property name
 * for each field. The other two groups use one property per field.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IDatabaseField;

public class DatabaseFieldPropertyPage extends PropertyGroupPage<IDatabaseField> {

    /**
     * Constructor
     */
    public DatabaseFieldPropertyPage() {
        super(IDatabaseField.class);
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
            addField("rtb_Data-Type"); /* Type */
            addField("rtb_Decimals"); /* Decimal */
            addField("rtb_Fld-case"); /* Case Sensitive */
        }
    }

    private class MiddleGroup extends PropertyGroup {

        @Override
        public void createFieldEditors() {
            // Each call here passes a pair of names: the text property and a companion property
            // ending in "-sa". The two-argument addField decides how the pair is shown.
            addField("rtb_Label", "rtb_label-sa"); /* Label */
            addField("rtb_Col-label", "rtb_col-label-sa"); /* Column Label */
            addField("rtb_Format", "rtb_format-sa"); /* Format */
            addField("rtb_Initial", "rtb_initial-sa"); /* Initial */
            addField("rtb_Help", "rtb_help-sa"); /* Help */
            addField("rtb_Valmsg", "rtb_valmsg-sa"); /* Validation Message */
        }
    }

    private class BottomGroup extends PropertyGroup {

        @Override
        public void createFieldEditors() {
            addField("rtb_Width"); /* Width */
            addField("rtb_Fld-misc21");
            addField("rtb_Extent"); /* Extent */
            addField("rtb_Desc"); /* Description */
            addField("rtb_view-as"); /* View As */
            addField("rtb_Valexp"); /* Validation Expression */
        }
    }
}
