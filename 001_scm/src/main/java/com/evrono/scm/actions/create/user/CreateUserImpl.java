/*
 * Performs the creation of a user as a workspace operation, showing its label as a progress
 * subtask and setting a flag that the dialog checks after the run.
 */
package com.evrono.scm.actions.create.user;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * This class performs the operation needed to create the User.
 */
class CreateUserImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateUserImpl.class.getName());
    private CreateUser user;
    /**
     * Becomes true only after add returns without throwing.
     */
    boolean isSuccessful;

    /**
     * Constructor
     * 
     * @param user The user to be created
     */
    CreateUserImpl(CreateUser user) {
        this.user = user;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {

        // Unknown total work, so progress is indeterminate.
        progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
        progressMonitor.subTask("Creating User " + RepositoryLabelProvider.getObjectText(user));
        try {
            user.add();
            isSuccessful = true;
        } catch (Exception e) {
            // Handled locally instead of propagated, so run does not fail and callers rely on
            // isSuccessful.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
        }
    }
}
