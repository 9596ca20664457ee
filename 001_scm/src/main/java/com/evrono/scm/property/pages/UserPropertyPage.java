/*
 * Builds the user property page, whose fields depend on the Type chosen at construction: CREATE
 * shows id, name, password, confirmation and the two administrator flags; EDIT shows id, name and
 * the flags; PASSWORD shows only the password and its confirmation. Three switches in
 * createFieldEditors add the fields in that order, and performOk refuses to save when the two
 * password texts differ.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.preference.fieldeditors.StringFieldEditor;
import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IUser;

public class UserPropertyPage
    extends PropertyGroupPage<IUser>
{
    public static enum Type
    {
        CREATE, EDIT, PASSWORD
    };

    public static final String ID = UserPropertyPage.class.getName();
    /**
     * Switched on in both createFieldEditors and performOk, so it must not be null; a switch on a
     * null enum throws NullPointerException.
     */
    private Type type;

    public UserPropertyPage()
    {
        this(Type.EDIT);
    }

    public UserPropertyPage(Type type)
    {
        super(IUser.class);
        this.type = type;
    }

    /* (non-Javadoc)
     * @see
     * com.evrono.scm.eclipse.property.ui.
     * PropertyGroupPage#createPropertyGroups()
     */
    public void createPropertyGroups()
    {
        addPropertyGroup(new TopGroup());
    }

    private class TopGroup
        extends PropertyGroup
    {
        private StringFieldEditor passwordField;
        private StringFieldEditor confirmField;

        /* (non-Javadoc)
         * @see com.evrono.scm.eclipse.property.ui.
         * PropertyGroup#createFieldEditors()
         */
        public void createFieldEditors()
        {
            switch (type) {
            case CREATE:
            case EDIT:
                // The second argument is true only for CREATE.
                addField("User-id", type == Type.CREATE);
                addField("User-Name");
                break;
            }
            switch (type) {
            case CREATE:
            case PASSWORD:
                passwordField = new StringFieldEditor("Password", "Password", getFieldEditorParent());
                passwordField.setEchoChar('*');
                addField(passwordField);
                confirmField = new StringFieldEditor("Password", "Confirm", getFieldEditorParent())
                {
                    @Override
                    protected void doStore()
                    {
                        // Only the password field stores the password; the confirm text is only
                        // compared with it.
                    }
                };
                confirmField.setEchoChar('*');
                addField(confirmField);
                break;
            }
            switch (type) {
            case CREATE:
            case EDIT:
                addField("Administrator");
                addField("SecAdministrator");
                break;
            }
        }

        /* (non-Javadoc)
         * @see
         * com.evrono.scm.eclipse.property.ui.PropertyGroup#performOk()
         */
        @Override
        public boolean performOk()
        {
            String passwordText;
            String confirmText;
            switch (type) {
            case CREATE:
            case PASSWORD:
                // Both texts are trimmed before comparing, so "abc " and "abc" match; EDIT skips
                // the check because neither password field exists then.
                passwordText = passwordField.getStringValue().trim();
                confirmText = confirmField.getStringValue().trim();
                if (!passwordText.equals(confirmText)) {
                    setErrorMessage("Password does not match");
                    // Returning here means super.performOk is never reached while the two texts
                    // differ.
                    return false;
                }
                break;
            }
            return super.performOk();
        }
    }
}
