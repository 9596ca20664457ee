/*
 * Cached-object type for user groups that adds two property key constants.
 */
package com.evrono.scm.repository;

public interface IUserGroup extends ICachedObject {

    static final String GROUP_CODE = "group-code";
    static final String ACCESS_LIST = "access-list";
}
