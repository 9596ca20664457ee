package com.evrono.scm.util;

import com.evrono.scm.actions.repository.login.LoginAction;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.ui.view.ViewerRefreshRunnable;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.preference.UserDisplayMode;
import com.evrono.scm.repository.IPermissions;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityObject;
import com.evrono.scm.repository.ISecurityReferences;
import com.evrono.scm.repository.ISession;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IUser;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.Viewer;

/**
 * Class to contain the static generic SCM utility methods.
 */
public class SCMUtils {

    /** Buffer size for IO operations */
    public static final int IO_BUFFER_SIZE = (int) Math.pow(2, 14); /* = 16K */

    /**
     * @return the preferred DateFormat
     */
    public static DateFormat getDateFormat() {
        // A new instance is returned on every call, so a caller can keep it without sharing it
        // across threads. It uses the short style of the default locale.
        return DateFormat.getDateInstance(DateFormat.SHORT);
    }

    /**
     * @param propertySource IPropertySource
     * @param property String
     * @param isParenthesis boolean
     * @return the text represented by a version
     */
    public static String getVersionText(IPropertySource propertySource, String property, boolean isParenthesis) {
        return formatVersionText(propertySource.getProperty(property).toString(), isParenthesis);
    }

    /**
     * @param text String
     * @param isParenthesis boolean
     * @return the formatted version represented by a version
     */
    public static String formatVersionText(String text, boolean isParenthesis) {
        // "0" means there is no version. It gives an empty string without parentheses, even when
        // isParenthesis is true. A null text throws here.
        if (text.equals("0"))
            return "";

        // Left-pads to six digits, then splits into 2.2.rest. For example "10203" becomes
        // "010203", then "01.02.03", and "5" becomes "00.00.05". Text longer than six keeps the
        // extra characters in the last group: "1234567" becomes "12.34.567".
        while (text.length() < 6) {
            text = "0" + text;
        }
        text = text.substring(0, 2) + "." + text.substring(2, 4) + "." + text.substring(4);

        // With parentheses "10203" becomes "(01.02.03)".
        return isParenthesis ? "(" + text + ")" : text;
    }

    /**
     * @param task ITask
     * @return the text represented by the task
     */
    public static String getTaskText(ITask task) {
        // Gives "task-num - summary", e.g. "42 - Fix login".
        return task.getProperty("task-num").toString() + " - " + task.getProperty("summary").toString();
    }

    /**
     * @param user IUser
     * @return the text represented by the user
     */
    public static String getUserText(IUser user) {
        String id = user.getProperty("User-id").toString();
        String name = user.getProperty("User-Name").toString();

        // A blank or whitespace-only name falls back to the id, whatever the display mode is.
        if (name.trim().length() == 0) {
            return id;
        }

        StringBuffer sb = new StringBuffer();
        // The stored preference is used as an ordinal into UserDisplayMode.values(). Reordering
        // the enum changes what saved values mean, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        UserDisplayMode userDisplayMode =
                UserDisplayMode.values()[SCMPreference.VIEWS_USER_DISPLAY_MODE.getValue().toInt()];

        switch (userDisplayMode) {
        case ID:
            sb.append(id);
            break;
        case ID_NAME:
            sb.append(id);
            sb.append(" / ");
            sb.append(name);
            break;
        case NAME:
            sb.append(name);
            break;
        case NAME_ID:
            sb.append(name);
            sb.append(" / ");
            sb.append(id);
            break;
        // A mode without a case here yields an empty string.
        default:
            break;
        }

        return sb.toString();
    }

    /**
     * @param repository IRepository
     * @return the repository's name
     */
    public static String getRepositoryText(IRepository repository) {
        // Gives "host:port/service".
        return repository.getProperty("HostName").toString() + ":" + repository.getProperty("PortNumber").toString()
                + "/" + repository.getProperty("ServiceName").toString();
    }

