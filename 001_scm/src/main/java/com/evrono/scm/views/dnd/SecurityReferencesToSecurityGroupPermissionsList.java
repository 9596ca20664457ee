/*
 * Lets security references be dropped on a security group's permission list to add the permissions
 * they contain to that group. getDetail_T accepts the drop as a copy only when three conditions
 * hold: the group's workspace grants USER_ASSIGNMENTS, the references share the group's
 * repository, and at least one permission can be drawn from them. drop_T confirms with the user
 * and runs a SecurityGroupPermissionsImpl through PluginUtils.run.
 */
package com.evrono.scm.views.dnd;

import org.eclipse.swt.dnd.DND;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.treenode.TreeNodeDropHandler;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityGroupPermissions;
import com.evrono.scm.repository.ISecurityReferences;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.dnd.impl.SecurityGroupPermissionsImpl;

public class SecurityReferencesToSecurityGroupPermissionsList
    extends TreeNodeDropHandler<ISecurityGroup, ISecurityGroupPermissions, ISecurityReferences>
{
    /**
     * Single shared handler; the private constructor means this is the only instance.
     */
    public static final SecurityReferencesToSecurityGroupPermissionsList INSTANCE =
        new SecurityReferencesToSecurityGroupPermissionsList();

    /**
     * Constructor
     */
    private SecurityReferencesToSecurityGroupPermissionsList()
    {
        super(ISecurityGroup.class, ISecurityGroupPermissions.class, ISecurityReferences.class, DND.DROP_COPY);
    }

    @Override
    protected int getDetail_T(ISecurityGroup securityGroup, ISecurityReferences[] securityReferences) throws Exception
    {
        // The permission check uses the workspace that owns the group, while the repository check
        // below uses the group's own repository.
        IWorkspace workspace = securityGroup.getWorkspace();
        /*
         * Check user permissions first
         */
        if (!workspace.getUserPermissions().contains(UserPermission.USER_ASSIGNMENTS))
        {
            return DND.DROP_NONE;
        }
        if (!SCMUtils.isSameRepository(securityGroup.getRepository(), securityReferences))
        {
            return DND.DROP_NONE;
        }
        // A selection from which SCMUtils.getPermissions extracts an empty array gives nothing to
        // add, so the drop is refused.
        if (SCMUtils.getPermissions(securityReferences).length == 0)
        {
            return DND.DROP_NONE;
        }
        return DND.DROP_COPY;
    }

    @Override
    protected void drop_T(ISecurityGroup securityGroup, ISecurityReferences[] securityReferences) throws Exception
    {
        if (!PropertyDialog.openWarningConfirmation(
            "Roundtable 2",
            "Do you want to add selected Permissions to the Security Group?",
            SCMPreference.ACTIONS_DND_ADD_PERMISSIONS_TO_SECURITY_GROUP_CHECK.getValue(securityGroup)))
        {
            // Declining the confirmation leaves the group unchanged.
            return;
        }
        // The permissions are extracted again here, since getDetail_T's result is only the drop
        // operation and keeps no list.
        PluginUtils.run(true, new SecurityGroupPermissionsImpl(securityGroup, SCMUtils
            .getPermissions(securityReferences)));
    }
}
