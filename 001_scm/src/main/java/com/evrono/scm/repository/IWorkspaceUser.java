/*
 * Cached-object type for workspace users, declaring nothing beyond ICachedObject.
 */
package com.evrono.scm.repository;

public interface IWorkspaceUser extends ICachedObject {

}
