package com.evrono.scm.eclipse.team.ui.actions;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.mapping.ContainerMapping;
import com.evrono.scm.eclipse.team.mapping.IContainerMapping;
import com.evrono.scm.eclipse.team.mapping.IFileMapping;
import com.evrono.scm.eclipse.team.mapping.IResourceMapping;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;

/**
 * Wraps the common logic for nodes that have item mapping
 * @param <M> a type of resource mapping
 * @param <N> a type of RTBNode
 */
public abstract class ResourceMappingAction<M extends IResourceMapping, N extends IRTBNode> extends PluginAction {

    private Class<M> mType;
    private Class<N> nType;
    /**
     * Both fields are filled by isValidSelection and read by runAction, so runAction depends on a
     * prior validation of the same selection.
     */
    private M resourceMapping;
    private N node;

    /**
     * Constructs a ResourceMappingAction for a single selection
     * @param mType the resource mapping type
     * @param nType the node type
     */
    protected ResourceMappingAction(Class<M> mType, Class<N> nType) {
        super(SWT.SINGLE);
        this.mType = mType;
        this.nType = nType;
    }

    /**
     * Constructs a ResourceMappingAction for a single selection
     * @param workbenchPart the part that owns the action
     * @param mType the resource mapping type
     * @param nType the node type
     */
    protected ResourceMappingAction(IWorkbenchPart workbenchPart, Class<M> mType, Class<N> nType) {
        super(SWT.SINGLE, workbenchPart);
        this.mType = mType;
        this.nType = nType;
    }

    /**
     * @return the current M
     */
    protected M getResourceMapping() {
        return this.resourceMapping;
    }

    /**
     * @return the current node
     */
    protected N getNode() {
        return this.node;
    }

    /**
     * @return the default action label to be used when no mapping exists
     */
    protected String getActionLabel() {
        return "Resource...";
    }

    /**
     * @param resourceMapping the M
     * @return the action label to be used for the selected mapping
     */
    protected String getActionLabel(M resourceMapping) {
        return RTBTeamUIUtils.getResourceDescription(resourceMapping.getResource());
    }

    /**
     * @param node the selected node
     * @return the action label to be used when no mapping exists
     */
    protected String getActionLabel(N node) {
        return getActionLabel();
    }

    /**
     * @param resourceMapping result of discovering the mapping in the super class
     * @return whether the selection is valid
     */
    protected boolean isValidSelection(M resourceMapping) {
        return true;
    }

    /**
     * @param node result of discovering the selected node in the super class
     * @return whether the selection is valid
     */
    protected boolean isValidSelection(N node) {
        return true;
    }

    @Override
    protected boolean isValidSelection() {
        // The label is reset first, so a rejected selection does not keep the label of the
        // previous one.
        getAction().setText(getActionLabel());
        // An existing mapping takes precedence. The node is only consulted when the selection does
        // not adapt to M.
        this.resourceMapping = getAdaptedObject(mType);
        if (this.resourceMapping != null) {
            if (!isValidSelection(this.resourceMapping)) {
                return false;
            }
            getAction().setText(getActionLabel(this.resourceMapping));
            return true;
        } else {
            // Reaching here leaves resourceMapping null, which makes runAction build a mapping
            // from this node.
            this.node = getAdaptedObject(nType);
            if (this.node != null) {
                if (!isValidSelection(this.node)) {
                    return false;
                }
                getAction().setText(getActionLabel(this.node));
                return true;
            }
        }
        return false;
    }

    /**
     * @param node the corresponding Item
     * @return the M or null, as determined by {@link #createFileMapping(IRTBFileNode)} or
     *         {@link #createContainerMapping(IRTBFolderNode)} respectively.
     */
    protected M createResourceMapping(N node) {
        // Anything that is not a folder is cast to IRTBFileNode. mType.cast throws if a non-null
        // result is not an M.
        if (node instanceof IRTBFolderNode) {
            return this.mType.cast(createContainerMapping((IRTBFolderNode) node));
        } else {
            return this.mType.cast(createFileMapping((IRTBFileNode) node));
        }
    }

    /**
     * @param folderNode the folder to map to
     * @return the IContainerMapping but prompts for a container by default
     */
    protected IContainerMapping createContainerMapping(IRTBFolderNode folderNode) {
        // Passing false keeps the user from typing a new container name; only existing containers
        // can be chosen.
        ContainerSelectionDialog dialog = new ContainerSelectionDialog(getShell(), PluginUtils.getWorkspaceRoot(),
                false, "My Message");
        dialog.open();
        Object[] result = dialog.getResult();
        // Cancelling leaves the result null, so no mapping is made. Only the first chosen path is
        // used.
        if (result != null && result.length != 0) {
            IContainer container = PluginUtils.getContainer((IPath) result[0]);
            return new ContainerMapping(container, folderNode);
        }
        return null;
    }

    /**
     * @param fileNode the fileNode to map to
     * @return the IFileMapping, null by default
     */
    protected IFileMapping createFileMapping(IRTBFileNode fileNode) {
        // By default file nodes get no mapping, so run is skipped unless a subclass overrides
        // this.
        return null;
    }

    @Override
    protected final void runAction() {
        if (this.resourceMapping == null) {
            // Create a new resourceMapping based on the selected node
            this.resourceMapping = createResourceMapping(this.node);
        }
        if (this.resourceMapping != null) {
            run(this.resourceMapping);
        }
    }

    /**
     * Run the actions on a coerced instance of M
     * 
     * @param resourceMapping the coerced folder mapping instance
     */
    protected abstract void run(M resourceMapping);
}
