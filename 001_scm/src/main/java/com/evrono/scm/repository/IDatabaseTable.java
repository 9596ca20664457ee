package com.evrono.scm.repository;

/**
 * Interface for a branch database table object
 */
public interface IDatabaseTable extends IDatabaseObject, IDatabaseTriggerReference
{

	/** Schema */
    String GUID = "file-guid";
    String RTB_FILE_LABEL = "rtb_File-Label";
    String RTB_FILE_LABEL_SA = "rtb_File-Label-SA";
    String RTB_DUMP_NAME = "rtb_Dump-name";
    /**
     * The key is a numbered misc field, so the constant name is the only label for it here.
     */
    String REPLICATION = "rtb_fil-misc26";
    /**
     * Same "rtb_Desc" key as IDatabaseField.RTB_DESC and IDatabaseTableIndex.rtb_Desc.
     */
    String DESCRIPTION = "rtb_Desc";
    String RTB_VALEXP = "rtb_Valexp";
    String RTB_VALMSG = "rtb_Valmsg";
    String RTB_VALMSG_SA = "rtb_Valmsg-SA";
    String RTB_FROZEN = "rtb_Frozen";
    String RTB_HIDDEN = "rtb_Hidden";

    /**
     * Derived from schema hierarchy
     */
    String hasIndex = "hasIndex";
    /**
     * Same value as IDatabaseFieldAssignment.hasTrigger.
     */
    String hasTrigger = "hasTrigger";    
    String hasFieldAssignment = "hasFieldAssignment"; 
    
    /**
     * @return true if children exist
     */
    boolean hasChildren();

    /**
     * Each has-test declares no checked exception, unlike the matching getter, so it can be called
     * without handling Exception.
     */
    boolean hasDatabaseTableIndexes();
    
    /**
     * @return array of IDatabaseTableIndex
     */
    IDatabaseTableIndex[] getDatabaseTableIndexes() throws Exception;

    boolean hasDatabaseTableTriggers();
    
    /**
     * @return array of IDatabaseTableTrigger
     */
    IDatabaseTableTrigger[] getDatabaseTableTriggers() throws Exception;
    
    boolean hasDatabaseFieldAssignments();
    
    /**
     * @return array of IDatabaseFieldAssignment
     */
    IDatabaseFieldAssignment[] getDatabaseFieldAssignments() throws Exception;
    

}
