package com.evrono.scm.repository;

/**
 * Interface for a branch database field assignment object
 */
public interface IDatabaseFieldAssignment extends IDatabaseAssignment, IDatabaseTriggerReference
{

	/** Schema */
    String GUID = "field-guid";
    String local_field_name = "local-field-name";
    String rtb_Mandatory = "rtb_Mandatory";
    String rtb_Order = "rtb_Order";
    String rtb_Charset = "rtb_Charset";
    String rtb_Collation = "rtb_Collation";
    String area_name = "area-name";
    /**
     * Same "field-id" key as in IDatabaseFieldTrigger and IDatabaseIndexFieldAssignment.
     */
    String field_id = "field-id";
    String flddef_obj_type = "flddef-obj-type";
    String flddef_object = "flddef-object";
    String rtb_Fld_stlen = "rtb_Fld-stlen";
    
    /**
     * Derived fields for hierarchy
     */
    String fieldDataType = "fieldDataType";
    /**
     * Same "fieldNew" key as IDatabaseTableAssignment.fieldNew.
     */
    String fieldNew = "fieldNew";
    /**
     * Same value as IDatabaseTable.hasTrigger. A type implementing both would have to qualify the
     * name.
     */
    String hasTrigger = "hasTrigger";
    
    /**
     * @return true if children exist
     */
    boolean hasChildren() throws Exception;

    /**
     * Get the database field trigger
     * @return IDatabaseFieldTrigger object
     */
    IDatabaseFieldTrigger getDatabaseFieldTrigger() throws Exception;
    
    /**
     * Get the database field object
     * @param workspace workspace
     * @return IDatabaseField object
     */
    IDatabaseField getDatabaseField(IWorkspace workspace) throws Exception;

}
