/*
 * Deletes the selected nodes in one of two ways. A single selected repository root is removed from
 * Repositories; otherwise nodes are deleted through repository transactions. isValidSelection
 * caches the adapted nodes in nodes, which createMap and runAction then read. For transactional
 * deletes the user first enters a description in a CommitWizard. The nodes are then grouped by
 * repository, and each group is deleted and committed in its own transaction with that
 * description.
 */
package com.evrono.scm.eclipse.team.ui.views.explorer;

import com.evrono.scm.eclipse.team.RTBCancelable;
import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBRootNode;
import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.server.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.actions.synchronize.CommitWizard;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.image.PlatformImage;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 
 * Responsible for deleting nodes
 * 
 */
class ExplorerDeleteAction extends PluginAction {

    private static final Logger LOGGER = LoggerUtils.getLogger(ExplorerDeleteAction.class);
    private IRTBNode[] nodes;

    /**
     * Constructor
     * 
     * @param workbenchPart The workbench part to which this action applies
     */
    ExplorerDeleteAction(IWorkbenchPart workbenchPart) {
        super(2, workbenchPart);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        setText("Delete");
        setImageDescriptor(PlatformImage.IMG_TOOL_DELETE.getImageDescriptor(true));
        setDisabledImageDescriptor(PlatformImage.IMG_TOOL_DELETE.getImageDescriptor(false));
        setEnabled(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isValidSelection() {
        // Every validation replaces the cached array used by runAction.
        this.nodes = getAdaptedObjects(IRTBNode.class);
        if (nodes.length == 0) {
            return false;
        }
        // A single node, root or not, is always allowed, so one repository can be removed on its
        // own.
        if (nodes.length == 1) {
            return true;
        }
        // Do not allow multiple deletes on repositories
        for (IRTBNode node : nodes) {
            // For example, two folders pass, but a repository root plus a folder is rejected.
            if (node instanceof IRTBRootNode) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return a map of unique repositories to lists of selected nodes based on the selected nodes
     */
    private Map<IRTBRepository, List<IRTBNode>> createMap() {
        // Grouping relies on IRTBRepository equals and hashCode; nodes keep their selection order
        // within each list.
        Map<IRTBRepository, List<IRTBNode>> map = new HashMap<IRTBRepository, List<IRTBNode>>();
        for (IRTBNode node : nodes) {
            IRTBRepository repository = node.getRepository();
            List<IRTBNode> list = map.get(repository);
            if (list == null) {
                list = new ArrayList<IRTBNode>();
                map.put(repository, list);
            }
            list.add(node);
        }
        return map;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void runAction() {
        // Special case for just one selected repository
        if ((nodes.length == 1) && (nodes[0] instanceof IRTBRootNode)) {
            // A lone root is removed from Repositories without any dialog or transaction.
            Repositories.getInstance().remove((IRTBRootNode) nodes[0]);
            return;
        }

        try {
            CommitWizard commitWizard = new CommitWizard();
            new WizardDialog(getShell(), commitWizard).open();
            String description = commitWizard.getDescription();
            // A null description ends the action before any transaction is opened.
            if (description == null) {
                return;
            }
            Map<IRTBRepository, List<IRTBNode>> map = createMap();
            // HashMap iteration gives no fixed order across repositories. If one repository's
            // delete fails, its transaction is cancelled and the rethrow stops the loop.
            // Repositories already committed stay committed, and later ones are not tried.
            for (IRTBRepository repository : map.keySet()) {
                IRTBTransaction transaction = repository.getTransaction();
                try {
                    transaction.setDescription(description);
                    for (IRTBNode selectedNode : map.get(repository)) {
                        // Get the latest version of the node first
                        IRTBNode node = selectedNode.getAt(null);
                        // Nodes for which getAt(null) returns null are skipped rather than failing
                        // the transaction.
                        if (node != null) {
                            transaction.delete(node, RTBCancelable.INSTANCE, new IRTBMerge[0]);
                        }
                    }
                    transaction.commit(RepositoryEventProvider.INSTANCE);
                } catch (Exception e) {
                    transaction.cancel();
                    throw e;
                }
            }
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
