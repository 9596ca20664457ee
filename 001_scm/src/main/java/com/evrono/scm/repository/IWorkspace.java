package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

import java.util.Set;

/**
 * The interface to a workspace object which represents the highest level organization checkout of objects
 * from an SCM repository.
 */
public interface IWorkspace extends ICachedObject, IWorkspaceActionable, IWorkspaceReference,
        IWorkspaceProductReferences, IDatabaseObjectReference, IHistoryReferences, Deletable {

    // Table field names used in the getField method
    String GUID = "wspace-guid";
    /**
     * Key values mix hyphenated lower case ("wspace-path") with camel case carrying a "ws" prefix
     * ("wsArchived"); the constant name does not predict the style, so copy the value exactly.
     */
    String COMPILE_PARAMETERS = "comp-params";
    String CHECK_OUT_LEVEL = "checkout-level";
    String DESCRIPTION = "description";
    String HIDDEN = "hidden";
    String LAST_SCHEMA_UPDATE = "last-update-schema";
    String LOCKED_BY = "locked-by";
    String R_CODE = "r-code";
    String S_CODE = "s-code";
    String SERVER_COMPILE = "server-compile";
    String SERVER_PATH_OVERRIDE = "server-path-override";
    String TASK_REQ = "task-req";
    /**
     * The same "wspace-id" key is declared as WORKSPACE_ID in IWorkspaceGroup, IWorkspaceImports,
     * IWorkspaceModule and others; here it is named ID, so search by value when tracing its uses.
     */
    String ID = "wspace-id";
    /**
     * PATH ("wspace-path") and WORKSPACE_PATH_SERVER ("wspace-path-server") are distinct keys, as
     * is SERVER_PATH_OVERRIDE; each is read on its own.
     */
    String PATH = "wspace-path";
    String WORKSPACE_PATH_SERVER = "wspace-path-server";
    String WORKSPACE_ARCHIVED = "wsArchived";
    String PARTNER_SITE = "wsPartnerSite";
    String XREF_LEVEL = "xref-level";
    /**
     * BACKUP_DISABLED ("backup-disable") and WORKSPACE_BACKUP_ENABLED ("wsBackupEnabled") are
     * distinct keys of opposite sense; nothing in this interface ties them together, so read the
     * one you mean.
     */
    String BACKUP_DISABLED = "backup-disable";
    String LIMIT_TASK_IMPORT = "limit-task-import";
    String WORKSPACE_BACKUP_ENABLED = "wsBackupEnabled";

    /**
     * Lock classification for active operations that will lock its associated databases.
     */
    enum Lock {
        /**
         * Import, LoadDB and Schema name operations that lock the workspace databases; None marks
         * that none is active. The constants are mixed case, so Lock.valueOf("NONE") throws
         * IllegalArgumentException.
         */
        Import, LoadDB, Schema, None
    }

    /**
     * @return the workspace lock
     */
    Lock getLock();

    /**
     * Obtain all of the modules in this workspace
     *
     * @return the modules associated with this workspace
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceModule[] getWorkspaceModules() throws Exception;

    /**
     * Obtain source workspace object for this workspace
     *
     * @return the source workspace details
     * @throws Exception if any SCM errors occur
     */
    ISourceWorkspace[] getSourceWorkspaces() throws Exception;

    /**
     * Obtain all of the product modules available to this workspace.
     *
     * @return An array of workspace product modules
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceProductModule[] getValidWorkspaceProductModules() throws Exception;

    /**
     * Obtain all of the product modules available to this workspace for the given product.
     *
     * @param productName the product to search on
     * @return An array of workspace product modules
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceProductModule[] getValidWorkspaceProductModules(final String productName) throws Exception;

    /**
     * Obtain all of the tasks assigned to this workspace.
     *
     * @return An array of tasks
     * @throws Exception if any SCM errors occur
     */
    ITask[] getTasks() throws Exception;

    /**
     * Obtain all of the task groups assigned to this workspace.
     *
     * @return An array of task groups
     * @throws Exception if any SCM errors occur
     */
    ITaskGroup[] getTaskGroups() throws Exception;

    /**
     * Obtain all of the releases available for a batch.
     *
     * @param batch the batch to read the releases in
     * @return An array of releases
     * @throws Exception if any SCM errors occur
     */
    IRelease[] getReleases(IBatch batch) throws Exception;

    /**
     * @return the set of user permissions for this workspace
     * @throws Exception if any SCM errors occur
     */
    Set<UserPermission> getUserPermissions() throws Exception;

    /**
     * Obtain all of the security groups in this workspace
     *
     * @return the array of security groups in the given workspace
     * @throws Exception if any SCM errors occur
     */
    ISecurityGroup[] getSecurityGroups() throws Exception;

    /**
     * @param pathType the path type
     * @return The database PROPATH for the given workspace
     * @throws Exception if any SCM errors occur
     */
    String getProPath(int pathType) throws Exception;

    /**
     * @return the database connections associated with this workspace
     * @throws Exception if any SCM errors occur
     */
    IDatabaseConnection[] getDatabaseConnections() throws Exception;

    /**
     * Obtain a list of logical database connections in this workspace
     *
     * @return the array of logical database workspace objects in the given workspace
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceObject[] getDatabaseLogicals() throws Exception;

    /**
     * Get a list of areas for the workspace logical
     *
     * @param logical is the logical to read
     * @return the list of areas
     * @throws Exception if any SCM errors occur
     */
    String[] getDatabaseAreas(String logical) throws Exception;

    /**
     * @return The SCM_WorkspaceImports for the given workspace
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImports getWorkspaceImports() throws Exception;

    /**
     * @return all the deployment sites associated with this workspace
     * @throws Exception if any SCM errors occur
     */
    IDeploymentSite[] getDeploymentSites() throws Exception;

    /**
     * @param projectKey the project key to get jira issues for
     * @param query the jql query to run
     * @return the jira issues associated with this workspace
     * @throws Exception if any SCM errors occur
     */
    IJiraIssue[] getJiraIssues(String projectKey, String query) throws Exception;

    /**
     * @return true if this workspace has backups enabled
     */
    boolean isBackupEnabled();
}
