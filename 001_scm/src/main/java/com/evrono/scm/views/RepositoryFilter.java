/*
 * Enumerates repository filter categories, each paired with a display label.
 */
package com.evrono.scm.views;

public enum RepositoryFilter {

    Security("Security"),
    Security_Permissions("Permissions"),
    Security_Users("Users"),
    Setup("Setup"),
    Setup_Module_Definitions("Module Definitions"),
    Setup_Products("Products"),
    Setup_SubTypes("Subtypes"),
    Workspaces("Workspaces"),
    Workspace_Imports("Imports"),
    Workspace_Products("Products"),
    Workspace_Security("Security"),
    Workspace_Setup("Setup"),
    Workspace_Setup_Sources("Sources"),
    Workspace_Setup_Modules("Modules"),
    Workspace_Tasks("Tasks"),
    Workspace_Task_Groups("Task Groups");

    /**
     * Labels are not unique: Products, Security and Setup each appear twice, so identify a filter
     * by its constant, not its label.
     */
    private String label;

    private RepositoryFilter(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
