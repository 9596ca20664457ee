/*
 * Cached-object type for imports, declaring nothing beyond ICachedObject.
 */
package com.evrono.scm.repository;

public interface IImport extends ICachedObject {

}
