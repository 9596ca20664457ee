/*
 * Fills the branches table with rows built from IRTBBranch arrays. The folder-node path adapts the
 * original input to IRTBFolderNode and lists that node's branches, while the repository path lists
 * the branches of a whole repository. Both paths feed addResults. It wraps each branch node
 * through Globber.glob together with the branch and a BranchDeletable for it, plus a
 * ResourceMapping when a container is known.
 */
package com.evrono.scm.eclipse.team.ui.views.branches;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.mapping.ResourceMapping;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.ui.actions.branch.delete.BranchDeletable;
import com.evrono.scm.eclipse.team.ui.views.RTBRepositoryQueryProvider;

import org.eclipse.core.resources.IContainer;

/**
 * Responsible for providing branches on the branch views table
 */

public class BranchesContentProvider extends RTBRepositoryQueryProvider<IContainer> {

    public BranchesContentProvider() {
        super(IContainer.class);
    }

    @Override
    protected void doQuery(Object origInput, IContainer container) throws Exception {
        // Query branches for the selected folder node
        IRTBFolderNode repositoryNode = (IRTBFolderNode) PluginUtils.adapt(origInput, IRTBFolderNode.class);
        // Input that does not adapt to a folder node yields no rows rather than an error; a null
        // repository in doRepositoryQuery likewise adds nothing.
        if (repositoryNode != null) {
            addResults(repositoryNode.getBranches(), container);
        }
    }

    @Override
    protected void doRepositoryQuery(IRTBRepository repository, IContainer resource) throws Exception {
        // Query branches for the repository
        if (repository != null) {
            addResults(repository.getBranches(), resource);
        }
    }

    private void addResults(IRTBBranch[] branches, IContainer resource) {
        // A resource mapping is only attached when a container is known
        for (IRTBBranch branch : branches) {
            // With a null container the row carries only the branch and its BranchDeletable;
            // otherwise a third object maps the container to the branch node.
            if (resource == null) {
                addResult(Globber.glob(IRTBNode.class, branch.getNode(), new Object[]{branch, new BranchDeletable(
                        branch)}));
            } else {
                addResult(Globber.glob(IRTBNode.class, branch.getNode(), new Object[]{branch, new BranchDeletable(
                        branch), ResourceMapping.create(resource, branch.getNode())}));
            }
        }
    }
}
