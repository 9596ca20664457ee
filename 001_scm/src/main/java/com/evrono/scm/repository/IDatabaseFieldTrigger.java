package com.evrono.scm.repository;

/**
 * Interface for a database field trigger object
 */
public interface IDatabaseFieldTrigger extends IDatabaseTrigger
{

	/** Schema */
    String GUID = "fldtrig-guid";
    /**
     * Repeats the "field-id" key of IDatabaseFieldAssignment.field_id.
     */
    String field_id = "field-id";

    /**
     * Get the database field assignment
     * @return IDatabaseFieldAssignment object
     */
    IDatabaseFieldAssignment getDatabaseFieldAssignment() throws Exception;

}
