/*
 * Assigns a table definition to a database; getDatabaseTable looks up the assigned IDatabaseTable
 * in the workspace passed to it.
 */
package com.evrono.scm.repository;

/**
 * Interface for a branch database table definition object
 */
public interface IDatabaseTableAssignment extends IDatabaseAssignment
{
	
	/** Schema */
    String GUID = "dbfile-guid";
    String local_dump_name = "local-dump-name";
    String local_file_name = "local-file-name";
    String update_status = "update-status";
    /**
     * area_name uses the same "area-name" key as the field assignment and table index interfaces.
     */
    String area_name = "area-name";
    String dbfile_id = "dbfile-id";
    String file_obj_type = "file-obj-type";
    String file_object = "file-object";
    
    /**
     * Derived fields for hierarchy
     */
    String fieldNew = "fieldNew";
    /**
     * The three numbered attribute keys differ only in their final digit.
     */
    String rtb_file_attributes1 = "rtb_file-attributes1";   
    String rtb_file_attributes2 = "rtb_file-attributes2";  
    String rtb_file_attributes3 = "rtb_file-attributes3";

    /**
     * @return IDatabaseTable
     */
    IDatabaseTable getDatabaseTable(IWorkspace workspace) throws Exception;
}
