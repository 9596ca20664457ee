/*
 * Logs the user out of a selected repository: isValidSelection stores the adapted repository and
 * enables the action only while its session is logged in, and run then logs out that stored
 * repository, so isValidSelection must be called first.
 */
package com.evrono.scm.actions.login;

import com.evrono.scm.actions.ObjectAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISession;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.ui.UIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents an action to logout from a repository
 */
public class LogoutAction extends ObjectAction {

	public static final String ID = LogoutAction.class.getName();
	private static final Logger LOGGER = Logger.getLogger(ID);
	private IRepository repository;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.evrono.scm.actions.ObjectAction#isValidSelection()
	 */
	@Override
	public boolean isValidSelection() {
		// The field set here is the one run uses later.
		repository = getAdaptedObject(IRepository.class);
		if (repository == null) {
			return false;
		}
		ISession session = repository.getSession();
		if (!session.isLoggedIn()) {
			return false;
		}
		return true;
	}

	@Override
	protected void run() {
		try {
			repository.getSession().logout();
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, e.toString(), e);
			UIUtils.display(e);
		}
		// Listeners are notified even when logout threw.
		RepositoryEventProvider.fireChange(this.getClass());
	}
}
