/*
 * Shares workspace projects into an RTB repository under a parent folder node. run adds each
 * project, and recursively every child resource, as Commit steps inside one repository
 * transaction, commits it, then synchronizes each project and maps it to the RTB repository
 * provider. On any failure it cancels the transaction and unmaps every project before reporting
 * the error. The transaction and synchronizer fields are set in run and read by the recursive
 * configure, so configure only works during run.
 */
package com.evrono.scm.eclipse.team.ui.actions.project.configure;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.RTBRepositoryProvider;
import com.evrono.scm.eclipse.team.RTBTeamUtils;
import com.evrono.scm.eclipse.team.mapping.ResourceMapping;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.server.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.team.server.local.LocalFolderResourceNode;
import com.evrono.scm.eclipse.team.server.local.LocalResourceNode;
import com.evrono.scm.eclipse.team.synchronize.operation.Commit;
import com.evrono.scm.eclipse.team.synchronize.operation.Synchronizer;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.CancelException;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.ui.TeamOperation;
import org.eclipse.ui.IWorkbenchPart;

/**
 * This class implements an operation for configuring projects.
 */
public class ConfigureProjectOperation extends TeamOperation {
    private static final Logger LOGGER = LoggerUtils.getLogger(ConfigureProjectOperation.class);
    private String description;
    private IRTBFolderNode parentNode;
    private IProject[] projects;
    /**
     * Null until run creates it; configure adds every node to this one transaction.
     */
    private IRTBTransaction transaction;
    private Synchronizer synchronizer;

    /**
     * Constructor for ConfigureProjectOperation.
     *
     * @param part the part that initiated the configure project operation
     * @param context current context
     * @param description A description of the configure project operation
     * @param parentNode The parent node
     * @param projects The projects to configure
     */
    public ConfigureProjectOperation(IWorkbenchPart part, IRunnableContext context, String description,
            IRTBFolderNode parentNode, IProject... projects) {
        super(part, context);
        this.description = description;
        this.parentNode = parentNode;
        this.projects = projects;
    }

    @Override
    public boolean canRunAsJob() {
        return true;
    }

    @Override
    public String getJobName() {
        StringBuffer sb = new StringBuffer("Sharing ");
        // One project is named in the job title, e.g. "Sharing demo to RTB"; any other count gives
        // "Sharing projects to RTB".
        sb.append(projects.length == 1 ? projects[0].getName() : "projects");
        sb.append(" to RTB");
        return sb.toString();
    }

    @Override
    public ISchedulingRule getSchedulingRule() {
        // Locking the workspace root keeps other workspace jobs from running alongside this one.
        return PluginUtils.getWorkspaceRoot();
    }

    @Override
    public void run(IProgressMonitor progressMonitor) {
        try {
            // The parent is unwrapped before its repository is asked for a transaction.
            parentNode = Globber.unGlob(IRTBFolderNode.class, parentNode);
            /* The calculation for total work is 1 + number of nodes + number of projects */
            int count = 1 + projects.length;
            LocalFolderResourceNode[] projectNodes = new LocalFolderResourceNode[projects.length];
            for (int i = 0; i < projects.length; ++i) {
                projectNodes[i] = new LocalFolderResourceNode(projects[i]);
                count += RTBTeamUtils.getNodeCount(projectNodes[i]);
            }
            progressMonitor.beginTask(null, count);
            // The transaction is taken only after counting, so a failure while counting reaches
            // the outer catch with nothing to cancel.
            transaction = parentNode.getRepository().getTransaction();
            synchronizer = new Synchronizer();
            try {
                /* Set the transaction description */
                transaction.setDescription(description);
                /* Loop through each project and configure it */
                for (LocalFolderResourceNode projectNode : projectNodes) {
                    /* Add the project */
                    configure(progressMonitor, parentNode, projectNode);
                }
                /* Commit the transaction and worked */
                transaction.commit(RepositoryEventProvider.INSTANCE);
                // This is the single unit reserved for the commit in the count.
                progressMonitor.worked(1);
                /* Synchronize each of the projects */
                for (LocalFolderResourceNode projectNode : projectNodes) {
                    progressMonitor.subTask("Synchronizing " + projectNode.getPath());
                    // Every project is synchronized with the change id of the one transaction just
                    // committed.
                    synchronizer.commit(transaction.getChangeId());
                    /* Associate the project with this provider */
                    RTBRepositoryProvider.map((IProject) projectNode.getResource(), RTBRepositoryProvider.ID);
                    progressMonitor.worked(1);
                }
            } catch (Exception e) {
                // Runs for failures both before and after the commit; every project is unmapped,
                // and a TeamException from one unmap is ignored so the loop moves on to the rest.
                transaction.cancel();
                for (IProject project : projects) {
                    try {
                        /* Unmap the project */
                        RTBRepositoryProvider.unmap(project);
                    } catch (TeamException te) {
                        // ignore
                    }
                }
                // Rethrown so the outer catch reports it.
                throw e;
            }
        } catch (Exception e) {
            // Failures are reported here instead of propagating, so run returns normally either
            // way.
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        progressMonitor.done();
    }

    /**
     * Adds one local resource to the transaction, then descends depth-first into a folder's
     * children, each of them placed under the repository node created for its parent.
     */
    private void configure(IProgressMonitor progressMonitor, IRTBNode parentNode, LocalResourceNode node)
            throws Exception {
        // Checked before every node, so a cancel stops the walk with CancelException, which run
        // handles like any other failure.
        if (progressMonitor.isCanceled()) {
            throw new CancelException();
        }
        Commit commit = new Commit(synchronizer, IRTBChange.Type.Add, ResourceMapping.create(node.getResource(), node),
                transaction);
        commit.setParentNode(parentNode);
        progressMonitor.subTask(commit.getText());
        commit.execute(progressMonitor);
        progressMonitor.worked(1);
        // The parameter is rebound to the node returned by the commit, so the children go under
        // that new node rather than the original parent.
        parentNode = commit.getNode();

        if (node instanceof LocalFolderResourceNode) {
            LocalFolderResourceNode folderResourceNode = (LocalFolderResourceNode) node;
            for (LocalResourceNode childNode : folderResourceNode.getChildren()) {
                configure(progressMonitor, parentNode, childNode);
            }
        }
    }
}
