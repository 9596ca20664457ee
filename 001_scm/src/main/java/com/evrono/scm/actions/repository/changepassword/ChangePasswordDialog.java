/*
 * Shows a password-mode user property page for the session's current user and applies the change
 * through that page. Building the content blanks the user's Password property, cancelling
 * refreshes the user to undo that, and OK commits through the page's performOk. On success it
 * clears the cached user, drops the stored credentials for the repository URI and closes. A
 * repository change event fires after every OK attempt, whether it succeeds or fails.
 */
package com.evrono.scm.actions.repository.changepassword;

import com.evrono.scm.eclipse.credentials.CredentialsProvider;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.pages.UserPropertyPage;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog box used for changing passwords
 */
public class ChangePasswordDialog extends DialogWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(ChangePasswordDialog.class);
    private IRepository repository;
    private IUser user;
    private UserPropertyPage userPropertyPage;

    /**
     * Constructor
     * 
     * @param parent
     * @param repository
     */
    public ChangePasswordDialog(Shell parent, IRepository repository) throws Exception {
        super(parent, true);
        this.repository = repository;
        // The user is taken from the session right away, so the constructor fails if there is no
        // session user, and the dialog edits this same object in place.
        this.user = repository.getSession().getUser();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#getInitialSize()
     */
    @Override
    public Point getInitialSize() {
        return new Point(400, 300);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#createDialogContent(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogContent(Composite parent) {
        getShell().setText("RTB - Change Password");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 10;
        gridLayout.marginWidth = 10;
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(gridLayout);

        // clear the password and create the password property page
        this.user.getProperty("Password").set("");
        // The page edits the shared user object directly, which is why cancel must refresh it.
        this.userPropertyPage = new UserPropertyPage(UserPropertyPage.Type.PASSWORD);
        this.userPropertyPage.setPropertySource(this.user);
        this.userPropertyPage.createContents(composite);
        return composite;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#cancelPressed()
     */
    @Override
    protected void cancelPressed() {
        try {
            // reload the user, since we cleared the password
            this.user.refresh();
        } catch (Exception e) {
            // A failed refresh is only logged, and the dialog still closes.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        super.cancelPressed();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {
        try {
            // try to change the password
            if (!this.userPropertyPage.performOk()) {
                // A rejected change leaves the dialog open so the user can correct the input.
                MessageDialog.openError(getShell().getText(), this.userPropertyPage.getErrorMessage());
                return;
            }
            // clear the user from the cache to ensure that
            // any subsequent requests for user information provide updated data
            RepositoryEventProvider.clear(this.user);

            // Remove the credentials
            CredentialsProvider.getProvider().removeCredentials(this.repository.getURI());
            // Dropping the saved credentials means the next login has to be entered by hand rather
            // than using the old password.
            super.okPressed();
        } catch (Exception e) {
            // Any failure keeps the dialog open after reporting it.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
            return;
        } finally {
            // Runs even after the early return on a rejected change.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
