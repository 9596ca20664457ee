/*
 * Shows a login dialog with a name field and a masked password field, prefilling the name from the
 * name callback, and writes both back into the callbacks only when OK is pressed. The window and
 * title-area images are created from the descriptors while the dialog is built and disposed in
 * close, since the dialog owns them. The constructor requires callbacks[0] to be a NameCallback
 * and callbacks[1] a PasswordCallback.
 */
package com.evrono.scm.eclipse.credentials;

import java.net.URI;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks the user for the credentials of a server URI. On OK the name and password go into the
 * callbacks (a NameCallback, then a PasswordCallback).
 */
class CredentialsDialog extends TitleAreaDialog
{
    private URI uri;
    private ImageDescriptor logoDescriptor;
    private ImageDescriptor titleDescriptor;
    private NameCallback nameCallback;
    private PasswordCallback passwordCallback;
    /**
     * Created from the descriptors and owned by this dialog, which is why close disposes them.
     */
    private Image logoImage;
    private Image titleImage;
    private Text nameText;
    private Text passwordText;

    /**
     * Constructor
     * 
     * @param parentShell the parent shell
     * @param uri the server URI
     * @param logoDescriptor the window image (may be null)
     * @param titleDescriptor the title area image (may be null)
     * @param callbacks the callbacks to fill
     */
    CredentialsDialog(Shell parentShell, URI uri, ImageDescriptor logoDescriptor, ImageDescriptor titleDescriptor,
            Callback[] callbacks)
    {
        super(parentShell);
        this.uri = uri;
        this.logoDescriptor = logoDescriptor;
        this.titleDescriptor = titleDescriptor;
        // A shorter array throws ArrayIndexOutOfBoundsException and a different order throws
        // ClassCastException, before any widget is made.
        this.nameCallback = (NameCallback) callbacks[0];
        this.passwordCallback = (PasswordCallback) callbacks[1];
    }

    @Override
    protected void configureShell(Shell shell)
    {
        super.configureShell(shell);
        shell.setText("Login");
        if (logoDescriptor != null)
        {
            logoImage = logoDescriptor.createImage();
            shell.setImage(logoImage);
        }
    }

    @Override
    protected Control createContents(Composite parent)
    {
        Control contents = super.createContents(parent);
        // Set after super.createContents, because the title area exists only once the base class
        // has built it.
        setTitle("Login to " + uri);
        setMessage("Enter the user ID and password.");
        if (titleDescriptor != null)
        {
            titleImage = titleDescriptor.createImage();
            setTitleImage(titleImage);
        }
        return contents;
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        Composite area = (Composite) super.createDialogArea(parent);
        Composite composite = new Composite(area, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        new Label(composite, SWT.NONE).setText(nameCallback.getPrompt() + ":");
        nameText = new Text(composite, SWT.BORDER);
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // A name already set on the callback wins over its default; with name null and default
        // name "admin", the field shows "admin".
        String name = nameCallback.getName() != null ? nameCallback.getName() : nameCallback.getDefaultName();
        if (name != null)
        {
            nameText.setText(name);
        }
        new Label(composite, SWT.NONE).setText(passwordCallback.getPrompt() + ":");
        passwordText = new Text(composite, SWT.BORDER | SWT.PASSWORD);
        passwordText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // With a name prefilled, focus goes to the password field so the user can type it at once;
        // otherwise focus is left where the dialog puts it.
        if (name != null)
        {
            passwordText.setFocus();
        }
        return area;
    }

    @Override
    protected void buttonPressed(int buttonId)
    {
        // Read here, before super.buttonPressed closes the dialog and disposes the text widgets;
        // Cancel leaves the callbacks untouched.
        if (buttonId == IDialogConstants.OK_ID)
        {
            nameCallback.setName(nameText.getText());
            passwordCallback.setPassword(passwordText.getText().toCharArray());
        }
        super.buttonPressed(buttonId);
    }

    @Override
    public boolean close()
    {
        // Images are disposed only after the shell has closed, so no widget still shows them; each
        // stays null when its descriptor was null.
        boolean isClosed = super.close();
        if (logoImage != null)
        {
            logoImage.dispose();
        }
        if (titleImage != null)
        {
            titleImage.dispose();
        }
        return isClosed;
    }
}
