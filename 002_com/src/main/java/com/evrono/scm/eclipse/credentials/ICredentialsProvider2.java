package com.evrono.scm.eclipse.credentials;

import java.net.URI;

import javax.security.auth.callback.Callback;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A credentials provider that {@link CredentialsProvider} sets up with a name and the images of
 * its dialog
 */
public interface ICredentialsProvider2 extends ICredentialsProvider
{
    /**
     * @param name the name under which the provider keeps its credentials
     * @param logoDescriptor the image of the credentials dialog's window
     * @param titleDescriptor the image of the credentials dialog's title area
     */
    void initialize(String name, ImageDescriptor logoDescriptor, ImageDescriptor titleDescriptor);

    /**
     * @param uri the server URI
     * @return new, empty callbacks for the URI's credentials
     */
    Callback[] getCallbacks(URI uri);
}
