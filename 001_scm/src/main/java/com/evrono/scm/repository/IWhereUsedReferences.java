package com.evrono.scm.repository;

/**
 * Used by any database objects that point to where used objects
 */
public interface IWhereUsedReferences {

    /**
     * @return All of the where used objects referenced by this object
     * @throws Exception if any SCM errors occur
     */
    IWhereUsed[] getWhereUsed() throws Exception;
}
