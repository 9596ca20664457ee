/*
 * Records one history event for a repository object: the action, the user, the date, the task and
 * the version, with getVersion resolving that version and getObjectType its type.
 */
package com.evrono.scm.repository;

/**
 * Interface for a history object
 */
public interface IHistory extends ICachedObject, ISchemaReference, IVersionActionable {

    /** Schema */
    String GUID = "hist-guid";
    String ACTION = "action";
    String CHANGE_DATE = "change-date";
    String EVENT_COUNTER = "event-counter";
    String GROUP_LEVEL = "group-level";
    String HIST_BEGIN_DATE = "histBegDate";
    String HIST_END_DATE = "histEndDate";
    String HIST_OBJ_STATUS = "histObjStatus";
    String HIST_REL_INFO = "histRellnfo";
    String HIST_SUB_TYPE = "histSubtype";
    String HIST_OBJ_SHARE_STATUS = "histObjShareStatus";
    String HIST_VER_ROWID = "histVerRowid";
    String LAST_EVENT_COUNTER = "last-event-count";
    String MODULE = "module";
    String OBJECT_GROUP = "obj-group";
    /**
     * OBJECT_TYPE, OBJECT, PMOD and VERSION reuse the key strings of IDatabaseObject.
     */
    String OBJECT_TYPE = "obj-type";
    String OBJECT = "object";
    String OBJECT_GUID = "object-guid";
    String PMOD = "pmod";
    String TASK_NUMBER = "task-num";
    String USER_ID = "user-id";
    /**
     * VERSION_COUNTER and EVENT_COUNTER are separate keys, and LAST_EVENT_COUNTER ends in "count"
     * rather than "counter".
     */
    String VERSION_COUNTER = "ver-counter";
    String VERSION = "version";
    String WORKSPACE_ID = "wspace-id";

    /**
     * @return the object type
     */
    ObjectType getObjectType();

    /**
     * Get the history version
     */
    IVersion getVersion() throws Exception;

}