    /**
     * Returns whether all repositories in the objects are the same repository or not.
     * 
     * @param repository IRepository
     * @param securityReferences ISecurityReferences[]
     * @return true if all referenced objects are directly from the repository, false otherwise
     * @throws Exception
     */
    public static boolean isSameRepository(IRepository repository, ISecurityReferences... securityReferences)
            throws Exception {
        // Groups are already expanded at this point, so users and permissions reached through a
        // group must also belong to the repository. Empty references give true.
        for (IPermissions permission : getPermissions(securityReferences)) {
            if (!JavaUtils.areEqual(repository, permission.getRepository()))
                return false;
        }

        for (IUser user : getUsers(securityReferences)) {
            if (!JavaUtils.areEqual(repository, user.getRepository()))
                return false;
        }

        return true;
    }

    /**
     * This will find all security groups and extract them into a group set to return.
     * 
     * @param securityReferences ISecurityReferences[]
     * @return an array of groups
     * @throws Exception
     */
    public static ISecurityGroup[] getSecurityGroups(ISecurityReferences... securityReferences) throws Exception {
        // The set collapses a group that appears in several references. The order of the returned
        // array is not defined.
        Set<ISecurityGroup> securityGroups = new HashSet<ISecurityGroup>();

        for (ISecurityReferences securityReference : securityReferences) {
            for (ISecurityObject securityObject : securityReference.getSecurityObjects()) {
                if (securityObject instanceof ISecurityGroup) {
                    securityGroups.add((ISecurityGroup) securityObject);
                }
            }
        }

        return securityGroups.toArray(new ISecurityGroup[securityGroups.size()]);
    }

    /**
     * This will find all permissions (including group permissions) and extract them into a set to return.
     * 
     * @param securityReferences ISecurityReferences[]
     * @return an array of permissions
     * @throws Exception
     */
    public static IPermissions[] getPermissions(ISecurityReferences... securityReferences) throws Exception {
        return getPermissions(true, securityReferences);
    }

    /**
     * This will find permissions and extract them into a set to be returned.
     * 
     * @param includeSecurityGroups boolean
     * @param securityReferences ISecurityReferences[]
     * @return an array of permissions
     * @throws Exception
     */
    public static IPermissions[] getPermissions(boolean includeSecurityGroups,
            ISecurityReferences... securityReferences) throws Exception {
        Set<IPermissions> permissions = new HashSet<IPermissions>();

        for (ISecurityReferences securityReference : securityReferences) {
            for (ISecurityObject securityObject : securityReference.getSecurityObjects()) {
                // This is not an else-if with the check below, so an object that is both a group
                // and a permission is expanded and also added itself.
                if (includeSecurityGroups && securityObject instanceof ISecurityGroup) {
                    // Recursively add in group permissions
                    JavaUtils.addAll(permissions,
                            getPermissions(includeSecurityGroups,
                                    ((ISecurityGroup) securityObject).getSecurityGroupPermissions()));
                }
                if (securityObject instanceof IPermissions) {
                    permissions.add((IPermissions) securityObject);
                }
            }
        }

        return permissions.toArray(new IPermissions[permissions.size()]);
    }

    /**
     * This will find all security users (including ones in groups) and make a set to return.
     * 
     * @param securityReferences ISecurityReferences[]
     * @return an array of users
     * @throws Exception
     */
    public static IUser[] getUsers(ISecurityReferences... securityReferences) throws Exception {
        return getUsers(true, securityReferences);
    }

    /**
     * This will find all security users (extract group users if includeSecurityGroups is true) and make a set to
     * return.
     * 
     * @param includeSecurityGroups boolean
     * @param securityReferences ISecurityReferences[]
     * @return an array of users
     * @throws Exception
     */
    public static IUser[] getUsers(boolean includeSecurityGroups, ISecurityReferences... securityReferences)
            throws Exception {
        // The set collapses users reached both directly and through one or more groups.
        Set<IUser> users = new HashSet<IUser>();

        for (ISecurityReferences securityReference : securityReferences) {
            for (ISecurityObject securityObject : securityReference.getSecurityObjects()) {
                if (includeSecurityGroups && securityObject instanceof ISecurityGroup) {
                    // Recursively add in group users
                    JavaUtils.addAll(users,
                            getUsers(includeSecurityGroups, ((ISecurityGroup) securityObject).getSecurityGroupUsers()));
                }
                if (securityObject instanceof IUser) {
                    users.add((IUser) securityObject);
                }
            }
        }

        return users.toArray(new IUser[users.size()]);
    }

