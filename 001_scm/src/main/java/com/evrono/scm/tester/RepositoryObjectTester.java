package com.evrono.scm.tester;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.tester.PropertyTester;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.SCMUtils;

/**
 * This class test propertySource instances of IRepositoryObject
 */
public class RepositoryObjectTester
    extends PropertyTester {
    public enum Property implements Test {
        IsActive {
            @Override
            public boolean run(Object object, Object[] objectArgs, Object expectedValue) throws Exception {
                IRepositoryObject repositoryObject = (IRepositoryObject) object;
                IProperty taskNumberProperty = null;
                if (repositoryObject instanceof ITask) {
                    // Tasks carry their task number under "task-num".
                    taskNumberProperty = repositoryObject.getProperty("task-num");
                }
                // When the receiver adapts to a workspace object, repositoryObject becomes the
                // adapted object; otherwise the receiver is kept.
                IRepositoryObject adaptedObject = (IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspaceObject.class);
                if (adaptedObject instanceof IWorkspaceObject) {
                    repositoryObject = adaptedObject;
                    // When the adapted object is a workspace object, "objTask" replaces any
                    // "task-num" found above.
                    taskNumberProperty = repositoryObject.getProperty("objTask");
                }
                if (repositoryObject == null || taskNumberProperty == null) {
                    return false;
                }
                // isActive gets the adapted object when there is one, so the answer concerns the
                // workspace object rather than the original receiver.
                if (SCMUtils.isActive(repositoryObject, taskNumberProperty) == Boolean.valueOf(expectedValue.toString())) {
                    return true;
                }
                return false;
            }
        },
        UserPermission {
            @Override
            public boolean run(Object object, Object[] objectArgs, Object expectedValue) throws Exception {
                IRepositoryObject repositoryObject = (IRepositoryObject) object;
                // Receivers that do not adapt to a workspace never pass, whatever permission is
                // asked for.
                IWorkspace workspace = (IWorkspace) PluginUtils.adapt(repositoryObject, IWorkspace.class);
                if (workspace == null) {
                    return false;
                }
                // qualified because the enum constant hides the UserPermission type
                return workspace.getUserPermissions().contains(
                    com.evrono.scm.repository.UserPermission.getUserPermission(expectedValue.toString()));
            }
        }
    }

    /************************
     * Constructor
     ************************/
    public RepositoryObjectTester() {
        super(IRepositoryObject.class, true, false, Property.values());
    }
}
