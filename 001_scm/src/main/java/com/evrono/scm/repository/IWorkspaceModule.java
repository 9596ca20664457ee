package com.evrono.scm.repository;

/**
 * The interface to a workspace module object which represents the mapping between
 * the workspace and the directories needed to organize objects belonging to different
 * product modules.
 */
public interface IWorkspaceModule extends ICachedObject, IWorkspaceActionable, IWorkspaceReference, IModuleReference {

    // Table field names used in the getField method
    String GUID = "module-guid";
    /**
     * COMPILE_PARAMETERS, R_CODE, S_CODE, SERVER_COMPILE and XREF_LEVEL reuse the exact key values
     * declared in IWorkspace, each under the same constant name.
     */
    String COMPILE_PARAMETERS = "comp-params";
    String MODULE_ID = "module";
    String R_CODE = "r-code";
    String S_CODE = "s-code";
    String SERVER_COMPILE = "server-compile";
    String WORKSPACE_ID = "wspace-id";
    String MODULE_DESCRIPTION = "modDescription";
    String MODULE_DIRECTORY = "modDirectory";
    String XREF_LEVEL = "xref-level";

    /**
     * @return the groups of the workspace product modules of this module
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceGroup[] getWorkspaceGroups() throws Exception;

    /**
     * @return the default group of this module's (first) workspace product module
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceGroup getDefaultWorkspaceGroup() throws Exception;
}
