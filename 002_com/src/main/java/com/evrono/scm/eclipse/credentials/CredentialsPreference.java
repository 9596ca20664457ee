package com.evrono.scm.eclipse.credentials;

import com.evrono.scm.eclipse.CorePlugin;
import com.evrono.scm.eclipse.preference.PluginPreference;

import org.eclipse.core.runtime.Plugin;

/**
 * The credential preferences shared by the plug-ins, kept in the core plug-in's preferences
 */
public class CredentialsPreference extends PluginPreference
{
    /** The directory of the SSL certificates used when connecting to a server */
    public final static CredentialsPreference SSL_DIR = new CredentialsPreference("SSL.Directory");

    /**
     * Constructor
     * 
     * @param localName the preference's local name
     */
    protected CredentialsPreference(String localName)
    {
        super(localName);
    }

    @Override
    protected Plugin getPlugin()
    {
        return CorePlugin.getInstance();
    }
}
