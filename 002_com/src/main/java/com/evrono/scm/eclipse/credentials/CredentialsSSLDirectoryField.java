package com.evrono.scm.eclipse.credentials;

import com.evrono.scm.eclipse.CorePlugin;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Composite;

/**
 * Edits {@link CredentialsPreference#SSL_DIR}. Whatever page holds it, the value is kept in the
 * core plug-in's preferences, where the preference reads it.
 */
public class CredentialsSSLDirectoryField extends DirectoryFieldEditor
{
    /**
     * Constructor
     * 
     * @param parent the parent composite
     */
    public CredentialsSSLDirectoryField(Composite parent)
    {
        super(CredentialsPreference.SSL_DIR.getName(), "SSL certificate directory:", parent);
    }

    @Override
    public void setPreferenceStore(IPreferenceStore preferenceStore)
    {
        // The page hands in its own store; null (on dispose) is passed on unchanged.
        super.setPreferenceStore(preferenceStore == null ? null : CorePlugin.getInstance().getPreferenceStore());
    }
}
