/*
 * Lets workspace product references be dropped on a workspace's sources list to create sources
 * from them. Every drop of this type is offered as a copy without checks. After the user confirms,
 * drop_T runs a SourceProductsImpl for the workspace and the references through PluginUtils.run.
 */
package com.evrono.scm.views.dnd;

import org.eclipse.swt.dnd.DND;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.treenode.TreeNodeDropHandler;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceProductReferences;
import com.evrono.scm.views.dnd.impl.SourceProductsImpl;

public class WorkspaceProductReferencesToSourcesList extends
        TreeNodeDropHandler<IWorkspace, ISourceWorkspace, IWorkspaceProductReferences> {
    /**
     * Single shared handler; the private constructor means this is the only instance.
     */
    public static final WorkspaceProductReferencesToSourcesList INSTANCE = new WorkspaceProductReferencesToSourcesList();

    /**
     * Constructor
     */
    private WorkspaceProductReferencesToSourcesList() {
        super(IWorkspace.class, ISourceWorkspace.class, IWorkspaceProductReferences.class, DND.DROP_COPY);
        // Set after the super call so it replaces whatever value the base constructor left; its
        // effect lies in TreeNodeDropHandler.
        isAdaptSource = false;
    }

    @Override
    protected int getDetail_T(IWorkspace workspace, IWorkspaceProductReferences[] workspaceProductReferences)
            throws Exception {
        // No permission, lock or repository check is made, so any selection of this type is
        // accepted as a copy.
        return DND.DROP_COPY;
    }

    @Override
    protected void drop_T(IWorkspace workspace, IWorkspaceProductReferences[] workspaceProductReferences)
            throws Exception {
        if (!PropertyDialog.openWarningConfirmation("Roundtable",
                "Do you want to create Sources for the selected items?",
                SCMPreference.ACTIONS_DND_CREATE_SOURCE_CHECK.getValue(workspace))) {
            // Declining the confirmation creates no sources.
            return;
        }
        PluginUtils.run(true, new SourceProductsImpl(workspace, workspaceProductReferences));
    }
}
