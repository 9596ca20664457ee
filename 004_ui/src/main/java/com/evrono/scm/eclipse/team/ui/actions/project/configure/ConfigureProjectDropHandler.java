/*
 * Handles drops of workspace resources onto an RTB folder node. When every dropped resource is a
 * project, it opens the description wizard that shares those projects under the target folder.
 */
package com.evrono.scm.eclipse.team.ui.actions.project.configure;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.dnd.DND;

/**
 * Implements a drop to configure resources onto a IRTBFolderNode
 */
public class ConfigureProjectDropHandler extends DNDObjectDropHandler<IRTBFolderNode, IResource> {

    /**
     * Constructor for ConfigureProjectDropHandler.
     */
    public ConfigureProjectDropHandler() {
        super(IRTBFolderNode.class, IResource.class, DND.DROP_COPY);
        isAdaptSource = false;
    }

    @Override
    protected int getDetail(IRTBFolderNode targetFolderNode, IResource[] resources) {
        // Reports a copy for every target and resource set, matching the single operation given to
        // the constructor.
        return DND.DROP_COPY;
    }

    @Override
    public void drop(IRTBFolderNode targetFolderNode, IResource[] resources) {
        IProject[] projects = new IProject[resources.length];
        for (int i = 0; i < resources.length; ++i) {
            // One non-project resource aborts the whole drop before any wizard opens; for example,
            // a project dropped together with a file does nothing.
            if (!(resources[i] instanceof IProject)) {
                return;
            }
            projects[i] = (IProject) resources[i];
        }
        WizardDialog wizardDialog = new WizardDialog(PluginUtils.getActiveShell(), new ConfigureProjectDNDWizard(
                targetFolderNode, projects));
        wizardDialog.open();
    }
}
