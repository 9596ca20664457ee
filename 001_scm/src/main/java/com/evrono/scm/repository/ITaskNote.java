package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * The interface to a Task Note object which allows a user to make comments about
 * a task and its progress.
 */
public interface ITaskNote extends ICachedObject, IWorkspaceReference, Deletable {

    /**
     * The string values, not the constant names, are the keys; several are shortened, e.g.
     * COMPLETED_BY is "compltd-by", so copy the value exactly when adding or matching a field.
     */
    String GUID = "tnot-guid";

    String NOTE_TYPE = "note-type";
    String NOTE_STATUS = "note-status";
    String NOTE_PRIORITY = "note-priority";

    // User who created the note
    String USER_NAME = "user-name";

    String ENTERED_WHEN = "entered-when";

    // User who completed this note
    String COMPLETED_BY = "compltd-by";

    String COMPLETED_WHEN = "compltd-when";

    String PMOD = "pmod";
    String OBJECT = "object";
    String OBJECT_TYPE = "obj-type";
    String VERSION = "version";

    String ACTUAL_HOURS = "act-hours";
    String ESTIMATED_HOURS = "est-hours";
    String TASK_NUMBER = "task-num";
    String DESCRIPTION = "noteDesc";

    ITask getTask() throws Exception;
}
