package com.evrono.scm.eclipse.credentials;

import com.evrono.scm.eclipse.preference.FieldEditorGroup;

/**
 * Preference group with the credential settings shared by the plug-ins: the SSL certificate
 * directory and the removal of all stored credentials.
 */
public class CredentialsGroup extends FieldEditorGroup
{
    /**
     * Constructor
     */
    public CredentialsGroup()
    {
        super("Credentials");
    }

    /*
     * @see com.evrono.scm.eclipse.preference.FieldEditorGroup#createFieldEditors()
     */
    @Override
    public void createFieldEditors()
    {
        addField(new CredentialsSSLDirectoryField(getFieldEditorParent()));
        addField(new CredentialsRemoveAllField(getFieldEditorParent()));
    }
}
