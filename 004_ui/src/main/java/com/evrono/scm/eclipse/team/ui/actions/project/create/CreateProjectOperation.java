package com.evrono.scm.eclipse.team.ui.actions.project.create;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.synchronize.operation.Checkout;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPreference;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.decorator.RTBDecoratorProperty;
import com.evrono.scm.eclipse.ui.CancelException;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.team.ui.TeamOperation;

/**
 * Defines an operation used to create the RTB Project
 */
public class CreateProjectOperation extends TeamOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateProjectOperation.class);
    /** Holds the folder nodes to checkout */
    private ArrayList<IRTBFolderNode> folderNodes;
    /**
     * Kept in step with folderNodes: the label at index i belongs to the folder at index i.
     */
    private ArrayList<String> decoratorLabels;

    /**
     * Constructor
     * 
     * @param nodes one or more roundtable nodes used to create the RTB Project
     * @throws Exception if an error occurs
     */
    public CreateProjectOperation(Object... nodes) throws Exception {
        super(null, null);
        folderNodes = new ArrayList<IRTBFolderNode>();
        decoratorLabels = new ArrayList<String>();
        for (Object node : nodes) {
            IRTBFolderNode folderNode = PluginUtils.adapt(node, IRTBFolderNode.class);
            // Objects that do not adapt are dropped together with their label, so both lists keep
            // the same length.
            if (folderNode != null) {
                folderNodes.add(folderNode);
                // The label is read from the original selected object, not from the adapted folder
                // node.
                decoratorLabels.add(RTBDecoratorProperty.getLabel(node));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean canRunAsJob() {
        return true;
    }

    /**
     * @return the name of the Job
     */
    public String getJobName() {
        StringBuffer sb = new StringBuffer();
        sb.append("Creating ");
        // One folder with path "A" gives "Creating A from RTB". Zero or several folders give
        // "Creating projects from RTB".
        sb.append(folderNodes.size() == 1 ? folderNodes.get(0).getPath() : "projects");
        sb.append(" from RTB");
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    public ISchedulingRule getSchedulingRule() {
        return PluginUtils.getWorkspaceRoot();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(IProgressMonitor progressMonitor) {
        try {
            for (int i = 0; i < folderNodes.size(); i++) {
                // Cancellation is checked only between folders, so a checkout already in progress
                // runs to its end.
                if (progressMonitor.isCanceled()) {
                    // CancelException is caught by the handler below like any other failure.
                    // Projects made before it stay in the workspace.
                    throw new CancelException();
                }
                IRTBFolderNode folderNode = folderNodes.get(i);
                String decoratorLabel = decoratorLabels.get(i);
                // name the project after the selected RTB Folder
                IProject project = PluginUtils.getProject(folderNode.getPath());
                /*
                 * If the project already exists we do not continue with the checkout and inform the user
                 */
                if (!project.exists()) {
                    // create and open the project first
                    project.create(new SubProgressMonitor(progressMonitor, IProgressMonitor.UNKNOWN));
                    // The project must be open before a property can be stored on it or the folder
                    // contents can be checked out into it.
                    project.open(new SubProgressMonitor(progressMonitor, IProgressMonitor.UNKNOWN));
                    // Set the decorator label on the project
                    RTBDecoratorProperty.LABEL.setValue(project, decoratorLabel);
                    // Now expand the RTB Folder in the project
                    Checkout checkout = new Checkout(project, folderNode);
                    // Checkout gets the full monitor, so it can also see a cancel request.
                    checkout.run(progressMonitor);
                } else {
                    // An existing project is left untouched, and the loop moves on to the next
                    // folder.
                    PropertyDialog.openInformation(
                        "Roundtable",
                        "The project " + folderNode.getPath()
                            + " cannot be checked out because it already exists in the workspace.",
                        RTBTeamUIPreference.CHECKOUT_CONFLICT_CHECK.getValue());
                }
            }
        } catch (Exception e) {
            // Any failure stops the remaining folders. Projects already created are not rolled
            // back.
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

}
