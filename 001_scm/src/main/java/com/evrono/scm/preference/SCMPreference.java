/*
 * Defines the plug-in's preference keys as shared constants, each built by a private constructor
 * that also appends it to the public ALL list, so callers can walk every key in declaration order.
 * Each key name is assembled from dotted prefix strings, and createQualifiedName splits a full
 * name at its last dot into a qualifier and a local part. Keys may carry deprecated names, which
 * PreferenceInitializer reads through getDeprecatedNames to move old values onto the new keys.
 * Every instance reports the same project-specific preference as its override and the SCM plug-in
 * as its owner.
 */
package com.evrono.scm.preference;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.preference.PluginPreference;

import java.util.ArrayList;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.QualifiedName;

public class SCMPreference extends PluginPreference
{
    /**
     * Filled by the constructor as each constant below is created, so it holds them in declaration
     * order. It must stay above the constants: static fields initialize in textual order, and a
     * constant created before this list exists would fail when it adds itself.
     */
    public static final ArrayList<SCMPreference> ALL = new ArrayList<SCMPreference>();

    /**
     * Dotted prefixes that the key names below are built from; they sit above the constants so
     * they are set before any constant concatenates them, for example ID + ".views.search." +
     * MaxResults.
     */
    private static final String PLUG_IN = SCMPlugin.ID + ".";
    private static final String ACTIONS = PLUG_IN + "actions.";
    private static final String ACTIONS_ASSIGN = ACTIONS + "assign.";
    private static final String ACTIONS_CHECK_OUT = ACTIONS + "checkout.";
    private static final String ACTIONS_DELETE = ACTIONS + "delete.";
    private static final String ACTIONS_IMPORTS = ACTIONS + "imports.";
    private static final String ACTIONS_LOGOUT = ACTIONS + "logout.";
    private static final String ACTIONS_OPEN = ACTIONS + "open.";
    private static final String ACTIONS_SCHEMA = ACTIONS + "schema.";
    private static final String ACTIONS_WORKSPACE = ACTIONS + "workspace.";
    private static final String ACTIONS_DND = ACTIONS + "dnd.";
    private static final String COMPILE = PLUG_IN + "compile.";
    private static final String DB = PLUG_IN + "db.";
    private static final String PROGRESS = PLUG_IN + "progress.";
    private static final String PROJECT = PLUG_IN + "project.";
    private static final String VIEWS = PLUG_IN + "views.";
    private static final String VIEWS_TASKS = VIEWS + "tasks.";
    private static final String VIEWS_SEARCH = VIEWS + "search.";

