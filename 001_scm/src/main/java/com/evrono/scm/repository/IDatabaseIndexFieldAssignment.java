package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * Interface for a branch database index field assignment object
 */
public interface IDatabaseIndexFieldAssignment extends IDatabaseObject, Deletable
{

	/** Schema */
    String GUID = "idxfld-guid";
    String rtb_Ascending = "rtb_Ascending";
    String rtb_index_seq = "rtb_index-seq";
    String rtb_Unsorted = "rtb_Unsorted";
	/**
	 * A camel-case key among the hyphenated rtb_ schema keys.
	 */
	String idxfldFieldName = "idxfldFieldName";
    /**
     * These carry the same keys as IDatabaseFieldAssignment.field_id and
     * IDatabaseTableIndex.index_id.
     */
    String field_id = "field-id";
    String index_id = "index-id";

    /**
     * @return the index
     */
    IDatabaseTableIndex getDatabaseTableIndex() throws Exception;
    
    /**
     * @return the field
     */
    IDatabaseFieldAssignment getDatabaseFieldAssignment() throws Exception;

}
