/*
 * Collects a folder name and comment on one page and a change description on a second. It then
 * creates the folder under the parent node in a single repository transaction. The
 * LocalFolderResourceNode built in the constructor is the same object handed to the node page and
 * later added by performFinish. Whatever that page sets on it is therefore what gets created.
 */
package com.evrono.scm.eclipse.team.ui.views.explorer;

import com.evrono.scm.eclipse.team.RTBCancelable;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.server.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.team.server.local.LocalFolderResourceNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.wizard.DescriptionWizardPage;
import com.evrono.scm.eclipse.team.ui.wizard.NodeWizardPage;
import com.evrono.scm.eclipse.ui.wizard.WorkbenchWizard;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Responsible for collecting input from the user for the creation of a folder
 * 
 */
class ExplorerCreateFolderWizard extends WorkbenchWizard {

    private static final Logger LOGGER = LoggerUtils.getLogger(ExplorerCreateFolderWizard.class);
    private IRTBFolderNode parentNode;
    private LocalFolderResourceNode folderNode;
    private NodeWizardPage nodePage;
    private DescriptionWizardPage descriptionPage;

    /**
     * Constructor
     * 
     * @param parentNode The parent node under which to create a new folder
     */
    ExplorerCreateFolderWizard(IRTBFolderNode parentNode) {
        super(RTBTeamUIPlugin.getInstance());
        this.parentNode = parentNode;
        folderNode = new LocalFolderResourceNode();
        setWindowTitle("Create Folder");
    }

    @Override
    public void addPages() {
        // Pages appear in the order they are added: node details first, then the description.
        nodePage = new NodeWizardPage("Enter a name and a comment for this folder.", folderNode);
        addPage(nodePage);
        descriptionPage = new DescriptionWizardPage("Describe the reason for creating this folder.");
        addPage(descriptionPage);
    }

    @Override
    public boolean performFinish() {
        try {
            IRTBRepository repository = parentNode.getRepository();
            IRTBTransaction transaction = repository.getTransaction();
            // The inner try covers only work on an obtained transaction, so cancel runs only when
            // a transaction exists; a failure in getRepository or getTransaction goes straight to
            // the outer handler.
            try {
                transaction.setDescription(descriptionPage.getDescription());
                transaction.add(parentNode, folderNode, 0, RTBCancelable.INSTANCE, new IRTBMerge[0]);
                transaction.commit(RepositoryEventProvider.INSTANCE);
                return true;
            } catch (Exception e) {
                transaction.cancel();
                // The exception is rethrown after cancel so the outer catch reports it once.
                throw e;
            }
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            // Returning false keeps the wizard open after a failed commit.
            return false;
        }
    }
}
