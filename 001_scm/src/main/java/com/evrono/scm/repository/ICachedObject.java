package com.evrono.scm.repository;

/**
 * Interface for a cached object
 */
public interface ICachedObject extends IRepositoryObject {

    /** Schema */
    String ROW_IDENT = "RowIdent";
    /**
     * Every cached object inherits these two keys, including all database objects.
     */
    String ROW_MOD = "RowMod";

    /**
     * Refresh the cached object's data
     */
    void refreshData() throws Exception;

}
