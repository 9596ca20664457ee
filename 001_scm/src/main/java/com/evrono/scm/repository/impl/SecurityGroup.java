/*
 * Models a security group record as a CachedObject whose members are kept as comma-separated
 * strings: user IDs in the "user-list" property and group codes in the "group-list" property.
 * getSecurityGroupUsers and getSecurityGroupPermissions split those strings into inner-class
 * entries, each bound to this group. On first use, each entry fetches its IUser or IPermissions
 * through a server proxy and caches it with putReference. The add and remove methods load a list
 * into a set, change it, write it back with JavaUtils.toDelimitedList and call update(). An
 * entry's delete() goes back through the group's private String-based remove methods.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.actions.create.user.CreateUser;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbSecurityGroupProxy;
import com.evrono.scm.proxy.rtbUserProxy;
import com.evrono.scm.repository.IPermissions;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityGroupPermissions;
import com.evrono.scm.repository.ISecurityGroupUser;
import com.evrono.scm.repository.ISecurityObject;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.UserPermission;

import java.util.ArrayList;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * Represents the security group table
 */
public class SecurityGroup extends CachedObject implements ISecurityGroup
{
    /**
     * Shared with both inner classes, which log each proxy call at FINE level before making it.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(SecurityGroup.class);

    /**
     * Represents a security group user.
     */
    public class SecurityGroupUser extends RepositoryObject implements ISecurityGroupUser
    {
        /**
         * Constructs a security group user for the owning security group
         * 
         * @param userID
         */
        SecurityGroupUser(String userID)
        {
            // The entry takes its repository from the owning group, so getRepository() in getUser
            // and getSecurityObjects returns the group's repository.
            setRepository(SecurityGroup.this.getRepository());
            // The user ID parsed from the group's user-list is kept as the default of the User-id
            // property, and getUser and delete read it back from there.
            getProperty("User-id").setDefault(userID);
        }

        /**
         * Reports the ISecurityGroupUser interface, not this inner class, as the type used for
         * property sources.
         */
        @Override
        public Class<?> getPropertySourceType()
        {
            return ISecurityGroupUser.class;
        }

        /*
         * (non-Javadoc)
         * @see com.evrono.scm.repository.ISecurityGroupUser#getSecurityGroup()
         */
        public ISecurityGroup getSecurityGroup()
        {
            // Returns the enclosing instance, so an entry always points to the group whose
            // user-list it came from.
            return SecurityGroup.this;
        }

        /*
         * (non-Javadoc)
         * @see com.evrono.scm.repository.ISecurityGroupUser#getUser()
         */
        public IUser getUser() throws Exception
        {
            // A cached IUser from an earlier call is returned without a server call; a null result
            // from getReference means the lookup runs again.
            IUser user = (IUser) getReference(IUser.class);
            if (user != null) return user;
            String userID = getProperty("User-id").toString();
            // The holder is filled by rtbGetUser and then read by the repository, so both steps
            // must use the same holder.
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            rtbUserProxy userProxy = proxies().createAO_rtbUserProxy();
            try
            {
                LOGGER.fine("rtbUserProxy.rtbGetUser(" + userID + ")");
                // The server call and the read of its result both happen while holding the lock on
                // the shared proxies object, so another thread's proxy call cannot run between
                // them.
                synchronized (proxies())
                {
                    userProxy.rtbGetUser(userID, resultSetHolder);
                    // The repository builds a User from the returned result set;
                    // getSecurityObjects is written to cope with a null result here.
                    user = getRepository().get(User.class, resultSetHolder);
                }
            }
            finally
            {
                // The proxy is released in finally, so it is freed even when rtbGetUser or the
                // repository lookup throws, and in that case nothing is cached.
                userProxy._release();
            }
            // Stores the result under IUser.class for later calls; a null stored here is fetched
            // again next time because of the null check above.
            putReference(IUser.class, user);
            return user;
        }

        /**
         * @return true if this object is deletable
         */
        public boolean isDeletable()
        {
            try
            {
                // The workspace comes from the owning group's wspace-id; if it is null, the call
                // below throws NullPointerException, which the catch turns into false.
                IWorkspace workspace = SecurityGroup.this.getWorkspace();
                // Deletable only with USER_ASSIGNMENTS; if the workspace or its permissions cannot
                // be read, the entry is not deletable.
                if (workspace.getUserPermissions().contains(UserPermission.USER_ASSIGNMENTS)) return true;
                return false;
            }
            catch (Exception e)
            {
                return false;
            }
        }

        /**
         * Removes this user from the owning security group
         */
        public void delete() throws Exception
        {
            // Passing a String selects the outer class's private removeUsers(String...) overload,
            // which rewrites user-list and calls update() on the group.
            SecurityGroup.this.removeUsers(getProperty("User-id").toString());
        }

        /*
         * (non-Javadoc)
         * @see com.evrono.scm.repository.ISecurityGroupUser#getSecurityObjects()
         */
        public ISecurityObject[] getSecurityObjects() throws Exception
        {
            // If the user does not exist, return a temporary user object
            IUser user = getUser();
            if (user == null)
            {
                user = new CreateUser(getRepository());
                // The placeholder gets this entry's User-id, so the caller still sees which ID the
                // group lists.
                user.getProperty("User-id").set(getProperty("User-id"));
            }
            return new ISecurityObject[]
                { user };
        }
    }

