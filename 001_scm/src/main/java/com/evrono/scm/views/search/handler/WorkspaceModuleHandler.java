/*
 * Supplies the search field with workspace modules. A single adaptable is adapted to one module,
 * while an adaptable that adapts to a workspace yields all that workspace's modules, wrapped
 * together with the original adaptable.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.views.search.SearchFieldHandler;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Implements the SearchFieldHandler for IWorkspaceModule objects.
 */
public class WorkspaceModuleHandler extends SearchFieldHandler {

    @Override
    protected Object getObject(IAdaptable adaptable) {
        return PluginUtils.adapt(adaptable, IWorkspaceModule.class);
    }

    @Override
    protected Object[] getObjectsFor(IAdaptable adaptable) throws Exception {
        IWorkspace workspace = (IWorkspace) PluginUtils.adapt(adaptable, IWorkspace.class);
        if (workspace != null) {
            return wrap(IWorkspaceModule.class, workspace.getWorkspaceModules(), adaptable);
        }
        // When no workspace is obtained, null is returned rather than an empty array.
        return null;
    }
}
