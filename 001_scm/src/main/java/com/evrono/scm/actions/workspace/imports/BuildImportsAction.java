/*
 * Creates workspace imports for every selected workspace and then opens the new imports node in
 * the repositories view. isValidSelection allows the action only when a workspace is selected and
 * none of the selected workspaces already has imports or is archived. runAction gives each
 * workspace its own CreateWorkspaceImports with the same filter string, runs them all through one
 * CreateCachedObjectImpl, and then hands Expander to PluginUtils.syncExec when the part is a
 * RepositoriesView.
 */
package com.evrono.scm.actions.workspace.imports;

import com.evrono.scm.actions.create.CreateCachedObjectImpl;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.ExecutableAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.views.RepositoryContentProvider;
import com.evrono.scm.views.repositories.RepositoriesView;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.TreeViewer;

/**
 * Action used to build imports into an existing workspace.
 */
public class BuildImportsAction extends ExecutableAction {

    private static final Logger LOGGER = LoggerUtils.getLogger(BuildImportsAction.class);

    public BuildImportsAction() {
        super(2);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.action.ExecutableAction#isValidSelection()
     */
    @Override
    public boolean isValidSelection() throws Exception {
        // A single selected workspace that already has imports or has "wsArchived" set makes the
        // whole selection invalid.
        for (IWorkspace ws : (IWorkspace[]) getAdaptedObjects(IWorkspace.class)) {
            if (ws.getWorkspaceImports() != null) {
                return false;
            } else if (ws.getProperty("wsArchived").toBoolean()) {
                return false;
            }
        }
        // The loop rejects only bad items, so this check still needs at least one adapted
        // workspace before the action is valid.
        return getAdaptedObject(IWorkspace.class) != null;
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.action.ExecutableAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        // Null action data becomes an empty filter, so every creator gets a non-null string.
        String filter = getData() == null ? "" : getData().toString();
        ArrayList<CreateWorkspaceImports> providersList = new ArrayList<CreateWorkspaceImports>();
        for (IWorkspace ws : (IWorkspace[]) getAdaptedObjects(IWorkspace.class)) {
            providersList.add(new CreateWorkspaceImports(ws, filter));
        }
        CreateCachedObjectImpl creator = new CreateCachedObjectImpl(providersList
                .toArray(new CreateWorkspaceImports[providersList.size()]));
        PluginUtils.run(false, creator);
        // Expander casts the part to RepositoriesView, so this check keeps that cast from failing
        // in other parts.
        if (getWorkbenchPart() instanceof RepositoriesView) {
            PluginUtils.syncExec(new Expander());
        }
    }

    /**
     * Expands the imports node of each selected workspace in the repositories view.
     */
    private class Expander implements Runnable {
        @Override
        public void run() {
            try {
                RepositoriesView view = (RepositoriesView) getWorkbenchPart();
                TreeViewer viewer = view.getTreeViewer();
                RepositoryContentProvider contentProvider = (RepositoryContentProvider) viewer.getContentProvider();
                for (IWorkspace ws : (IWorkspace[]) getAdaptedObjects(IWorkspace.class)) {
                    // Only the first IWorkspaceImports child of each workspace is handled, because
                    // of the break.
                    for (Object object : contentProvider.getChildren(ws)) {
                        if (object instanceof IWorkspaceImports) {
                            Object[] importObjects = contentProvider.getChildren(object);
                            // With children, expanding the first child one level also reveals its
                            // parent imports node; an empty node is expanded directly instead.
                            if (importObjects.length > 0) {
                                viewer.expandToLevel(importObjects[0], 1);
                            } else {
                                viewer.expandToLevel(object, 1);
                            }
                            break;
                        }
                    }
                }
            } catch (Exception error) {
                // Errors are logged and not thrown, so a failed expansion does not undo the
                // imports already built.
                LOGGER.log(Level.SEVERE, error.toString(), error);
            }
        }

    }

}