    /**
     * Represents a security group permissions.
     */
    public class SecurityGroupPermissions extends RepositoryObject implements ISecurityGroupPermissions
    {
        /**
         * Constructs a security group permissions for the owning security group
         * 
         * @param groupCode
         */
        SecurityGroupPermissions(String groupCode)
        {
            // As for user entries, the repository is taken from the owning group before the
            // group-code default is set.
            setRepository(SecurityGroup.this.getRepository());
            getProperty("group-code").setDefault(groupCode);
        }

        @Override
        public Class<?> getPropertySourceType()
        {
            return ISecurityGroupPermissions.class;
        }

        /*
         * (non-Javadoc)
         * @see com.evrono.scm.repository.ISecurityGroupPermissions#getSecurityGroup()
         */
        public ISecurityGroup getSecurityGroup()
        {
            return SecurityGroup.this;
        }

        /*
         * (non-Javadoc)
         * @see com.evrono.scm.repository.ISecurityGroupPermissions#getPermissions()
         */
        public IPermissions getPermissions() throws Exception
        {
            IPermissions permissions = (IPermissions) getReference(IPermissions.class);
            if (permissions != null) return permissions;
            String groupCode = getProperty("group-code").toString();
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            // Follows the same pattern as getUser: rtbGetSecurityGroup fills the holder under the
            // proxies lock, the repository converts it into Permissions, and the proxy is released
            // in finally.
            rtbSecurityGroupProxy securityGroupProxy = proxies().createAO_rtbSecurityGroupProxy();
            try
            {
                LOGGER.fine("rtbSecurityGroupProxy.rtbGetSecurityGroup(" + groupCode + ")");
                synchronized (proxies())
                {
                    securityGroupProxy.rtbGetSecurityGroup(groupCode, resultSetHolder);
                    permissions = getRepository().get(Permissions.class, resultSetHolder);
                }
            }
            finally
            {
                securityGroupProxy._release();
            }
            // Caching under IPermissions.class means later calls skip the server unless the stored
            // value is null.
            putReference(IPermissions.class, permissions);
            return permissions;
        }

        /**
         * @return true if this object is deletable
         */
        public boolean isDeletable()
        {
            try
            {
                IWorkspace workspace = SecurityGroup.this.getWorkspace();
                // Same rule as for users: USER_ASSIGNMENTS is required, and a failed check denies
                // deletion.
                if (workspace.getUserPermissions().contains(UserPermission.USER_ASSIGNMENTS)) return true;
                return false;
            }
            catch (Exception e)
            {
                return false;
            }
        }

        /**
         * Removes these permissions from the owning security group
         */
        public void delete() throws Exception
        {
            // Resolves to the outer class's private removePermissions(String...), which drops this
            // code from group-list and calls update() on the group.
            SecurityGroup.this.removePermissions(getProperty("group-code").toString());
        }

        /*
         * (non-Javadoc)
         * @see com.evrono.scm.repository.ISecurityGroupPermissions#getSecurityObjects()
         */
        public ISecurityObject[] getSecurityObjects() throws Exception
        {
            // Unlike the user entry, no placeholder is built: whatever getPermissions returns is
            // wrapped, and its exceptions propagate.
            return new ISecurityObject[]
                { getPermissions() };
        }
    }

    /**
     * Constructs the base security group table
     */
    public SecurityGroup()
    {
        // The constructor only hands RTB.rtbWorkspaceUser to CachedObject, and the user-list,
        // group-list and wspace-id values are later read through getProperty.
        super(RTB.rtbWorkspaceUser);
    }

    /**
     * @return the workspace associated with this object
     */
    public IWorkspace getWorkspace() throws Exception
    {
        // RepositoryUtils resolves the workspace from this object's wspace-id property, and both
        // inner classes use this result in their isDeletable checks.
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }

    /**
     * @return the users of this security group
     */
    public ISecurityGroupUser[] getSecurityGroupUsers() throws Exception
    {
        // The entry array is built once and kept under ISecurityGroupUser[].class, so later calls
        // return the cached array and its entry objects while it is present.
        ISecurityGroupUser[] securityGroupUsers = (ISecurityGroupUser[]) getReference(ISecurityGroupUser[].class);
        if (securityGroupUsers != null) return securityGroupUsers;
        ArrayList<ISecurityGroupUser> list = new ArrayList<ISecurityGroupUser>();
        // StringTokenizer skips empty tokens, so an empty user-list gives an empty array and
        // "u1,,u2" gives two entries, u1 and u2.
        StringTokenizer st = new StringTokenizer(getProperty("user-list").toString(), ",");
        while (st.hasMoreTokens())
        {
            // Each token becomes an entry bound to this group through the inner-class constructor.
            list.add(new SecurityGroupUser(st.nextToken()));
        }
        securityGroupUsers = list.toArray(new ISecurityGroupUser[list.size()]);
        putReference(ISecurityGroupUser[].class, securityGroupUsers);
        return securityGroupUsers;
    }

