/*
 * Decides whether an import filter may be deleted, judged from its owning workspace. The single
 * Deletable test ignores its expected value and returns the verdict itself.
 */
package com.evrono.scm.tester;

import com.evrono.scm.eclipse.tester.PropertyTester;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportFilter;
import com.evrono.scm.repository.UserPermission;

/**
 * This class tests IWorkspaceImportFilter propertySource instances
 */
public class WorkspaceImportFilterTester
    extends PropertyTester {
    public enum Property implements Test {
        Deletable {
            @Override
            public boolean run(Object object, Object[] objectArgs, Object expectedValue) throws Exception {
                IWorkspaceImportFilter workspaceImportFilter = (IWorkspaceImportFilter) object;
                IWorkspace workspace = workspaceImportFilter.getWorkspace();
                // An import lock refuses deletion before permissions are looked at. Only a
                // workspace that is not import-locked and whose user permissions include IMPORT
                // gives true.
                if (workspace.getLock() == IWorkspace.Lock.Import) {
                    return false;
                }
                if (!workspace.getUserPermissions().contains(UserPermission.IMPORT)) {
                    return false;
                }
                return true;
            }
        }
    }

    /************************
     * Constructor
     ************************/
    public WorkspaceImportFilterTester() {
        super(IWorkspaceImportFilter.class, true, false, Property.values());
    }
}
