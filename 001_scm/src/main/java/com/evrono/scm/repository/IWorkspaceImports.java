package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * The interface to an import control workspace object which represents the rules used within
 * import operations.
 */
public interface IWorkspaceImports extends ICachedObject, IWorkspaceReference, IWorkspaceImportReferences, Deletable {

    /**
     * The filter types that affects the constraints applied when building a list.
     */
    enum FilterType {
        /**
         * NONE, TASK and RELEASE line up with the TASK_NUMBER and RELEASE_NUMBER keys of
         * IWorkspaceImportFilter, the objects returned by getWorkspaceImportFilters.
         */
        NONE, TASK, RELEASE
    }

    // Table field names used in the getField method
    String GUID = "impctrl-guid";
    /**
     * These option keys belong to the import control record as a whole, separate from the
     * per-object keys declared in IWorkspaceImportStatus.
     */
    String COMP_TASKS_ONLY = "comp-tasks-only";
    String CURRENT_REL_ONLY = "current-rel-only";
    String FILTER = "filter";
    String HIGHER_VERSION_ONLY = "higher-ver-only";
    String RETAIN_CONTROL = "retain-ctrl";
    String SCHEMA_VERIFY = "schema-verify";
    String USER_ID = "user-id";
    String EXCLUDE_ORPHAN = "exclude-orphan";
    /**
     * GUID here is "impctrl-guid", while list objects use "import-guid" from
     * IWorkspaceImportStatus; the two keys identify different records.
     */
    String WORKSPACE_ID = "wspace-id";

    /**
     * @return the filter type associated with this import control object
     */
    FilterType getFilterType();

    /**
     * Obtain the import filters associated with this workspace.
     *
     * @return the array of import filters for this workspace
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportFilter[] getWorkspaceImportFilters() throws Exception;

    /**
     * Build the source target object list associated with this workspace import list.
     *
     * @throws Exception if any SCM errors occur
     */
    void buildList() throws Exception;

    /**
     * Apply all of the source objects enabled in this batch to the destination workspace.
     *
     * @throws Exception if any SCM errors occur
     */
    void applyList() throws Exception;

    /**
     * Delete the list associated with this workspace import.
     *
     * @throws Exception if any SCM errors occur
     */
    void deleteList() throws Exception;

    /**
     * Verify the schema changes that are part of an import action.
     *
     * @throws Exception if any SCM errors occur
     */
    void verifySchema() throws Exception;

    /**
     * @return the import workspaces of this import control object
     */
    IWorkspaceImportWorkspace[] getWorkspaceImportWorkspaces() throws Exception;
}