    /**
     * @return true if this security group has the provided user
     */
    public boolean hasUser(IUser user)
    {
        // Checks the user's User-id against the items of this group's comma-separated user-list.
        return JavaUtils.hasItem(user.getProperty("User-id").toString(), getProperty("user-list").toString(), ",");
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.repository.ISecurityGroup#addUsers(com.evrono.scm.repository.IUser[])
     */
    @Override
    public void addUsers(IUser... users) throws Exception
    {
        IProperty property = getProperty("user-list");
        // Loading the list into a set drops duplicates: a user-list of "u1,u2" plus users u2 and
        // u3 ends with u1, u2 and u3, each once.
        Set<String> set = JavaUtils.toSet(property.toString(), ",");
        for (IUser u : users)
        {
            set.add(u.getProperty("User-id").toString());
        }
        // The joined list is written back before update() is called, and with no users given the
        // list is still rewritten and update() still runs.
        property.set(JavaUtils.toDelimitedList(",", set));
        update();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.repository.ISecurityGroup#removeUsers(com.evrono.scm.repository.IUser[])
     */
    @Override
    public void removeUsers(IUser... users) throws Exception
    {
        // Users are mapped to their User-id strings, so public removal and entry delete() share
        // the private String overload.
        String[] userIDs = new String[users.length];
        for (int i = 0; i < users.length; i++)
        {
            userIDs[i] = users[i].getProperty("User-id").toString();
        }
        removeUsers(userIDs);
    }

    /**
     * Removes the users from the security group
     */
    private void removeUsers(String... userIDs) throws Exception
    {
        IProperty property = getProperty("user-list");
        // Removing an ID that is not in the set changes nothing, but the list is still rewritten
        // and update() still runs.
        Set<String> set = JavaUtils.toSet(property.toString(), ",");
        for (String userID : userIDs)
        {
            set.remove(userID);
        }
        property.set(JavaUtils.toDelimitedList(",", set));
        update();
    }

    /**
     * @return the permissions for this security group
     */
    public ISecurityGroupPermissions[] getSecurityGroupPermissions() throws Exception
    {
        // Built and cached the same way as the user entries, but from the group-list property,
        // with one entry per group code.
        ISecurityGroupPermissions[] securityGroupPermissions = (ISecurityGroupPermissions[]) getReference(ISecurityGroupPermissions[].class);
        if (securityGroupPermissions != null) return securityGroupPermissions;
        ArrayList<ISecurityGroupPermissions> list = new ArrayList<ISecurityGroupPermissions>();
        StringTokenizer st = new StringTokenizer(getProperty("group-list").toString(), ",");
        while (st.hasMoreTokens())
        {
            list.add(new SecurityGroupPermissions(st.nextToken()));
        }
        securityGroupPermissions = list.toArray(new ISecurityGroupPermissions[list.size()]);
        putReference(ISecurityGroupPermissions[].class, securityGroupPermissions);
        return securityGroupPermissions;
    }

    /**
     * @return true if this security group has the provided permissions
     */
    public boolean hasPermissions(IPermissions permissions)
    {
        // Works like hasUser, checking the permissions' group-code against group-list.
        return JavaUtils.hasItem(permissions.getProperty("group-code").toString(), getProperty("group-list").toString(), ",");
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.repository.ISecurityGroup#addPermissions(com.evrono.scm.repository.IPermissions[])
     */
    @Override
    public void addPermissions(IPermissions... permissions) throws Exception
    {
        IProperty property = getProperty("group-list");
        // Uses the same set round trip as addUsers: a group-list of "g1" plus codes g1 and g2 ends
        // with g1 and g2, each once, and then update() is called.
        Set<String> set = JavaUtils.toSet(property.toString(), ",");
        for (IPermissions p : permissions)
        {
            set.add(p.getProperty("group-code").toString());
        }
        property.set(JavaUtils.toDelimitedList(",", set));
        update();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.repository.ISecurityGroup#removePermissions(com.evrono.scm.repository.IPermissions[])
     */
    @Override
    public void removePermissions(IPermissions... permissions) throws Exception
    {
        // Codes are collected so that public removal and SecurityGroupPermissions.delete() both go
        // through the private String overload.
        String[] codes = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++)
        {
            codes[i] = permissions[i].getProperty("group-code").toString();
        }
        removePermissions(codes);
    }

    /**
     * Removes the permissions from the security group
     */
    private void removePermissions(String... codes) throws Exception
    {
        IProperty property = getProperty("group-list");
        // Absent codes are ignored by the set, yet the list is always written back and update()
        // always runs.
        Set<String> set = JavaUtils.toSet(property.toString(), ",");
        for (String code : codes)
        {
            set.remove(code);
        }
        property.set(JavaUtils.toDelimitedList(",", set));
        update();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.repository.ISecurityGroup#getSecurityObjects()
     */
    public ISecurityObject[] getSecurityObjects()
    {
        // The group itself is its only security object, whereas each entry returns its user or its
        // permissions.
        return new ISecurityObject[]
            { this };
    }
}
