package com.evrono.scm.repository;

/**
 * The interface to a XRef object which represents a source code x-reference to
 * an object.
 */
public interface IXRef extends IRepositoryObject, IWorkspaceObjectReference, IContentReference, IWhereUsedReferences {

    // Table field names used in the getField method
    String OBJECT = "XrefObject";
    /**
     * Values follow IWhereUsed's keys with "XrefObject" in place of "WhereUsedObject", e.g.
     * "XrefObjectTask" against "WhereUsedObjectTask"; neither set matches hyphenated version keys
     * such as "task-num".
     */
    String OBJECT_COMPILES = "XrefObjectCompiles";
    String OBJECT_MODULE_NAME = "XrefObjectModule";
    String OBJECT_PRODUCT_MODULE_NAME = "XrefObjectPmod";
    String OBJECT_ROW_IDENT = "XrefObjectRowid";
    String OBJECT_SHARE_STATUS = "XrefObjectShareStatus";
    String OBJECT_STATUS = "XrefObjectStatus";
    String OBJECT_TASK_NUMBER = "XrefObjectTask";
    String OBJECT_TYPE = "XrefObjectType";
    String OBJECT_VERSION_ROW_IDENT = "XrefObjectVerRowid";

    /**
     * @return true if this xref is informal
     */
    boolean isInformal();

    /**
     * @return the object type
     */
    ObjectType getObjectType();

    /**
     * {@inheritDoc}
     * @throws Exception if any SCM errors occur
     */
    @Override
    IWhereUsed[] getWhereUsed() throws Exception;
}