    /**
     * This will return the repository's active task or null.
     * 
     * @param object Object
     * @return the repositories active task
     */
    public static ITask getActiveTask(Object object) {
        // A null adaptation, a null session and a logged-out session all give null.
        IRepository repository = (IRepository) PluginUtils.adapt(object, IRepository.class);

        if (repository == null)
            return null;

        ISession session = repository.getSession();

        if (session == null)
            return null;

        return session.isLoggedIn() ? session.getActiveTask() : null;
    }

    /**
     * This will return whether the task number is active or not.
     * 
     * @param repositoryObject IRepositoryObject
     * @param taskNumberProperty IProperty
     * @return true if active, false otherwise
     */
    public static boolean isActive(IRepositoryObject repositoryObject, IProperty taskNumberProperty) {
        ITask activeTask = getActiveTask(repositoryObject);
        // Task numbers are compared by property value, not by object identity.
        if (activeTask != null && activeTask.getProperty("task-num").valueEquals(taskNumberProperty)) {
            return true;
        }
        return false;
    }

    /**
     * This will only return true if associated repository is not null and is logged in.
     * 
     * @param repositoryObject IRepositoryObject
     * @return true if logged in, false otherwise
     */
    public static boolean isLoggedIn(IRepositoryObject repositoryObject) {
        // A missing repository or session counts as not logged in.
        IRepository repository = repositoryObject.getRepository();

        if (repository == null) {
            return false;
        }

        ISession session = repository.getSession();

        if (session == null) {
            return false;
        }

        return session.isLoggedIn();
    }

    /**
     * This will prompt to log in to the repository and return true if the user
     * successfully logged into the repository.
     * 
     * @param repositoryObject IRepositoryObject
     * @param viewers Viewer[]
     * @return true if logged in, false otherwise
     */
    public static boolean checkLoggedIn(IRepositoryObject repositoryObject, Viewer... viewers) {
        // Unlike isLoggedIn, the repository is dereferenced directly, so it must not be null here.
        IRepository repository = repositoryObject.getRepository();
        ISession session = repository.getSession();

        if (session == null)
            return false;

        if (!session.isLoggedIn()) {
            // The same session object is checked again after the prompt, so the login is expected
            // to update it in place.
            LoginAction.doLogin(repository);
            if (session.isLoggedIn()) {
                // if we have just connected, then refresh "globally"
                for (Viewer viewer : viewers) {
                    // Viewers are refreshed only when this call performed the login. A session
                    // that was already logged in refreshes nothing.
                    PluginUtils.asyncExec(new ViewerRefreshRunnable(viewer));
                }
            }
        }
        return session.isLoggedIn();
    }
    
    /**
     * @param <T> Type
     * @param repositoryObjects T[]
     * @return the repostory objects organised into repository to objects list
     */
    public static <T extends IRepositoryObject> Map<IRepository, List<T>> getMap(T[] repositoryObjects) {
        // Groups objects by repository and keeps input order within each list. A null repository
        // becomes a null key, which HashMap allows. For example, a, b from R1 and c from R2 give
        // {R1=[a, b], R2=[c]}.
        Map<IRepository, List<T>> map = new HashMap<IRepository, List<T>>();
        
        for (T repositoryObject : repositoryObjects) {
            List<T> list = map.get(repositoryObject.getRepository());
            if (list == null) {
                list = new ArrayList<T>();
                map.put(repositoryObject.getRepository(), list);
            }
            list.add(repositoryObject);
        }
        
        return map;
    }

}
