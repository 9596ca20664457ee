/*
 * Dialog that edits the Jira credentials of the session's current user through an embedded
 * JiraCredentialsPropertyPage. The constructor takes the user from the repository session, so it
 * can throw before any UI exists. createDialogContent binds the page to that user. okPressed
 * commits through the page and closes only on success. cancelPressed reloads the user before
 * closing. Both OK outcomes fire a repository change event.
 */
package com.evrono.scm.actions.repository.setjiracredentials;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.pages.JiraCredentialsPropertyPage;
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

public class SetJiraCredentialsDialog extends DialogWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(SetJiraCredentialsDialog.class);

    private IRepository repository;
    private IUser user;
    private JiraCredentialsPropertyPage jiraUserPropertyPage;

    /**
     * Constructor.
     * 
     * @param shell the parent shell
     * @param repository the repository
     */
    public SetJiraCredentialsDialog(Shell shell, IRepository repository) throws Exception {
        super(shell, true);
        this.repository = repository;
        // The user is captured once here; the page later edits this same object.
        this.user = repository.getSession().getUser();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#getInitialSize()
     */
    @Override
    public Point getInitialSize() {
        // Fixed initial size of 600 by 250 pixels.
        return new Point(600, 250);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#createDialogContent(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogContent(Composite parent) {

        // Initialize the shell
        getShell().setText("RTB - Jira Credentials");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        new GridLayout();
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL,
                SWT.FILL,
                true,
                true));
        composite.setLayout(new GridLayout());

        // The page is created only here, so okPressed relies on the content having been built
        // first.
        this.jiraUserPropertyPage = new JiraCredentialsPropertyPage();
        this.jiraUserPropertyPage.setPropertySource(this.user);
        jiraUserPropertyPage.createContents(composite);

        return composite;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#cancelPressed()
     */
    @Override
    protected void cancelPressed() {

        // A failed refresh is only logged as a warning; the cancel still goes ahead.
        try {
            // Refresh the user
            this.user.refresh();
        }
        catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        super.cancelPressed();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#okPressed()
     */
    @Override
    protected void okPressed() {

        try {
            // When performOk returns false, the page's error is shown under the dialog title, and
            // returning here keeps the dialog open.
            if (!jiraUserPropertyPage.performOk()) {
                MessageDialog.openError(getShell().getText(), jiraUserPropertyPage.getErrorMessage());
                return;
            }

            // Finish the dialog
            super.okPressed();
        }
        catch (Exception e) {
            // Exceptions go to the shared UI handler and the dialog stays open.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            // Fires on every OK press, including a failed or rejected one.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
