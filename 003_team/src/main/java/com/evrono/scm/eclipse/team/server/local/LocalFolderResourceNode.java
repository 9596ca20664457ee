package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.RTBTeamUtils;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBTag;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * This class provides a ResourceFolderNode implementation that
 * is based on an Eclipse IContainer
 */
public class LocalFolderResourceNode extends LocalResourceNode implements IRTBFolderNode {

    private static final long serialVersionUID = -872129700475395108L;
    /**
     * The cache is not serialized and is rebuilt by getChildren after deserialization.
     */
    transient LocalResourceNode[] children;

    /**
     * This constructor instantiates a new instance using the 
     * specified folder node
     * 
     * @param folderNode The folder node to adapt locally
     */
    public LocalFolderResourceNode(IRTBFolderNode folderNode) {
        super(folderNode);
    }

    /**
     * This constructor instantiates a new instance using the
     * specified container resource
     * 
     * @param container The container resource to wrap as an IRTBFolderNode
     */
    public LocalFolderResourceNode(IContainer container) throws CoreException {
        super(container);
    }

    /**
     * This constructor instantiates a new instance
     */
    public LocalFolderResourceNode() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasChildren() throws Exception {
        // The cached answer counts only manageable members, while the uncached answer counts all
        // members. The result can therefore change once getChildren has run.
        if (children != null) {
            if (children.length > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            // A node without a backing resource has no children.
            if (getResource() != null) {
                if (((IContainer) getResource()).members().length > 0) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalResourceNode[] getChildren() throws Exception {
        if (children != null) {
            return children;
        }
        // The empty array is cached first, so a node without a resource keeps reporting no
        // children on later calls.
        children = new LocalResourceNode[0];
        if (getResource() != null) {
            IResource[] members = ((IContainer) getResource()).members();
            List<LocalResourceNode> manageableNodes = new ArrayList<LocalResourceNode>();
            for (int i = 0; i < members.length; i++) {
                // Members that RTBTeamUtils does not consider manageable are skipped entirely.
                if (RTBTeamUtils.isManageable(members[i])) {
                    LocalResourceNode childNode = LocalResourceNode.create(members[i]);
                    childNode.setParent(this);
                    manageableNodes.add(childNode);
                }
            }
            // The order follows the order of IContainer.members.
            children = manageableNodes.toArray(new LocalResourceNode[manageableNodes.size()]);
        }
        return children;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBBranch[] getBranches() {
        return new IRTBBranch[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBTag[] getTags() {
        return new IRTBTag[0];
    }

}
