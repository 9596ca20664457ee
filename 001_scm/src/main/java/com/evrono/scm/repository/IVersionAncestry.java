package com.evrono.scm.repository;

/**
 * The interface to a version ancestry object which represents the traversal relationship of
 * an object from head to tail.
 */
public interface IVersionAncestry extends IRepositoryObject, ISchemaReference, IVersionActionable {

    // Table field names used in the getField method
    String OBJECT = "object";
    /**
     * These keys repeat IVersion's values but are declared on their own; OBJECT_UPDATE_NOTES uses
     * the same "upd-notes" key that IVersion names OBJECT_VERSION_NOTES.
     */
    String OBJECT_DESCRIPTION = "description";
    String OBJECT_PREVIOUS_VERSION = "prev-version";
    String OBJECT_PRODUCT_MODULE_NAME = "pmod";
    String OBJECT_STATUS = "obj-status";
    String OBJECT_TASK_NUMBER = "task-num";
    String OBJECT_TYPE = "obj-type";
    String OBJECT_UPDATE_NOTES = "upd-notes";
    String OBJECT_VERSION = "version";

    /**
     * @return the object status
     */
    Status getObjectStatus();

    /**
     * @return the object type
     */
    ObjectType getObjectType();

    /**
     * @return the version object associated with this version event
     * @throws Exception if any SCM errors occur
     */
    IVersion getVersion() throws Exception;
}
