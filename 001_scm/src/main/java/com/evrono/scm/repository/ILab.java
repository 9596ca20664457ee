package com.evrono.scm.repository;

import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.ui.action.delete.Deletable;

import org.eclipse.core.resources.IFile;

/**
 * Interface for a lab
 */
public interface ILab extends IRepositoryObject, ILocalObject, Deletable, IContextReference {

    /** Schema */
    String GUID = "lab-guid";
    String TASK_GUID = "task-guid";
    String OBJECT_GUID = "object-guid";
    /**
     * VERSION_GUID and VER_GUID_REVIEWED are separate keys, so a lab holds two version ids.
     */
    String VERSION_GUID = "ver-guid";
    String VER_GUID_REVIEWED = "ver-guid-reviewed";
    String REVIEWED = "reviewed";
    String UPDATE_NOTES = "upd-notes";
    /**
     * The lab-prefixed camel-case keys follow the hyphenated ones; keep their exact case.
     */
    String LAB_DIR = "labDirectory";
    String LAB_OBJECT = "labObject";
    String OBJECT_PRODUCT_MODULE = "labPmod";
    /**
     * OBJECT_VERSION is "labVersion" while CURRENT_VERSION is "labObjectVersion", so they are two
     * separate fields.
     */
    String OBJECT_VERSION = "labVersion";
    String CURRENT_VERSION = "labObjectVersion";
    String OBJECT_TYPE = "labObjectType";
    String OBJECT_ROWID = "labObjectRowid";
    String VERSION_ROWID = "labVersionRowid";
    /**
     * LAB_FILE_NAMES and LAB_NUM_PARTS are separate keys.
     */
    String LAB_FILE_NAMES = "labFilenames";
    String LAB_NUM_PARTS = "labNumParts";
    String LAB_DIRTY = "labDirty";
    String LAB_CAN_CHECKOUT = "labCanCheckout";
    String LAB_BINARY = "labBinary";
    /**
     * The constant name and the key differ: LAB_TASK_NUM reads "labTask".
     */
    String LAB_TASK_NUM = "labTask";

    /**
     * @return the object type
     */
    ObjectType getObjectType();

    /**
     * Get the lab part file
     * 
     * @param partIndex the index of the part
     * @return the lab part file
     */
    IFile getPartFile(int partIndex) throws Exception;

    /**
     * @return the task
     */
    ITask getTask() throws Exception;

    /**
     * @return true if the object is dirty
     */
    boolean isObjectDirty();

    /**
     * @return true if the lab object has been reviewed
     */
    boolean isReviewed();

    /**
     * @return true if the workspace object is deleted
     */
    boolean isWorkspaceObjectDeleted();

    /**
     * Set the reviewed flag
     * 
     * @param reviewed the reviewed flag
     */
    void setReviewed(boolean reviewed) throws Exception;

    /**
     * @return the version
     */
    IVersion getVersion() throws Exception;

    /**
     * @return the context of this lab
     */
    @Override
    IContext getContext();

    /**
     * Set the context of this lab
     * 
     * @param context the context
     */
    void setContext(IContext context);

}
