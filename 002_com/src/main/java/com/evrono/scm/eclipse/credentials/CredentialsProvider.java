package com.evrono.scm.eclipse.credentials;

import com.evrono.scm.eclipse.CorePlugin;
import com.evrono.scm.eclipse.ui.image.SharedImage;

import java.net.URI;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

import org.eclipse.equinox.security.storage.SecurePreferencesFactory;

/**
 * Gives the plug-ins their credentials provider: one that keeps credentials in the secure storage,
 * or, when no secure storage is available, one that asks the user every time.
 */
public final class CredentialsProvider
{
    private static ICredentialsProvider2 provider;

    private CredentialsProvider()
    {
    }

    /**
     * @return the shared credentials provider
     */
    public static synchronized ICredentialsProvider2 getProvider()
    {
        if (provider == null)
        {
            ICredentialsProvider2 newProvider = SecurePreferencesFactory.getDefault() == null
                    ? new DefaultCredentialsProvider() : new SecurePreferencesCredentialsProvider();
            newProvider.initialize(CorePlugin.ID, SharedImage.ROUNDTABLE_LOGO.getImageDescriptor(),
                    SharedImage.ROUNDTABLE_LOGO.getImageDescriptor());
            provider = newProvider;
        }
        return provider;
    }

    /**
     * Returns new callbacks for a URI's credentials: a NameCallback, then a PasswordCallback. Their
     * prompts are the keys under which the credentials are stored.
     * 
     * @param uri the server URI
     * @return the callbacks
     */
    public static Callback[] getCallbacks(URI uri)
    {
        return new Callback[] { new NameCallback("User ID"), new PasswordCallback("Password", false) };
    }
}
