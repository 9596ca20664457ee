/*
 * Handles dropping security references onto a security group, through a single shared instance.
 * getDetail requires the USER_ASSIGNMENTS permission on the group's workspace and that all sources
 * share the group's repository. drop confirms once, then splits the sources into permissions and
 * users and adds each set to the group in its own run.
 */
package com.evrono.scm.views.dnd;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityReferences;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.dnd.impl.SecurityGroupPermissionsImpl;
import com.evrono.scm.views.dnd.impl.SecurityGroupUsersImpl;

import org.eclipse.swt.dnd.DND;

public class SecurityReferencesToSecurityGroup
        extends DNDObjectDropHandler<ISecurityGroup, ISecurityReferences>
{
    /**
     * Shared single instance created through the private constructor.
     */
    public static SecurityReferencesToSecurityGroup INSTANCE = new SecurityReferencesToSecurityGroup();

    private SecurityReferencesToSecurityGroup()
    {
        super(ISecurityGroup.class, ISecurityReferences.class, DND.DROP_COPY);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler#getDetail(java.lang.Object,
     *      java.lang.Object[])
     */
    @Override
    protected int getDetail(ISecurityGroup target, ISecurityReferences[] sources) throws Exception
    {
        // Make sure the user has USER_ASSIGNMENTS privileges
        IWorkspace workspace = target.getWorkspace();
        // Without USER_ASSIGNMENTS on the group's workspace, the whole drop is refused.
        if (!workspace.getUserPermissions().contains(UserPermission.USER_ASSIGNMENTS))
            return DND.DROP_NONE;

        // the repository must match
        if (!SCMUtils.isSameRepository(target.getRepository(), sources))
            return DND.DROP_NONE;
        // Unlike the single-source handlers, this getDetail receives the whole source array, so
        // one mismatched reference refuses the entire drop.
        return DND.DROP_COPY;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler#drop(java.lang.Object,
     *      java.lang.Object[])
     */
    @Override
    protected void drop(ISecurityGroup target, ISecurityReferences[] sources) throws Exception
    {
        String message = "Do you want to add the selected security items to the Security Group?";
        // A single confirmation covers both the permission and the user additions below.
        if (!PropertyDialog.openWarningConfirmation("Roundtable 4", message,
                SCMPreference.ACTIONS_DND_ADD_TO_SECURITY_GROUP_CHECK.getValue(target)))
            return;

        // Add the permissions and users to the group
        PluginUtils.run(true, new SecurityGroupPermissionsImpl(target, SCMUtils.getPermissions(sources)));
        // Users are added in a second run after the permissions run. Each run gets only the part
        // of the sources that SCMUtils extracts for it.
        PluginUtils.run(true, new SecurityGroupUsersImpl(target, SCMUtils.getUsers(sources)));
    }
}
