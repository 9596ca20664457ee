/*
 * Logs in to a repository with stored or prompted credentials and handles the server's password
 * warnings. The action is enabled only for a selected repository that is not logged in, and the
 * public doLogin moves work onto the UI thread before calling the private worker. The worker fills
 * name and password callbacks, logs in, and may demand a password change through
 * ChangePasswordDialog. It then keeps or drops stored credentials and retries once stored
 * credentials fail. A change event fires after every attempt.
 */
package com.evrono.scm.actions.repository.login;

import com.evrono.scm.actions.repository.changepassword.ChangePasswordDialog;
import com.evrono.scm.eclipse.credentials.CredentialsProvider;
import com.evrono.scm.eclipse.credentials.ICredentialsProvider;
import com.evrono.scm.eclipse.credentials.LoginCanceledException;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISession;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.login.LoginException;
import com.evrono.scm.util.SCMUtils;

import java.net.URI;
import java.util.logging.Level;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Logs in to a repository
 */
public class LoginAction extends PluginAction {

    /**
     * The ID of this action
     */
    public final static String ID = LoginAction.class.getName();
    /**
     * Set by isValidSelection and read by runAction.
     */
    private IRepository repository;

    /**
     * Constructor
     */
    public LoginAction() {
        super(4);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() {
        this.repository = (IRepository)getAdaptedObject(IRepository.class);
        if (this.repository == null) {
            return false;
        }

        // Disable if already logged in
        if (SCMUtils.isLoggedIn(this.repository)) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() {
        doLogin(getShell(), this.repository);
    }

    /**
     * Perform a login using the active shell
     * 
     * @param repository The repository
     */
    public static void doLogin(IRepository repository) {
        // No login is started while the workbench is shutting down.
        if (PluginUtils.getWorkbench().isClosing()) {
            return;
        }
        // A null current display means a non-UI thread, and syncExec blocks that caller until the
        // login finishes on the UI thread.
        if (Display.getCurrent() == null) {
            Display.getDefault().syncExec(new Runnable() {

                @Override
                public void run() {
                    LoginAction.doLogin(Display.getCurrent().getActiveShell(), repository);
                }
            });
        } else {
            doLogin(Display.getCurrent().getActiveShell(), repository);
        }
    }

    private static void doLogin(Shell shell, IRepository repository) {
        try {
            URI uri = repository.getURI();
            // get the callbacks providing the username and password
            Callback[] callbacks = CredentialsProvider.getCallbacks(uri);
            // get the credentials provider
            ICredentialsProvider credentialsProvider = CredentialsProvider.getProvider();
            // ask for the callbacks
            credentialsProvider.getCredentials(uri, callbacks);
            // Assumes the callbacks come as name then password, so a different layout raises a
            // ClassCastException that the outer catch only logs.
            NameCallback nameCallback = (NameCallback)callbacks[0];
            PasswordCallback passwordCallback = (PasswordCallback)callbacks[1];
            ISession session = repository.getSession();
            boolean logoutForced = false;
            boolean passwordChanged = false;

            try {
                session.login(nameCallback.getName(), new String(passwordCallback.getPassword()));
                if (session.getPasswordErrorText() != null) {
                    // The dialog opens only if the user accepts the warning, and declining either
                    // step ends in a forced logout.
                    if (!MessageDialog.openWarningConfirmation("Roundtable", session.getPasswordErrorText())
                            || (new ChangePasswordDialog(PluginUtils.getActiveShell(), repository).open() != Window.OK)) {
                        // to force to logout
                        logoutForced = true;
                        // The null message means the catch shows no error, and logoutForced stops
                        // the credential removal and retry.
                        throw new LoginException(null, Level.SEVERE);
                    }
                    passwordChanged = true;
                }
                // Credentials are kept only when the system allows local credentials and the
                // password was not just changed; otherwise any stored ones are removed.
                if (repository.getSystemInfo().isAllowLocalCredentials() && !passwordChanged) {
                    // save the credentials
                    credentialsProvider.setCredentials(uri, callbacks);
                } else {
                    if (credentialsProvider.hasCredentials(uri)) {
                        credentialsProvider.removeCredentials(uri);
                    }
                }
            } catch (LoginException e) {
                // A session that logged in but failed the password check is logged out here.
                if (session.isLoggedIn()) {
                    session.logout();
                }
                // remove the credentials
                if (!logoutForced && credentialsProvider.hasCredentials(uri)) {
                    // Each retry first removes the stored entry, so the recursion repeats only
                    // while credentials keep being stored, and otherwise the error message is
                    // shown.
                    credentialsProvider.removeCredentials(uri);
                    // try to login again
                    doLogin(shell, repository);
                } else if (e.getMessage() != null) {
                    // show the error, if there is one
                    MessageDialog.open("Roundtable - Login", e.getMessage(), e.getLevel());
                }
            } finally {
                // clear the password
                passwordCallback.clearPassword();
            }
        } catch (LoginCanceledException e) {
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        } finally {
            // Fires on success, failure and cancel, and a retried login fires it again from its
            // own call.
            RepositoryEventProvider.fireChange(LoginAction.class);
        }
    }
}
