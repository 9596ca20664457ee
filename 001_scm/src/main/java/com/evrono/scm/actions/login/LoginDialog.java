/*
 * Shows a login dialog for a repository with a user ID field and a masked password field. Pressing
 * Login builds a LoginImpl from the two fields, runs it through the dialog's run method and closes
 * the dialog only if LoginImpl reports success; if it throws, an error box appears and the dialog
 * stays open. When remembering the user ID is enabled, the field is filled from saved dialog
 * settings or, if there are none, from a preference. saveState writes the typed ID back under the
 * UserID key.
 */
package com.evrono.scm.actions.login;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.preference.Preference;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.util.PluginImage;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This class displays a login dialog allowing the user to login
 */
public class LoginDialog extends DialogWithSettings {

    private static final Logger LOGGER = Logger.getLogger(LoginDialog.class.getName());

    /**
     * Memento variable names
     */
    private static final String SETTING_USER_ID = "UserID";

    /**
     * Constructor
     * 
     * @param parentShell of the dialog
     * @param repository to login into
     */
    public LoginDialog(Shell parentShell, IRepository repository) {
        super(parentShell, SCMPlugin.getInstance(), false);
        this.repository = repository;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#saveState(org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected void saveState(IDialogSettings dialogSettings) {
        // Stores whatever is in the field at save time, even when remembering is off; the value is
        // only read back when the preference is on.
        dialogSettings.put(SETTING_USER_ID, userIDText.getText());
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite
     * )
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // The OK button is relabeled and kept in a field so the user ID listener can toggle it.
        loginButton = getButton(IDialogConstants.OK_ID);
        loginButton.setText("Login");
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#createContent(org.eclipse.swt.widgets.
     * Composite , org.eclipse.ui.IMemento)
     */
    @Override
    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings) {
        getShell().setText("Roundtable TSMS Login");
        getShell().setImage(PluginImage.ROUNDTABLE.getImage());

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout(3, false));

        // Banner
        GridData gridData = new GridData();
        // In the three-column grid the logo spans rows one to three of column one and two empty
        // labels fill row one, so the User ID and Password rows each land in columns two and
        // three.
        gridData.verticalSpan = 3;
        Label label = new Label(composite, SWT.NONE);
        label.setLayoutData(gridData);
        label.setImage(PluginImage.ROUNDTABLE_LOGO.getImage());
        label = new Label(composite, SWT.NONE);
        label.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));
        gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
        // A width hint of 150 pixels widens the third column, which also holds the text fields.
        gridData.widthHint = 150;
        label = new Label(composite, SWT.NONE);
        label.setLayoutData(gridData);

        // UserID
        label = new Label(composite, SWT.NONE);
        label.setLayoutData(new GridData());
        label.setText("User ID:");
        userIDText = new Text(composite, SWT.BORDER);
        userIDText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        boolean isRememberUserID = Preference.LOGIN_IS_REMEMBER_USER_ID.getProperty(null).toBoolean();
        if (isRememberUserID) {
            // With no saved settings, the user ID comes from the preference. Otherwise it comes
            // from the settings.
            String userID = dialogSettings == null ? Preference.LOGIN_USER_ID.getProperty(null).toString()
                    : dialogSettings.get(SETTING_USER_ID);
            userIDText.setText(userID);
        }
        userIDText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent evt) {
                // Login is enabled only while the user ID is non-empty; this listener reacts to
                // edits only.
                loginButton.setEnabled(userIDText.getText().length() != 0);
            }
        });

        // Password
        label = new Label(composite, SWT.NONE);
        label.setLayoutData(new GridData());
        label.setText("Password:");
        passwordText = new Text(composite, SWT.BORDER | SWT.PASSWORD);
        passwordText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        return composite;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#okPressed()
     */
    @Override
    public void okPressed() {
        try {
            LoginImpl loginImpl = new LoginImpl(repository, userIDText.getText(), passwordText.getText());
            // Both fields are read before this call, on the dialog's thread, and handed to
            // LoginImpl as plain strings.
            run(true, false, loginImpl);
            // A login that ends without an exception but unsuccessfully leaves the dialog open
            // with no message.
            if (loginImpl.isSuccessful) {
                super.okPressed();
            }
        } catch(Exception e) {
            // Exceptions are logged and shown to the user, and the dialog stays open.
            LOGGER.log(Level.WARNING, e.toString(), e);
            // Shows the wrapped cause when there is one, so a wrapping exception reports the
            // underlying error.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            MessageDialog.openError(getShell(), "Login Failed", cause.toString());
        }
    }

    /** The parent repository to logon into */
    private IRepository repository;

    /** Text area for the userID */
    private Text userIDText;
    /** Text area for the password */
    private Text passwordText;
    /** The login button */
    private Button loginButton;
}
