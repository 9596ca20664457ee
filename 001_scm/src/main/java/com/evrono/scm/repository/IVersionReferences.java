package com.evrono.scm.repository;

/**
 * Used by any database objects that points to other versions
 */
public interface IVersionReferences {

    /**
     * @return An array of versions referenced by this object
     * @throws Exception if any SCM errors occur
     */
    IVersion[] getVersions() throws Exception;
}
