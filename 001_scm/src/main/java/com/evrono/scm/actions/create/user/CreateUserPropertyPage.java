package com.evrono.scm.actions.create.user;

import com.evrono.scm.eclipse.preference.fieldeditors.StringFieldEditor;
import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IUser;

/**
 * This class implements a property page for a CreateUser.
 */
public class CreateUserPropertyPage extends PropertyGroupPage<IUser> {

    /**
     * The ID of the Property page.
     */
    public static final String ID = CreateUserPropertyPage.class.getName();

    /**
     * Constructor
     */
    public CreateUserPropertyPage() {
        // Binds the page to IUser property sources.
        super(IUser.class);
    }

    /**
     * {@inheritDoc}
     */
    public void createPropertyGroups() {
        addPropertyGroup(new TopGroup());
    }

    /**
     * This class implements the top property group.
     */
    private class TopGroup extends PropertyGroup {

        /**
         * {@inheritDoc}
         */
        public void createFieldEditors() {
            // The id gets an explicit StringFieldEditor labelled "ID". The other fields get
            // default editors for their property keys, written exactly as here.
            addField(new StringFieldEditor("User-id", "ID", true, getFieldEditorParent()));
            addField("User-Name");
            addField("Password");
            addField("Administrator");
        }
    }
}
