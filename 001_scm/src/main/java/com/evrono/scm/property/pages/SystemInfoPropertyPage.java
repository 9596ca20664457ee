/*
 * Shows system information as five property groups. They are added in the order license, session,
 * repository, xref and password, which differs from their declaration order. Groups with
 * restricted fields adapt the property source to IUser while building their editors. They pass
 * isSecAdministrator as each restricted field's flag, the same flag that SubTypePropertyPage uses
 * to allow editing.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.ISystemInfo;
import com.evrono.scm.repository.IUser;

/**
 * Implements the system information property page.
 */
public class SystemInfoPropertyPage extends PropertyGroupPage<ISystemInfo>
{
    /** Defines the id for this page. */
    public static final String ID = SystemInfoPropertyPage.class.getName();

    /**
     * Constructs an instance of this page.
     */
    public SystemInfoPropertyPage()
    {
        super(ISystemInfo.class);
    }

    @Override
    public void createPropertyGroups()
    {
        // This order, not the order of the class declarations below, sets the order on screen.
        addPropertyGroup(new TopGroup());
        addPropertyGroup(new SessionGroup());
        addPropertyGroup(new RepositoryGroup());
        addPropertyGroup(new XrefGroup());
        addPropertyGroup(new PasswordGroup());
    }

    private class TopGroup extends PropertyGroup
    {
        private TopGroup()
        {
            super("License Data");
        }

        @Override
        public void createFieldEditors()
        {
            addField("reg-user");
            addField("dsite");
            addField("sysLicSerial");
            addField("sysLicControl");
            addField("sysLicUserLimit");
            addField("sysLicExpireDate");
            addField("sysLicCheck");
        }
    }

    private class RepositoryGroup extends PropertyGroup
    {
        private RepositoryGroup()
        {
            super("Repository Options");
        }

        @Override
        public void createFieldEditors()
        {
            // The user is looked up on each build of the editors; only audit-enable uses the
            // result.
            IUser user = (IUser) PluginUtils.adapt(getPropertySource(), IUser.class);
            addField("allow-non-unique");
            addField("backup-enable");
            addField("backup-max");
            addField("backup-delete");
            addField("audit-enable", user.isSecAdministrator());
        }
    }

    private class SessionGroup extends PropertyGroup
    {
        private SessionGroup()
        {
            super("Session Options");
        }

        @Override
        public void createFieldEditors()
        {
            IUser user = (IUser) PluginUtils.adapt(getPropertySource(), IUser.class);
            addField("session-duration");
            // Only the local credentials field follows administrator status; session duration is
            // added without the flag.
            addField("allow-local-credentials", user.isSecAdministrator());
        }
    }

    private class XrefGroup extends PropertyGroup
    {
        private XrefGroup()
        {
            super("Xref Processing Options");
        }

        @Override
        public void createFieldEditors()
        {
            addField("xref-resolve-no-extension");
            addField("xref-resolve-rcode");
            addField("xref-resolve-run-value");
        }
    }

    private class PasswordGroup extends PropertyGroup
    {
        private PasswordGroup()
        {
            super("Password Options");
        }

        @Override
        public void createFieldEditors()
        {
            // All six password rule fields get the same administrator flag, so they are gated
            // alike for any given user.
            IUser user = (IUser) PluginUtils.adapt(getPropertySource(), IUser.class);
            addField("sysPasswordLength", user.isSecAdministrator());
            addField("sysPasswordUpper", user.isSecAdministrator());
            addField("sysPasswordLower", user.isSecAdministrator());
            addField("sysPasswordDigit", user.isSecAdministrator());
            addField("sysPasswordSpecial", user.isSecAdministrator());
            addField("sysPasswordDays", user.isSecAdministrator());
        }
    }
}
