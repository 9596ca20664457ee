/*
 * Adds a batch of users to a security group in one call, as an Eclipse workspace operation that
 * reports a single unit of work. Failures go to UIUtils.handle, and the monitor is closed and a
 * change event fired in every case.
 */
package com.evrono.scm.views.dnd.impl;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class SecurityGroupUsersImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(SecurityGroupUsersImpl.class);
    private ISecurityGroup securityGroup;
    private IUser[] users;

    public SecurityGroupUsersImpl(ISecurityGroup securityGroup, IUser... users) {
        this.securityGroup = securityGroup;
        this.users = users;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {
        try {
            progressMonitor.beginTask("Adding Users", 1);
            RepositoryEventProvider.clear(securityGroup);
            // All users are passed in one call. If it throws, worked(1) is skipped, but done() and
            // fireChange still run in finally.
            securityGroup.addUsers(users);
            progressMonitor.worked(1);
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
