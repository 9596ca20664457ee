package com.evrono.scm.actions.login;

import com.evrono.scm.actions.ObjectAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISession;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Represents an action to login to a repository
 */
public class LoginAction extends ObjectAction {

	public static final String ID = LoginAction.class.getName();
	private IRepository repository;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.evrono.scm.actions.ObjectAction#isValidSelection()
	 */
	@Override
	public boolean isValidSelection() {
		// The adapted repository is cached here, and run() uses this field. This means run()
		// relies on isValidSelection() having been called first and having returned true.
		repository = getAdaptedObject(IRepository.class);
		if (repository == null) {
			return false;
		}
		ISession session = repository.getSession();
		if (session.isLoggedIn()) {
			return false;
		}
		return true;
	}

	@Override
	protected void run() {
		doLogin(getShell(), repository);
		RepositoryEventProvider.fireChange(this.getClass());
	}

	/**
	 * Prompts the user with a login dialog, on the UI thread
	 * 
	 * @param repository The repository to log in to
	 */
	public static void doLogin(final IRepository repository) {
		// Display.getCurrent() is null off the UI thread. syncExec blocks the caller until the
		// dialog has closed, so the login is settled when doLogin returns.
		if (Display.getCurrent() == null) {
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					// Inside syncExec this runs on the UI thread, so getCurrent() is not null
					// here.
					doLogin(Display.getCurrent().getActiveShell(), repository);
				}
			});
		} else {
			doLogin(Display.getCurrent().getActiveShell(), repository);
		}
	}

	/**
	 * Prompts the user with a login dialog
	 * 
	 * @param shell The parent shell
	 * @param repository The repository to log in to
	 */
	private static void doLogin(Shell shell, IRepository repository) {
		LoginDialog loginDialog = new LoginDialog(shell, repository);
		loginDialog.open();
	}
}
