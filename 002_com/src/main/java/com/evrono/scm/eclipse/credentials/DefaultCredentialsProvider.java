/*
 * Prompts the user for credentials through a CredentialsDialog every time getCredentials runs, and
 * keeps nothing. Its store and remove methods do nothing, and its has methods return false.
 * initialize records the two images that are passed to each dialog, and getCallbacks delegates to
 * CredentialsProvider. A cancel throws LoginCanceledException and records the time in lastCancel;
 * checkCanceled then makes any request within the next second fail at once, without showing a
 * dialog.
 */
package com.evrono.scm.eclipse.credentials;

import com.evrono.scm.eclipse.plugin.PluginUtils;

import java.net.URI;

import javax.security.auth.callback.Callback;

import org.eclipse.equinox.security.storage.StorageException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A Default implementation of an ICredentialsProvider
 */
class DefaultCredentialsProvider implements ICredentialsProvider2
{
    private ImageDescriptor logoDescriptor;
    private ImageDescriptor titleDescriptor;
    /**
     * Time in milliseconds of the last cancel. It starts at zero, so the first request is never
     * inside the one-second window.
     */
    private long lastCancel;
    
    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#initialize(java.lang.String, org.eclipse.jface.resource.ImageDescriptor, org.eclipse.jface.resource.ImageDescriptor)
     */
    public void initialize(String name, ImageDescriptor logoDescriptor, ImageDescriptor titleDescriptor)
    {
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
    
    /**
     * Not implemented in DefaultCredentialsProvider - never saves credentials.
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#setCredentials(java.net.URI, javax.security.auth.callback.Callback[])
     */
    public void setCredentials(URI uri, Callback[] callbacks) throws StorageException
    {
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#getCredentials(java.net.URI, javax.security.auth.callback.Callback[])
     */
    public void getCredentials(final URI uri, final Callback[] callbacks) throws Exception
    {
        checkCanceled();
        
        // One-element array that lets the anonymous Runnable hand the dialog's return code back,
        // since a captured local variable can't be assigned from inside it.
        final int[] result = new int[1];
        
        PluginUtils.syncExec(new Runnable()
        {
            public void run()
            {
                CredentialsDialog credentialsDialog = new CredentialsDialog(PluginUtils.getDisplay().getActiveShell(), uri, logoDescriptor, titleDescriptor, callbacks);
                result[0] = credentialsDialog.open();
            }
        });
        
        // Only CANCEL counts as a refusal; any other return code returns normally, with the
        // callbacks as the dialog left them.
        if (result[0] == Dialog.CANCEL)
        {
            throwCanceled();
        }
    }

    /**
     * Not implemented in DefaultCredentialsProvider - never removes credentials.
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#removeCredentials(java.net.URI)
     */
    public void removeCredentials(URI uri)
    {
    }

    /**
     * Not implemented in DefaultCredentialsProvider - never removes credentials.
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#removeAllCredentials()
     */
    public void removeAllCredentials()
    {
    }

    /**
     * Not implemented in DefaultCredentialsProvider - never has credentials.
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#hasCredentials(java.net.URI)
     */
    public boolean hasCredentials(URI uri)
    {
        return false;
    }

    /**
     * Not implemented in DefaultCredentialsProvider - never has credentials.
     * @see com.evrono.scm.eclipse.credentials.ICredentialsProvider2#hasCredentials()
     */
    public boolean hasCredentials()
    {
        return false;
    }

    private void checkCanceled() throws LoginCanceledException
    {
        // Example: a cancel at 5000 ms and a new request at 5600 ms gives 600 < 1000, so the
        // request fails. Because throwCanceled restamps lastCancel to 5600, back-to-back requests
        // keep pushing the window forward.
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
    
}