    /*  Actions   */
    public static final SCMPreference ACTIONS_ARCHIVE_WORKSPACE_CHECK =
        new SCMPreference(true, ACTIONS_ASSIGN + "ArchiveWorkspaceCheck");
    /**
     * Every constant in this actions group, and the progress restart check, passes true as the
     * first argument, marking it as a dialog preference; PreferenceInitializer.main skips dialog
     * preferences when writing placeholder defaults. All other constants go through the
     * constructor that passes false.
     */
    public static final SCMPreference ACTIONS_ASSIGN_WIP_CHECK =
        new SCMPreference(true, ACTIONS_ASSIGN + "WorkInProgressCheck");
    public static final SCMPreference ACTIONS_CHECK_OUT_ORPHAN_CHECK =
        new SCMPreference(true, ACTIONS_CHECK_OUT + "OrphanCheck");
    public static final SCMPreference ACTIONS_CHECK_OUT_INTEGRITY_CHECK =
        new SCMPreference(true, ACTIONS_CHECK_OUT + "IntegrityCheck");
    public static final SCMPreference ACTIONS_DELETE_CHECK = new SCMPreference(true, ACTIONS_DELETE + "Check");
    public static final SCMPreference ACTIONS_DELETE_WIP_CHECK =
        new SCMPreference(true, ACTIONS_DELETE + "WorkInProgressCheck");
    public static final SCMPreference ACTIONS_DELETE_PROJECT_CHECK =
        new SCMPreference(true, ACTIONS_DELETE + "ProjectCheck");
    public static final SCMPreference ACTIONS_IMPORTS_APPLY_LIST_CHECK =
        new SCMPreference(true, ACTIONS_IMPORTS + "ApplyListCheck");
    public static final SCMPreference ACTIONS_IMPORTS_DELETE_LIST_CHECK =
        new SCMPreference(true, ACTIONS_IMPORTS + "DeleteListCheck");
    public static final SCMPreference ACTIONS_LOGOUT_EDITOR_CHECK =
        new SCMPreference(true, ACTIONS_LOGOUT + "EditorCheck");
    public static final SCMPreference ACTIONS_OPEN_FILE_CHECK = new SCMPreference(true, ACTIONS_OPEN + "FileCheck");
    public static final SCMPreference ACTIONS_POPULATE_WORKSPACE_CHECK =
        new SCMPreference(true, ACTIONS_WORKSPACE + "PopulateWorkspaceCheck");
    public static final SCMPreference ACTIONS_REVERT_SCHEMA_CHECK =
        new SCMPreference(true, ACTIONS_SCHEMA + "RevertCheck");
    public static final SCMPreference ACTIONS_SCHEMA_UPDATE_SAVE_CHECK =
        new SCMPreference(true, ACTIONS_SCHEMA + "UpdateSaveCheck");
    public static final SCMPreference ACTIONS_DND_ADD_TO_SECURITY_GROUP_CHECK =
        new SCMPreference(true, ACTIONS_DND + "AddToSecurityGroupCheck");
    public static final SCMPreference ACTIONS_DND_ADD_PERMISSIONS_TO_SECURITY_GROUP_CHECK =
        new SCMPreference(true, ACTIONS_DND + "AddPermissionsToSecurityGroupCheck");
    public static final SCMPreference ACTIONS_DND_ADD_USERS_TO_SECURITY_GROUP_CHECK =
        new SCMPreference(true, ACTIONS_DND + "AddUsersToSecurityGroupCheck");
    public static final SCMPreference ACTIONS_DND_ADD_FIELD_TO_INDEX_CHECK =
        new SCMPreference(true, ACTIONS_DND + "AddFieldToIndexCheck");
    public static final SCMPreference ACTIONS_DND_CREATE_PRODUCT_MODULE_CHECK =
        new SCMPreference(true, ACTIONS_DND + "CreateProductModuleCheck");
    public static final SCMPreference ACTIONS_DND_CREATE_SECURITY_GROUP_CHECK =
        new SCMPreference(true, ACTIONS_DND + "CreateSecurityGroupCheck");
    public static final SCMPreference ACTIONS_DND_CREATE_SCHEMA_ASSIGNMENT_CHECK =
        new SCMPreference(true, ACTIONS_DND + "CreateSchemaAssignmentCheck");
    public static final SCMPreference ACTIONS_DND_CREATE_SOURCE_CHECK =
        new SCMPreference(true, ACTIONS_DND + "CreateSourceCheck");
    public static final SCMPreference ACTIONS_DND_MODIFY_TASK_CHECK =
        new SCMPreference(true, ACTIONS_DND + "ModifyTaskCheck");
    public static final SCMPreference ACTIONS_DND_MODIFY_GROUP_CHECK =
        new SCMPreference(true, ACTIONS_DND + "ModifyGroupCheck");
    public static final SCMPreference ACTIONS_DND_REORDER_INDEX_CHECK =
        new SCMPreference(true, ACTIONS_DND + "ReorderIndexCheck");
    public static final SCMPreference ACTIONS_DND_CREATE_IMPORT_FILTER_CHECK =
        new SCMPreference(true, ACTIONS_DND + "CreateImportFilterCheck");
    public static final SCMPreference ACTIONS_DND_CHANGE_PMOD_CHECK =
        new SCMPreference(true, ACTIONS_DND + "ChangePmodCheck");
    public static final SCMPreference ACTIONS_DND_MOVE_PMOD_CHECK =
        new SCMPreference(true, ACTIONS_DND + "MovePmodCheck");

    /*  Progress   */
    public static final SCMPreference PROGRESS_RESTART_CHECK = new SCMPreference(true, PROGRESS + "IsRestartCheck");

    /*  Compile   */
    public static final SCMPreference COMPILE_BATCH_SIZE = new SCMPreference(COMPILE + "BatchSize", new String[] {
        ACTIONS + "compile.BatchSize" });
    /**
     * The extra name is a legacy key under the actions prefix, ID +
     * ".actions.compile.IsErrorsOnly", whose value migration may copy to ID +
     * ".compile.IsErrorsOnly"; COMPILE_BATCH_SIZE above is set up the same way.
     */
    public static final SCMPreference COMPILE_IS_ERRORS_ONLY = new SCMPreference(COMPILE + "IsErrorsOnly", new String[] {
        ACTIONS + "compile.IsErrorsOnly" });
    /**
     * With no deprecated names given, the varargs parameter receives an empty array rather than
     * null.
     */
    public static final SCMPreference COMPILE_IS_SMART = new SCMPreference(COMPILE + "IsSmart");
    public static final SCMPreference COMPILE_IS_LISTING = new SCMPreference(COMPILE + "IsListing");
    public static final SCMPreference COMPILE_IS_XREF = new SCMPreference(COMPILE + "IsXref");

