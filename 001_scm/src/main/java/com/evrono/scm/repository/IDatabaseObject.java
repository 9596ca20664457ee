package com.evrono.scm.repository;

/**
 * Interface for a branch database object
 */
public interface IDatabaseObject extends IVersionActionable, ICachedObject {

    /** Schema */
    String object =  "object";
    /**
     * Subinterfaces inherit these keys along with RowIdent and RowMod from ICachedObject.
     */
    String obj_type =  "obj-type";
    String pmod =  "pmod";
    String version =  "version";

    /**
     * @return name
     */
    String getName();

    /**
     * @return version
     */
    IVersion getVersion() throws Exception;
    

    /**
     * Initialize the database object
     */
    public void initialize() throws Exception;

}
