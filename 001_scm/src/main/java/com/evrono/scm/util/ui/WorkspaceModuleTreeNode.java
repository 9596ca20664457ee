/*
 * Tree node for workspace modules that builds its child list lazily on the first getChildren call
 * and caches it. Hierarchy building creates nodes of this same type, so each module node can add
 * its module's workspace groups and default-group objects after its subnodes.
 */
package com.evrono.scm.util.ui;

import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.ui.view.ITreeNode;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceModule;

import java.util.ArrayList;

public class WorkspaceModuleTreeNode extends HierachicalTreeNode implements IContextReference, ITreeNode {

    private boolean isInitialized;

    public WorkspaceModuleTreeNode(IWorkspace workspace) {
        super(workspace, IWorkspaceModule.class);
    }

    private WorkspaceModuleTreeNode() {
        super(IWorkspaceModule.class);
    }

    @Override
    protected HierachicalTreeNode createNode() {
        return new WorkspaceModuleTreeNode();
    }

    @Override
    public boolean hasChildren() throws Exception {
        // Before initialization the node claims to have children, so the viewer offers expansion
        // without loading anything yet.
        return isInitialized ? super.hasChildren() : true;
    }

    @Override
    public Object[] getChildren() throws Exception {
        /*
         * Optimization used to delay initialization until accessible.
         */
        if (isInitialized) {
            return children;
        }
        /*
         * Initialize
         */
        IWorkspaceModule workspaceModule = (IWorkspaceModule)getObject();
        if (workspaceModule != null) {
            ArrayList all = new ArrayList();
            JavaUtils.addAll(all, nodes.toArray());
            // Resulting order: subnodes first, then the module's workspace groups, then the
            // objects of its default workspace group.
            JavaUtils.addAll(all, workspaceModule.getWorkspaceGroups());
            JavaUtils.addAll(all, workspaceModule.getDefaultWorkspaceGroup().getWorkspaceObjects());
            children = all.toArray();
        } else {
            children = nodes.toArray();
        }
        // Set only after building succeeds, so an exception above leaves the node uninitialized
        // and the next call tries again.
        isInitialized = true;
        return children;
    }
}