    /*  Database  */
    public static final SCMPreference DB_SYNCHRONIZE_MODE = new SCMPreference(DB + "SynchronizeMode");

    /*  General   */
    public static final SCMPreference AUTO_CONNECT = new SCMPreference(PLUG_IN + "AutoConnect");
    public static final SCMPreference PREFETCH_CONTENT = new SCMPreference(PLUG_IN + "PrefetchContent");

    /*  View      */
    public static final SCMPreference VIEWS_IS_GROUPS_BEFORE_OBJECTS =
        new SCMPreference(VIEWS + "IsGroupsBeforeObjects");
    public static final SCMPreference VIEWS_IS_MODULE_HIERARCHY = new SCMPreference(VIEWS + "IsModuleHierarchy");
    public static final SCMPreference VIEWS_MODULE_HIERARCHY_DELIMITER =
        new SCMPreference(VIEWS + "ModuleHierarchyDelimiter");
    public static final SCMPreference VIEWS_USER_DISPLAY_MODE = new SCMPreference(VIEWS + "UserDisplayMode");
    public static final SCMPreference VIEWS_IS_SCHEMA_BATCH = new SCMPreference(VIEWS + "IsSchemaBatch");

    /*  Search View */
    public static final SCMPreference VIEW_SEARCH_MAX_RESULTS = new SCMPreference(VIEWS_SEARCH + "MaxResults");
    public static final SCMPreference VIEW_SEARCH_DEFAULT_TAB = new SCMPreference(VIEWS_SEARCH + "DefaultTab");

    /*  Tasks View */
    public static final SCMPreference VIEW_TASKS_IS_ACTIVE_SELECT = new SCMPreference(VIEWS_TASKS + "IsActiveSelect");
    public static final SCMPreference VIEW_TASKS_IS_SHOW_ALL_TASK_OBJECTS =
        new SCMPreference(VIEWS_TASKS + "IsShowAllTaskObjects");
    public static final SCMPreference VIEW_TASKS_IS_SHOW_MOST_RECENT_FIRST =
        new SCMPreference(VIEWS_TASKS + "IsShowMostRecentFirst");
    public static final SCMPreference VIEW_TASKS_IS_SHOW_LAB_OBJECTS =
        new SCMPreference(VIEWS_TASKS + "IsShowLabObjects");
    public static final SCMPreference VIEW_TASKS_IS_GROUP_BY_PMODULE =
        new SCMPreference(VIEWS_TASKS + "IsGroupByPModule");

    /*  Project   */
    public static final SCMPreference PROJECT_IS_SPECIFIC_PREFERENCES =
        new SCMPreference(PROJECT + "IsSpecificPreferences");
    public static final SCMPreference PROJECT_TASKS_ROOT_FOLDER = new SCMPreference(PROJECT + "IsTasksRootFolder");
    public static final SCMPreference PROJECT_IS_JIRA_ENABLE = new SCMPreference(PROJECT + "IsJiraEnable");

    /**
     * Legacy key names whose values may be copied onto this key; only the two compile keys with an
     * old actions name fill it.
     */
    private String[] deprecatedNames;

    private SCMPreference(String localName, String... deprecatedNames)
    {
        this(false, localName, deprecatedNames);
    }

    private SCMPreference(boolean isDialogPreference, String localName, String... deprecatedNames)
    {
        super(isDialogPreference, localName);
        this.deprecatedNames = deprecatedNames;

        // Registering here means each new constant joins ALL on creation, so migration and the
        // distribution-file writer pick it up with no separate list to update.
        ALL.add(this);
    }

    /**
     * Returns the same shared constant for every key, including PROJECT_IS_SPECIFIC_PREFERENCES
     * itself.
     */
    @Override
    protected PluginPreference getOverride()
    {
        return PROJECT_IS_SPECIFIC_PREFERENCES;
    }

    /**
     * Looks up the SCMPlugin singleton on each call rather than storing it.
     */
    @Override
    protected Plugin getPlugin()
    {
        return SCMPlugin.getInstance();
    }

    /**
     * Splits a dotted name at its last dot: the text before becomes the qualifier and the text
     * after becomes the local name, so keys from the same prefix group share a qualifier.
     */
    @Override
    protected QualifiedName createQualifiedName(String localName)
    {
        // Example: ID + ".views.search.MaxResults" gives qualifier ID + ".views.search" and local
        // name MaxResults; a name with no dot gives index -1, and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int index = localName.lastIndexOf(".");
        return new QualifiedName(localName.substring(0, index), localName.substring(index + 1));
    }

    /**
     * Package-private, so only classes in this package, such as PreferenceInitializer, read the
     * legacy names; the stored array itself is returned.
     */
    String[] getDeprecatedNames()
    {
        return deprecatedNames;
    }
}
