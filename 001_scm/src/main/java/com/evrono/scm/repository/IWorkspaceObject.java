/*
 * Declares what a versioned workspace object offers, combining many reference, caching and action
 * interfaces with its own members. The string constants are attribute keys. The methods expose
 * status, type, sharing and update state through the enums in this package, and give access to
 * indexed parts, content streams, locking and moving between versions.
 */
package com.evrono.scm.repository;

import java.io.InputStream;

public interface IWorkspaceObject extends ICachedObject, IHistoryReferences, IWhereUsedReferences, IXRefReferences,
        IVersionAdaptable, ILocalObject, IWorkspaceReference, ISchemaReference, IDatabaseObjectReference,
        IWorkspaceActionable
{
    /* ------------------------------------------------------------------------------------ *
     * Workspace Objects: pfile
     * ------------------------------------------------------------------------------------ */
    static final String OBJECT = "object";
    static final String OBJECT_BINARY = "objBinary";
    static final String OBJECT_COMPILES = "objCompiles";
    static final String OBJECT_DESCRIPTION = "objDescription";
    static final String OBJECT_GROUP = "obj-group";
    static final String OBJECT_MODULE_NAME = "module";
    static final String OBJECT_NUMBER_OF_PARTS = "objNumParts";
    /**
     * The parts constant maps to the key objFilenames, not to a key with "parts" in it, so part
     * data is looked up under that filename key.
     */
    static final String OBJECT_PARTS = "objFilenames";
    static final String OBJECT_PRODUCT_MODULE_NAME = "pmod";
    static final String OBJECT_ROOT_VER = "objRootVer";
    static final String OBJECT_SHARE_STATUS = "share-status";
    static final String OBJECT_STATUS = "objStatus";
    static final String OBJECT_SUB_TYPE = "objSubtype";
    static final String OBJECT_TASK_NUMBER = "objTask";
    static final String OBJECT_TYPE = "obj-type";
    static final String OBJECT_VERSION = "version";
    static final String OBJECT_VERSION_ROW_IDENT = "objVersionRowid";
    static final String OBJECT_WORKSPACE_ID = "wspace-id";
    static final String OBJECT_UPDATE_STATUS = "update-status";

    IWorkspaceGroup getWorkspaceGroup() throws Exception;

    IWorkspaceProductModule getWorkspaceProductModule() throws Exception;

    Status getObjectStatus();

    ObjectType getObjectType();

    ShareStatus getObjectShareStatus();

    UpdateStatus getUpdateStatus();

    int getPartCount();

    /**
     * getPart, getPartName and getPartExtension each take an int part index, so callers pass the
     * same index to get the matching pieces of one part.
     */
    String getPart(int part);

    String getPartName(int part);

    String getPartExtension(int part);

    boolean hasWRXPart();

    /**
     * The abstract modifier adds nothing, since interface methods are already abstract; content is
     * chosen by an int argument.
     */
    abstract InputStream getContent(int value) throws Exception;

    InputStream getXRefListingContent(ListingType type) throws Exception;

    boolean hasPreviousVersion() throws Exception;

    /**
     * lock and unLock report their outcome as a boolean and can also throw, so callers need to
     * handle both a false return and an exception.
     */
    boolean lock() throws Exception;

    boolean unLock() throws Exception;

    boolean hasLocks();

    void setVersion(IVersion component);

    IVersion getVersion() throws Exception;

    IDatabaseConnectionParameters getDatabaseConnectionParameters() throws Exception;

    boolean isActive();

    IWorkspaceObjectPart[] getParts();

    IVersion getPreviousVersion() throws Exception;

    IDatabaseObject getDatabaseObject() throws Exception;
}
