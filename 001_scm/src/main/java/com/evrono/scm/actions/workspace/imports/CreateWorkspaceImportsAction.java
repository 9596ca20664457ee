/*
 * Creates workspace imports for every selected workspace and, when run from the repositories view,
 * expands the new entries. The selection check requires each selected workspace to allow imports,
 * to have no imports yet and not to be archived. runAction then builds one CreateWorkspaceImports
 * per workspace, using the action data as the filter, and creates them all in one
 * CreateCachedObjectImpl run. Afterwards it hands the Expander to PluginUtils.syncExec.
 */
package com.evrono.scm.actions.workspace.imports;

import com.evrono.scm.actions.create.CreateCachedObjectImpl;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.ExecutableAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.views.RepositoryContentProvider;
import com.evrono.scm.views.repositories.RepositoriesView;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.TreeViewer;

public class CreateWorkspaceImportsAction extends ExecutableAction {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateWorkspaceImportsAction.class);

    /**
     * Constructor
     */
    public CreateWorkspaceImportsAction() {
        super(2);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.ExecutableAction#isValidSelection()
     */
    public boolean isValidSelection() throws Exception {
        IWorkspace[] workspaces;
        workspaces = (IWorkspace[]) getAdaptedObjects(IWorkspace.class);
        // A single failing workspace disables the action for the whole selection.
        for (IWorkspace workspace : workspaces) {
            // The user must have import permission
            if (!workspace.getUserPermissions().contains(UserPermission.IMPORT)) {
                return false;
            }
            // The workspace must not already have an import
            if (workspace.getWorkspaceImports() != null) {
                return false;
            }
            // The workspace must not be archived
            if (workspace.getProperty("wsArchived").toBoolean()) {
                return false;
            }
        }
        // The loop accepts an empty array, so enabling also depends on a single adapted workspace
        // being found here.
        return getAdaptedObject(IWorkspace.class) != null;
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        // Missing action data becomes an empty filter rather than the text "null".
        String filter = (getData() == null) ? "" : getData().toString();
        ArrayList<CreateWorkspaceImports> list = new ArrayList<CreateWorkspaceImports>();
        for (IWorkspace workspace : (IWorkspace[]) getAdaptedObjects(IWorkspace.class)) {
            list.add(new CreateWorkspaceImports(workspace, filter));
        }
        // All imports are passed together, so one operation creates them.
        CreateCachedObjectImpl impl = new CreateCachedObjectImpl(list.toArray(new CreateWorkspaceImports[list.size()]));
        PluginUtils.run(false, impl);
        // Expanding applies only when the action came from the repositories view, which the
        // Expander casts the part to.
        if (getWorkbenchPart() instanceof RepositoriesView) {
            PluginUtils.syncExec(new Expander());
        }
    }

    /**
     * Expands the newly created workspace imports in the repositories view.
     */
    private class Expander implements Runnable {

        /*
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            try {
                RepositoriesView view = (RepositoriesView) getWorkbenchPart();
                TreeViewer viewer = view.getTreeViewer();
                RepositoryContentProvider provider = (RepositoryContentProvider) viewer.getContentProvider();
                for (IWorkspace workspace : (IWorkspace[]) getAdaptedObjects(IWorkspace.class)) {
                    Object[] objects = provider.getChildren(workspace);
                    for (Object object : objects) {
                        // Only the first imports child of each workspace is handled. If it has
                        // children, its first child is opened one level; otherwise the imports
                        // node itself is. For example, workspace children [module, imports] with
                        // imports children [a, b] expand a.
                        if (object instanceof IWorkspaceImports) {
                            Object[] children = provider.getChildren(object);
                            if (children.length > 0) {
                                viewer.expandToLevel(children[0], 1);
                            } else {
                                viewer.expandToLevel(object, 1);
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are only logged, so a failed expansion never undoes the created imports.
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
    }
}
