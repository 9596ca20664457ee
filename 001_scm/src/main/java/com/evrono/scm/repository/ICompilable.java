/*
 * Declares the compilation status values and remote schema field names for an object that can be
 * compiled, on top of the repository-object, workspace-reference and version-action contracts it
 * inherits. It adds no methods, so implementers gain only these constants. The first four strings
 * are status values; the rest name remote schema fields.
 */
package com.evrono.scm.repository;

/**
 * Interface for a compilable
 */
public interface ICompilable extends IRepositoryObject, IWorkspaceObjectReference, IVersionActionable {

    /** Compilation status */
    String STATUS_COMPILE_ERROR = "COMPILE-ERROR";
    /**
     * Status values differ from their constant names: STATUS_COMPILE_ERROR holds "COMPILE-ERROR",
     * upper case with a hyphen.
     */
    String STATUS_COMPILED = "COMPILED";
    String STATUS_COMPLETE = "COMPLETE";
    String STATUS_XREF_ERROR = "XREF-ERROR";

    /** Remote Schema */
    String CLIENT_COMPILE = "client-compile";
    String COMPILE_ERROR = "comp-errors";
    String COMPILE_ERROR_LINE = "comp-error-line";
    String COMPILE_PARAMETERS = "comp-params";
    String COMPILE_PART = "comp-part";
    String COMPILE_PROG = "comp-prog";
    String COMPILE_PROPATH = "comp-propath";
    String COMPILE_SAVE = "comp-save";
    String COMPILE_STATUS = "comp-status";
    String COMPILE_TYPE = "comp-type";
    /**
     * COMPILED ("compiled") is a field name distinct from the status value STATUS_COMPILED
     * ("COMPILED"); the two differ only in case.
     */
    String COMPILED = "compiled";
    String DO_XREF = "do-xref";
    String ERROR_FOUND = "error-found";
    /**
     * Listing, debug and xref output each get three keys: a file, a client temporary and a server
     * temporary.
     */
    String LIST_CLIENT_TEMP = "list-client-tmp";
    String LIST_FILE = "list-file";
    String LIST_SERVER_TEMP = "list-server-tmp";
    String DEBUG_CLIENT_TEMP = "debug-client-tmp";
    String DEBUG_FILE = "debug-file";
    String DEBUG_SERVER_TEMP = "debug-server-tmp";
    String OBJECT_GUID = "obj-guid";
    String OBJECT_PROG = "obj-prog";
    String OBJECT_RCODE = "obj-rcode";
    String OBJECT_ROW_IDENT = "obj-rowid";
    String OBJECT_TYPE = "obj-type";
    String OBJECT = "object";
    String PMOD = "pmod";
    String RCODE_FILE = "rcode-file";
    /**
     * ROW_IDENT here is "rowident", while ICachedObject.ROW_IDENT is "RowIdent"; ICompilable does
     * not extend ICachedObject, so the two do not clash.
     */
    String ROW_IDENT = "rowident";
    String SAVE_LISTS = "save-lists";
    String SAVE_SOURCE = "save-source";
    String SESS_ID = "sess-id";
    String TASK_NUM = "task-num";
    String WARNING_FOUND = "warning-found";
    String WSMOD_RCODE = "wsmod-rcode";
    String WORKSPACE_ID = "wspace-id";
    String WORSPACE_ROOT_PATH = "wspace-root-path";
    String WRX_FILE = "wrx-file";
    String XREF_CLIENT_TEMP = "xref-client-tmp";
    String XREF_ERR_FILE = "xref-err-file";
    String XREF_ERR_FILE_TEMP = "xref-err-file-tmp";
    String XREF_ERRORS = "xref-errors";
    String XREF_FILE = "xref-file";
    String XREF_LEVEL = "xref-level";
    String XREF_SERVER_TEMP = "xref-server-tmp";

}
