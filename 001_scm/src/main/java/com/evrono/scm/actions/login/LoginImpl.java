package com.evrono.scm.actions.login;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISession;
import com.evrono.scm.repository.login.LoginException;
import com.evrono.scm.util.ui.MessageDialog;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Represents a long running login process
 */
class LoginImpl implements IRunnableWithProgress {

	private IRepository repository;
	private String userID;
	private String password;
	/**
	 * LoginDialog reads this flag after run() returns. It becomes true only when login() completes
	 * without a LoginException.
	 */
	boolean isSuccessful;

	/**
	 * Constructs a LoginImpl object
	 * 
	 * @param repository The repository to log in to
	 * @param userID The user's ID
	 * @param password The password
	 */
	LoginImpl(IRepository repository, String userID, String password) {
		this.repository = repository;
		this.userID = userID;
		this.password = password;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void run(IProgressMonitor progressMonitor) throws InterruptedException {
		progressMonitor.beginTask("Logging in...", IProgressMonitor.UNKNOWN);
		try {
			ISession session = repository.getSession();
			session.login(userID, password);
			isSuccessful = true;
		} catch (LoginException e) {
			String message = e.getMessage();
			if (e.isInvalidServer()) {
				// build a custom message including the supported versions
				String unsupportedVersion = message;
				String supportedVersions = "";
				for (String version : ISession.SERVER_VERSIONS) {
					supportedVersions += "\n   " + version;
				}
				message = SCMPlugin.getInstance().getName() + " " + SCMPlugin.getInstance().getVersion() +
					" does not support Roundtable TSMS server version " + unsupportedVersion + ".\n\n";
				message += "The following Roundtable TSMS server versions are supported:" + supportedVersions;
			}
			// The error is shown from inside the runnable, at the severity level carried by the
			// exception. Exceptions other than LoginException propagate to the caller.
			MessageDialog.open("Roundtable - Login", message, e.getLevel());
		} finally {
			// The monitor is ended in finally, so this also happens when an unexpected exception
			// escapes.
			progressMonitor.done();
		}
	}
}
