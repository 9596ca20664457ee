package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * The interface to a User object which represents an SCM user.
 */
public interface IUser extends ICachedObject, ISecurityObject, ISecurityReferences, Deletable {

    /**
     * Keys here are mixed case ("User-id", "SecAdministrator"), unlike the lower-case hyphenated
     * keys of other objects, so a value must be matched exactly as written, case included.
     */
    String ADMINISTRATOR = "Administrator";
    String PASSWORD = "Password";
    String USER_ID = "User-id";
    String USER_NAME = "User-Name";
    String DISABLED = "Disabled";
    String SEC_ADMINISTRATOR = "SecAdministrator";
    String IGNORE_EXPIRATION = "IgnoreExpiration"; // Don't expire this password
    String LAST_LOGIN = "LastLogin";
    String JIRA_USER = "JiraUser";
    String JIRA_PASS = "JiraPass";

    /**
     * @return the string ID of this user
     */
    String getID();

    /**
     * @return true if this user is an administrator
     */
    boolean isAdministrator();

    /**
     * @return true if this user is a security administrator
     */
    boolean isSecAdministrator();

    /**
     * @return true if this user is a sysop
     */
    boolean isSysop();
}
