/*
 * Describes a deletable index on a table; getDatabaseIndexFieldAssignments returns the fields that
 * make up the index, and each of those returns this index through getDatabaseTableIndex.
 */
package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * Interface for a branch database table index object
 */
public interface IDatabaseTableIndex extends IDatabaseObject, Deletable
{

	/** Schema */
    String GUID = "index-guid";
    String rtb_Active = "rtb_Active";
    String rtb_Desc = "rtb_Desc";
    String rtb_idx_num = "rtb_idx-num";
    String rtb_index_name = "rtb_index-name";
    String rtb_Unique = "rtb_Unique";
    String rtb_Wordidx = "rtb_Wordidx";
    String area_name = "area-name";
    /**
     * index_id holds the same "index-id" key that IDatabaseIndexFieldAssignment declares.
     */
    String index_id = "index-id";
    
    /**
     * Derived fields for hierarchy
     */
    String indexWordIndex = "indexWordIndex";
    /**
     * These keys are derived for the hierarchy view rather than read from the schema.
     */
    String indexPrimary = "indexPrimary";
    String indexAbbrev = "indexAbbrev";
    String rtb_index_attributes1 = "rtb_index-attributes1";

    /**
     * @return Array of IDatabaseIndexFieldAssignment
     */
    IDatabaseIndexFieldAssignment[] getDatabaseIndexFieldAssignments() throws Exception;
}
