/*
 * Supplies a user name and password for a URI, reading them from Eclipse secure preferences when a
 * password is stored and otherwise prompting through a CredentialsDialog. Entries live in one
 * child node per URI, under the node called name that initialize sets, so initialize must run
 * before any method that touches storage. setCredentials writes the values, while getCredentials
 * only reads or prompts and never writes. Cancelling throws LoginCanceledException, and
 * checkCanceled then fails any further request made within one second.
 */
package com.evrono.scm.eclipse.credentials;

import com.evrono.scm.eclipse.plugin.PluginUtils;

import java.net.URI;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.SecurePreferencesFactory;
import org.eclipse.equinox.security.storage.StorageException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * An ICredentialsProvider implementation which stores the passwords in the eclipse secure preferences store. 
 * Passwords and usernames are prompted for if not stored.
 */
public class SecurePreferencesCredentialsProvider implements ICredentialsProvider2
{
    private String name;
    private ImageDescriptor logoDescriptor;
    private ImageDescriptor titleDescriptor;
    private long lastCancel;

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#initialize(java.lang.String, org.eclipse.jface.resource.ImageDescriptor, org.eclipse.jface.resource.ImageDescriptor)
     */
    public void initialize(String name, ImageDescriptor logoDescriptor, ImageDescriptor titleDescriptor)
    {
        this.name = name;
        this.logoDescriptor = logoDescriptor;
        this.titleDescriptor = titleDescriptor;
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#getCallbacks(java.net.URI)
     */
    public Callback[] getCallbacks(URI uri)
    {
        return CredentialsProvider.getCallbacks(uri);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#setCredentials(java.net.URI, javax.security.auth.callback.Callback[])
     */
    public void setCredentials(URI uri, Callback[] callbacks) throws StorageException
    {
        // callbacks must hold a NameCallback at index 0 and a PasswordCallback at index 1, or the
        // casts fail. Each callback's prompt is the key its value is stored under.
        NameCallback nameCallback = (NameCallback)callbacks[0];
        PasswordCallback passwordCallback = (PasswordCallback)callbacks[1];
        
        // Passing true makes sure the per-URI node exists before anything is written to it.
        ISecurePreferences securePreferences = getSecurePreferences(uri, true);
        securePreferences.put(nameCallback.getPrompt(), nameCallback.getName(), false);
        // Only the password is stored encrypted. Its char array is cleared once it has been copied
        // into a String for the store.
        securePreferences.put(passwordCallback.getPrompt(), new String(passwordCallback.getPassword()), true);
        passwordCallback.clearPassword();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#getCredentials(java.net.URI, javax.security.auth.callback.Callback[])
     */
    public void getCredentials(final URI uri, final Callback[] callbacks) throws Exception
    {
        checkCanceled();

        NameCallback nameCallback = (NameCallback)callbacks[0];
        PasswordCallback passwordCallback = (PasswordCallback)callbacks[1];
        
        ISecurePreferences securePreferences = getSecurePreferences(uri, false);
        // With no node for this URI the lookup is skipped, so a missing node and a node without a
        // password both lead to the prompt. The key is the password callback's prompt, so it must
        // match the prompt that setCredentials stored the password under.
        String storedPassword = securePreferences == null ? null : securePreferences.get(passwordCallback.getPrompt(), null);
        // No password is stored for this URI, so the user is prompted. What they enter is not saved
        // here; setCredentials has to be called for that.
        if(storedPassword == null)
        {
            final int[] result = new int[1];
            
            PluginUtils.syncExec(new Runnable()
            {
                public void run()
                {
                    CredentialsDialog credentialsDialog = new CredentialsDialog(PluginUtils.getDisplay().getActiveShell(), uri, logoDescriptor, titleDescriptor, callbacks);
                    result[0] = credentialsDialog.open();
                }
            });
            
            if (result[0] == Dialog.CANCEL)
            {
                throwCanceled();
            }
        }
        else
        {
            // The name falls back to the callback's default name when no name is stored under its
            // prompt.
            nameCallback.setName(securePreferences.get(nameCallback.getPrompt(), nameCallback.getDefaultName()));
            // The stored password was read above and is known to be present here.
            passwordCallback.setPassword(storedPassword.toCharArray());
        }
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#removeCredentials(java.net.URI)
     */
    public void removeCredentials(URI uri) throws Exception
    {
        // hasCredentials only checks that the URI's node exists, so a node that holds no password
        // is still removed.
        if(hasCredentials(uri))
        {
            getSecurePreferences(uri, false).removeNode();
        }
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#removeAllCredentials()
     */
    public void removeAllCredentials()
    {
        // Drops every URI's entries at once by removing the whole provider node.
        SecurePreferencesFactory.getDefault().node(name).removeNode();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#hasCredentials(java.net.URI)
     */
    public boolean hasCredentials(URI uri) throws Exception
    {
        if(getSecurePreferences(uri, false) != null)
        {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#hasCredentials()
     */
    public boolean hasCredentials()
    {
        return SecurePreferencesFactory.getDefault().nodeExists(name);
    }

    private void checkCanceled() throws LoginCanceledException
    {
        // Example: a cancel at 5000 ms and a request at 5400 ms gives 400 < 1000, so the request
        // fails without a dialog and the window restarts at 5400.
        if (System.currentTimeMillis() - lastCancel < 1000)
        {
            throwCanceled();
        }
    }

    private void throwCanceled() throws LoginCanceledException
    {
        lastCancel = System.currentTimeMillis();
        throw new LoginCanceledException();
    }

    private ISecurePreferences getSecurePreferences(URI uri, boolean isCreate) throws StorageException
    {
        ISecurePreferences securePreferences = SecurePreferencesFactory.getDefault().node(name);
        String nodeString = uri.toString().replace('/', '\\');
        // Without isCreate, a missing node yields null instead of being created. This lets
        // hasCredentials and getCredentials tell stored URIs from unstored ones without leaving
        // empty nodes behind.
        if (!isCreate && !securePreferences.nodeExists(nodeString))
        {
            return null;
        }
        return securePreferences.node(nodeString);
    }
}
