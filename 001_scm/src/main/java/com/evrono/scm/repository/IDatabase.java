package com.evrono.scm.repository;

/**
 * Interface for a branch database object
 */
public interface IDatabase extends IDatabaseObject
{

	/** Schema */
    String GUID = "dbase-guid";
    /**
     * Same "rtb_db-addr" key as IDatabaseConnectionParameters.RTB_ADDR.
     */
    String rtb_db_addr = "rtb_db-addr";
    String seq_64 = "seq-64";

    /**
     * Derived from schema hierarchy
     */
    String hasAlias = "hasAlias";
    String hasSequence = "hasSequence";
    String hasFileAssignment = "hasFileAssignment";
    String multi_tenant = "multi-tenant";
    String table_partitioning = "table-partitioning";
    
    /**
     * @return true if children exist
     */
    boolean hasChildren();
    
    
    /**
     * Declares no checked exception, unlike getDatabaseAliases(), so callers can test first
     * without handling Exception.
     */
    boolean hasDatabaseAliases();

    /**
     * @return Array of IDatabaseAlias
     */
    IDatabaseAlias[] getDatabaseAliases() throws Exception;

    
    /**
     * Same pattern as the alias test: no checked exception, unlike the getter.
     */
    boolean hasDatabaseSequences();

    /**
     * @return Array of IDatabaseSequence
     */
    IDatabaseSequence[] getDatabaseSequences() throws Exception;

    
    /**
     * Same pattern as the alias test: no checked exception, unlike the getter.
     */
    boolean hasDatabaseTableAssignments();

    /**
     * @return Array of IDatabaseTableAssignment
     */
    IDatabaseTableAssignment[] getDatabaseTableAssignments() throws Exception;

    
}
