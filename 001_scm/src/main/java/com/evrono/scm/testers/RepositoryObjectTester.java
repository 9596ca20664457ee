/*
 * Evaluates two tests on repository objects. IsActive compares whether an object's task is active
 * with the expected boolean, and UserPermission checks whether the object's workspace grants the
 * permission named by the expected value. Both tests are reached through PropertyTester.run under
 * the IRepositoryObject namespace, and exceptions, such as a receiver of another type, are logged
 * and give false.
 */
package com.evrono.scm.testers;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.RTBUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RepositoryObjectTester extends PropertyTester {

    private static final Logger LOGGER = Logger.getLogger(RepositoryObjectTester.class.getName());
    public static final String IS_ACTIVE = "IsActive";
    public static final String USER_PERMISSION = "UserPermission";

    @Override
    public String getNameSpace() {
        return IRepositoryObject.class.getName();
    }

    @Override
    public String[] getProperties() {
        return new String[] { IS_ACTIVE, USER_PERMISSION };
    }

    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        try {
            IRepositoryObject object = (IRepositoryObject) receiver;
            if (property.equals(IS_ACTIVE)) {
                boolean isActive;
                IProperty taskNumberProp = null;
                if (object instanceof ITask) {
                    // Only tasks read their number from "task-num"; other receivers start with no
                    // task-number property.
                    taskNumberProp = object.getProperty("task-num");
                }
                // When the receiver has an IWorkspaceObject adapter, it replaces the receiver and
                // its "objTask" overrides any task number read above.
                IWorkspaceObject workspaceObject = (IWorkspaceObject) object.getAdapter(IWorkspaceObject.class);
                if (workspaceObject != null) {
                    object = workspaceObject;
                    taskNumberProp = object.getProperty("objTask");
                }
                // Both the receiver and a task-number property are required; otherwise the test is
                // false.
                if (object == null || taskNumberProp == null) {
                    return false;
                } else {
                    isActive = RTBUtils.isActive(object, taskNumberProp);
                    // Boolean.valueOf is true only for "true", ignoring case, so any other
                    // expected value counts as false; for example, expected "yes" matches an
                    // inactive object.
                    if (isActive != Boolean.valueOf(expectedValue.toString()).booleanValue()) {
                        return false;
                    }
                }
            } else if (property.equals(USER_PERMISSION)) {
                IWorkspace workspace = (IWorkspace) object.getAdapter(IWorkspace.class);
                // A receiver with no IWorkspace adapter makes this dereference throw, and the
                // catch turns that into false.
                return workspace.getUserPermissions().contains(UserPermission.getUserPermission(expectedValue.toString()));
            } else {
                return false;
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
        // Reached only by IsActive when the activity matched the expected value; every other path
        // has already returned.
        return true;
    }
}
