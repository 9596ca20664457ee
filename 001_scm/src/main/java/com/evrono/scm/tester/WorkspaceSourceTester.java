/*
 * Tests whether the user permissions of the workspace behind an ISource include the permission
 * named by the test's expected value.
 */
package com.evrono.scm.tester;

import com.evrono.scm.eclipse.tester.PropertyTester;
import com.evrono.scm.repository.ISource;

/**
 * This class tests ISource propertySource instances
 */
public class WorkspaceSourceTester
    extends PropertyTester {
    public enum Property implements Test {
        UserPermission {
            @Override
            public boolean run(Object object, Object[] objectArgs, Object expectedValue) throws Exception {
                // The receiver is cast, not adapted, so it must itself be an ISource.
                ISource source = (ISource) object;
                // qualified because the enum constant hides the UserPermission type
                return source.getWorkspace().getUserPermissions().contains(
                    com.evrono.scm.repository.UserPermission.getUserPermission(expectedValue.toString()));
            }
        }
    }

    /************************
     * Constructor
     ************************/
    public WorkspaceSourceTester() {
        super(ISource.class, true, false, Property.values());
    }
}
