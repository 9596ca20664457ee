/*
 * Lets security references be dropped on a workspace's security group list to create a new
 * security group from them. getDetail_T decides whether the drop is offered as a copy or refused.
 * drop_T asks the user to confirm and then passes the workspace and the references to
 * CreateSecurityGroupAction.doCreate on the active shell.
 */
package com.evrono.scm.views.dnd;

import org.eclipse.swt.dnd.DND;

import com.evrono.scm.actions.create.securitygroup.CreateSecurityGroupAction;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.treenode.TreeNodeDropHandler;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityReferences;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.SCMUtils;

public class SecurityReferencesToSecurityGroupList
    extends TreeNodeDropHandler<IWorkspace, ISecurityGroup, ISecurityReferences>
{
    /**
     * Single shared handler; the private constructor means this is the only instance.
     */
    public static final SecurityReferencesToSecurityGroupList INSTANCE = new SecurityReferencesToSecurityGroupList();

    /**
     * Constructor
     */
    private SecurityReferencesToSecurityGroupList()
    {
        super(IWorkspace.class, ISecurityGroup.class, ISecurityReferences.class, DND.DROP_COPY);
    }

    @Override
    protected int getDetail_T(IWorkspace workspace, ISecurityReferences[] securityReferences) throws Exception
    {
        /*
         * Check user permissions first
         */
        if (!workspace.getUserPermissions().contains(UserPermission.USER_ASSIGNMENTS))
        {
            // Without the USER_ASSIGNMENTS permission the drop is refused before any repository
            // comparison is made.
            return DND.DROP_NONE;
        }
        // References must belong to the same repository as the target workspace, otherwise the
        // drop is refused.
        if (!SCMUtils.isSameRepository(workspace.getRepository(), securityReferences))
        {
            return DND.DROP_NONE;
        }
        return DND.DROP_COPY;
    }

    @Override
    protected void drop_T(IWorkspace workspace, ISecurityReferences[] securityReferences) throws Exception
    {
        if (!PropertyDialog.openWarningConfirmation(
            "Roundtable 3",
            "Do you want to create a Security Group for the selected security items?",
            SCMPreference.ACTIONS_DND_CREATE_SECURITY_GROUP_CHECK.getValue(workspace)))
        {
            // Declining the confirmation leaves everything unchanged.
            return;
        }
        CreateSecurityGroupAction.doCreate(PluginUtils.getActiveShell(), workspace, securityReferences);
    }
}
