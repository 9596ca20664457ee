/*
 * Renames a repository node through a two-page wizard. The first page works on a local copy of the
 * node and the second collects a description for the change. Finishing runs a single repository
 * transaction that sets the description, renames the node and commits. Any failure cancels the
 * transaction, is reported, and returns false, which keeps the wizard open.
 */
package com.evrono.scm.eclipse.team.ui.views.explorer;

import com.evrono.scm.eclipse.team.RTBCancelable;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.server.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.team.server.local.LocalResourceNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.wizard.DescriptionWizardPage;
import com.evrono.scm.eclipse.team.ui.wizard.NodeWizardPage;
import com.evrono.scm.eclipse.ui.wizard.WorkbenchWizard;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

class ExplorerEditWizard
    extends WorkbenchWizard
{
    private static final Logger LOGGER = LoggerUtils.getLogger(ExplorerEditWizard.class);
    /**
     * Built once in the constructor; this same instance goes to the name page and later to rename
     * in performFinish.
     */
    private LocalResourceNode node;
    private NodeWizardPage nodePage;
    private DescriptionWizardPage descriptionPage;

    /**
     * Constructs this wizard
     */
    ExplorerEditWizard(IRTBNode node)
    {
        super(RTBTeamUIPlugin.getInstance());
        this.node = LocalResourceNode.create(node);
        setWindowTitle("Edit");
    }

    public void addPages()
    {
        // Pages appear in the order they are added: name and comment first, then the description.
        this.nodePage = new NodeWizardPage("Enter a name and a comment.", node);
        addPage(nodePage);
        this.descriptionPage = new DescriptionWizardPage("Describe the reason for the changes.");
        addPage(descriptionPage);
    }

    /**
     * Finish the wizard
     * 
     * @return true if the wizard completed processing of its changes
     */
    public boolean performFinish()
    {
        try
        {
            // The transaction comes from the node's own repository, so the rename is committed
            // where the node lives.
            IRTBRepository repository = node.getRepository();
            IRTBTransaction transaction = repository.getTransaction();
            try
            {
                // The description is set before rename and commit so that the committed change
                // carries it.
                transaction.setDescription(descriptionPage.getDescription());
                transaction.rename(node, RTBCancelable.INSTANCE);
                // ExplorerView registers with this same event provider for repositoryChanged.
                transaction.commit(RepositoryEventProvider.INSTANCE);
            }
            catch (Exception e)
            {
                // Cancelling on any failure in the three steps means the transaction is not left
                // pending. The exception is then rethrown to the outer handler.
                transaction.cancel();
                throw e;
            }
        }
        catch (Exception e)
        {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            return false;
        }
        return true;
    }
}
