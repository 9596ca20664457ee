package com.evrono.scm.actions.create.securitygroup;

import com.evrono.scm.actions.create.CreateCachedObjectImpl;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IPermissions;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityReferences;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.util.SCMUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * This class represents the implementation of the 'create security group'
 * action
 */

public class CreateSecurityGroupAction extends PluginAction {

    public static final String ID = CreateSecurityGroupAction.class.getName();

    private IWorkspace workspace;

    /**
     * Constructor
     */
    public CreateSecurityGroupAction() {
        super(4);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection
     * ()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        // Enabled only when a workspace can be resolved for the selection. The result is kept for
        // runAction.
        workspace = (IWorkspace) getTreeNodeObject(IWorkspace.class, ISecurityGroup.class,
                true);
        if (workspace != null) {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        // With no security references passed, doCreate creates a single empty group.
        doCreate(getShell(), workspace);
    }

    /**
     * Creates a operations based implementation of the given
     * {@link ISecurityGroup}s, AOs, etc. to create {@link CreateSecurityGroup}s in
     * the given {@link IWorkspace}
     * 
     * @param shell the Shell
     * @param workspace the IWorkspace
     * @param securityReferences the security references to copy
     * @throws Exception if error
     */
    public static void doCreate(Shell shell, IWorkspace workspace,
            ISecurityReferences... securityReferences) throws Exception {
        List<CreateSecurityGroup> groups = new ArrayList<CreateSecurityGroup>();
        // One new group is made per security group found in the references, copying that group's
        // permissions and users into the target workspace.
        for (ISecurityGroup securityGroup : SCMUtils
                .getSecurityGroups(securityReferences)) {
            // Create security group
            CreateSecurityGroup groupImpl = new CreateSecurityGroup(
                    workspace);
            groupImpl.addPermissions(SCMUtils.getPermissions(securityGroup));
            groupImpl.addUsers(SCMUtils.getUsers(securityGroup));
            groups.add(groupImpl);
        }

        // Create AO level security references group
        IPermissions[] permissions = SCMUtils.getPermissions(false,
                securityReferences);
        IUser[] users = SCMUtils.getUsers(false, securityReferences);
        // The extra group is also made when no group was copied, so at least one group is always
        // created. For example, an empty references list yields one empty group.
        if ((permissions.length > 0) || (users.length > 0)
                || (groups.size() == 0)) {
            CreateSecurityGroup groupImpl = new CreateSecurityGroup(
                    workspace);
            groupImpl.addPermissions(permissions);
            groupImpl.addUsers(users);
            groups.add(groupImpl);
        }
        // All groups are created in a single operation, and the run is not forked.
        PluginUtils.run(false, new CreateCachedObjectImpl(groups
                .toArray(new CreateSecurityGroup[groups.size()])));
    }
}
