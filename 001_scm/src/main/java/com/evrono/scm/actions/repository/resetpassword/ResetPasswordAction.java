/*
 * Resets another user's password, allowed only for administrators. isValidSelection requires a
 * selected repository whose own adapted user is an administrator. runAction takes the target user
 * from the selection and asks for confirmation. It then calls the reset through a user proxy,
 * shows any returned error, and otherwise refreshes the user and reports success.
 */
package com.evrono.scm.actions.repository.resetpassword;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.proxy.rtbUserProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;

public class ResetPasswordAction extends PluginAction {

    private IRepository repository;

    /** Constructor. */
    public ResetPasswordAction() {
        super(4);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        this.repository = (IRepository) getAdaptedObject(IRepository.class);
        if (this.repository == null) {
            return false;
        }
        // The administrator check applies to the user adapted from the repository, not to the user
        // whose password runAction resets.
        IUser user = (IUser) PluginUtils.adapt(this.repository, IUser.class);
        if (user == null || !user.isAdministrator()) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {

        IUser user = (IUser) getAdaptedObject(IUser.class);
        String userId = user.getID();
        // Declining returns before a proxy is created, so nothing needs releasing.
        if (!MessageDialog.openQuestion("Roundtable", "Reset password for user '" + userId + "'?")) {
            return;
        }
        rtbUserProxy userProxy = user.proxies().createAO_rtbUserProxy();
        try {
            ErrorHolder errorHolder = new ErrorHolder();
            LOGGER.fine("rtbUserProxy.rtbResetUserPassword(" + userId + ")");
            // Holds the lock on the user's proxies object during the call, so it cannot overlap
            // other code that synchronizes on that same object.
            synchronized (user.proxies()) {
                userProxy.rtbResetUserPassword(userId, errorHolder);
            }
            // A true result ends the action without refreshing the user or showing the success
            // message.
            if (errorHolder.displayError("Roundtable - Reset Password")) {
                return;
            }
            // Refresh the user
            user.refresh();
            MessageDialog.openInformation("Roundtable", "Password reset for user '" + userId + "'.");
        } finally {
            // Releases the proxy on every path: success, error return or exception.
            userProxy._release();
        }
    }
}
