package com.evrono.scm.repository;

/**
 * Interface used to provide access to status methods within SCM workspace import objects.
 */
public interface IWorkspaceImportStatus extends IWorkspaceReference, IRepositoryObject {

    /**
     * setStatus accepts only INC or EXC. Subtypes that write plain Status get this nested enum by
     * inheritance, which may not be the Status type IVersion refers to; qualify the name where
     * both are in scope.
     */
    enum Status {
        INC, EXC
    }

    // Table field names used in the getField method
    String GUID = "import-guid";
    String DONE = "done";
    String IMP_ACTION = "imp-action";
    String IMP_STATUS = "imp-status";
    String IMP_UPD_NOTES = "impUpdNotes";
    String IMP_USER_TASK_REF = "impUserTaskRef";
    String MODULE = "module";
    String OBJ_GROUP = "obj-group";
    String OBJ_TYPE = "obj-type";
    String OBJECT = "object";
    String OBJECT_GUID = "object-guid";
    String ORPHAN = "orphan";
    String PMOD = "pmod";
    String PRODUCT_ID = "product-id";
    String SRC_WORKSPACE_ID = "src-wspace-id";
    String TASK_NUM = "task-num";
    String VERSION = "version";
    String WORKSPACE_ID = "wspace-id";

    /**
     * @return true if this object is done
     */
    boolean isDone();

    /**
     * set the status of this object
     *
     * @param status the status of this import object, INC or EXC
     * @throws Exception if any SCM errors occur
     */
    void setStatus(Status status) throws Exception;

    /**
     * @return the status of this object
     */
    Status getStatus();
}
