package com.evrono.scm.repository;

/**
 * The interface to a where used object which represents an object's where used
 * reference to an external object.
 */
public interface IWhereUsed extends IRepositoryObject, IWorkspaceObjectReference, IContentReference, IXRefReferences {

    // Table field names used in the getField method
    String OBJECT = "WhereUsedObject";
    /**
     * IXRef declares the same ten keys with an "XrefObject" prefix, so each key here maps to its
     * counterpart by swapping the prefix, e.g. "WhereUsedObjectPmod" and "XrefObjectPmod".
     */
    String OBJECT_COMPILES = "WhereUsedObjectCompiles";
    String OBJECT_MODULE_NAME = "WhereUsedObjectModule";
    String OBJECT_PRODUCT_MODULE_NAME = "WhereUsedObjectPmod";
    String OBJECT_ROW_IDENT = "WhereUsedObjectRowid";
    String OBJECT_SHARE_STATUS = "WhereUsedObjectShareStatus";
    String OBJECT_STATUS = "WhereUsedObjectStatus";
    String OBJECT_TASK_NUMBER = "WhereUsedObjectTask";
    String OBJECT_TYPE = "WhereUsedObjectType";
    String OBJECT_VERSION_ROW_IDENT = "WhereUsedObjectVerRowid";

    /**
     * {@inheritDoc}
     * @throws Exception if any SCM errors occur
     */
    @Override
    IXRef[] getXRefs() throws Exception;

    /**
     * @return the object type
     */
    ObjectType getObjectType();
}
