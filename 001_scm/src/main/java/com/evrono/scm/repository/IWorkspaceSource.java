/*
 * Cached-object type for workspace sources, declaring nothing beyond ICachedObject.
 */
package com.evrono.scm.repository;

public interface IWorkspaceSource extends ICachedObject {

}
