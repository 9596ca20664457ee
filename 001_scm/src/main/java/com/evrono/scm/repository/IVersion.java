package com.evrono.scm.repository;

import java.io.InputStream;

/**
 * The interface to a version object which represents a committed object into an SCM repository.
 */
public interface IVersion extends ICachedObject, IProductModuleReference, IWorkspaceObjectReference, ISchemaReference,
        IVersionReferences, IVersionActionable {

    /**
     * The various versions of parts that an object may have.
     */
    int ALL_PARTS = 0;
    /**
     * Part indexes for the int part parameters of getPart, getPartName, getPartExtension and
     * getContent; MAIN_PART (1) holds the main source and ALL_PARTS is 0.
     */
    int MAIN_PART = 1; // The main source for the version
    /**
     * WRX_PART (10) lies above MAX_PARTS (9), so a loop from MAIN_PART to MAX_PARTS never reaches
     * it; check hasWRXPart and request index 10 separately.
     */
    int WRX_PART = 10;
    /**
     * getPartsUsed lists only indexes with content, so the result can have gaps, e.g. {1, 3} for a
     * version using parts one and three out of nine.
     */
    int MAX_PARTS = 9;

    // Table field names used in the getField method
    String GUID = "ver-guid";
    /**
     * OBJECT, OBJECT_DESCRIPTION, OBJECT_PREVIOUS_VERSION and others repeat IVersionAncestry's
     * values but are declared separately, so editing one interface leaves the other unchanged.
     */
    String OBJECT = "object";
    /**
     * Keys mix hyphenated names ("prev-version") with camel case prefixed "ver" ("verFilenames");
     * the constant name does not show which, so copy the value exactly.
     */
    String OBJECT_BINARY = "verBinary";
    String OBJECT_COMPILES = "Compiles";
    String OBJECT_DESCRIPTION = "description";
    String OBJECT_NUMBER_OF_PARTS = "verNumParts";
    String OBJECT_PARTS = "verFilenames";
    String OBJECT_PREVIOUS_VERSION = "prev-version";
    String OBJECT_PRODUCT_MODULE_NAME = "pmod";
    String OBJECT_STATUS = "obj-status";
    String OBJECT_SUB_TYPE = "sub-type";
    String OBJECT_TASK_NUMBER = "task-num";
    String OBJECT_TYPE = "obj-type";
    String OBJECT_VERSION_NOTES = "upd-notes";
    String OBJECT_VERSION = "version";
    String OBJECT_WRX_NAME = "verWrxName";
    String OBJECT_WRX_PATH = "verWrxPath";
    String ENCRYPT_DEVEL = "verEncryptDevel";
    String ENCRYPT_QUERY = "verEncryptQuery";
    String ENCRYPT_RUNTIME = "verEncryptRuntime";
    String ENCRYPT_SOURCE = "verEncryptSource";
    String VER_DEPLOY = "verDeploy";
    String VER_PARTS_USED = "verPartsUsed";
    String RUNNABLE = "runable";
    String COMP_SAVE = "comp-save";
    String OBJ_COPY = "objcopy";
    String VER_COMP_OVERRIDE = "verCompOverride";
    String VER_COMP_PARAMS = "verCompParams";
    String VER_EVENT = "verEvent";
    String VER_RELEASE_INFO = "verReleaseInfo";
    String VER_INFO = "verInfo";
    String VER_TEXT_DESCRPTION = "verTextDesc";
    String VER_WS_ASSIGNMENTS = "verWsAssignments";
    String VER_USER_ID = "verUserid";
    String VER_WORKSPACE = "verWorkspace";

    /**
     * @return the object status for this version
     */
    Status getObjectStatus();

    /**
     * @return the object type for this version
     */
    ObjectType getObjectType();

    /**
     * @return the number of parts this version has
     */
    int getPartCount();

    /**
     * @return the part indexes that have content for this version
     */
    int[] getPartsUsed();

    /**
     * @param part the part index
     * @return the part name
     */
    String getPart(int part);

    /**
     * @param part the part index
     * @return the part name without the extension
     */
    String getPartName(int part);

    /**
     * @param part the part index
     * @return the part extension
     */
    String getPartExtension(int part);

    /**
     * @return true if the WRX part exists
     */
    boolean hasWRXPart();

    /**
     * Provide access to the content for the specified part
     *
     * @param part An int specifying the part to retrieve. the possible parts are specified above
     * @return an input stream that may used to read the binary content of the part
     * @throws Exception if any SCM errors occur
     */
    InputStream getContent(int part) throws Exception;

    /**
     * Provide access to a peek of the content
     *
     * @return an input stream that may used to read the binary content of the part
     * @throws Exception if any SCM errors occur
     */
    InputStream getPeekContent() throws Exception;

    /**
     * @return all the parts for this version
     */
    IVersionPart[] getParts();

    /**
     * @return all the version events for this version
     * @throws Exception if any SCM errors occur
     */
    IVersionAncestry[] getVersionAncestry() throws Exception;

    /**
     * @return true if this version has a previous version
     */
    boolean hasPreviousVersion();

    /**
     * @return the previous version of this version
     * @throws Exception if any SCM errors occur or if no previous version exists
     */
    IVersion getPreviousVersion() throws Exception;

    /**
     * @return the sub type of this version
     * @throws Exception if any SCM errors occur
     */
    ISubType getSubType() throws Exception;

    /**
     * @return the task of this version
     * @throws Exception if any SCM errors occur
     */
    ITask getTask() throws Exception;

    /**
     * @return the database object that corresponds to this version object
     */
    IDatabaseObject getDatabaseObject() throws Exception;

    /**
     * @return the workspace object that corresponds to this version object
     */
    IWorkspaceObject getWorkspaceObject(boolean create) throws Exception;
}
