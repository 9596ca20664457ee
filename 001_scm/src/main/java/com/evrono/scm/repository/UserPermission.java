/*
 * Lists named user permissions, each tied to a hyphenated text key, and resolves a key to its
 * constant.
 */
package com.evrono.scm.repository;

public enum UserPermission
{
    CHANGE_FINDER("CHANGE-FINDER"),
    CHECKOUT_LEVEL("CHECKOUT-LEVEL"),
    DEPLOYMENT_MENU("DEPLOYMENT-MENU"),
    DOC_OBJECTS("DOC-OBJECTS"),
    IMPORT("IMPORT"),
    MODULE("MODULE"),
    OBJECT("OBJECT"),
    ORPHANS_ALLOWED("ORPHANS-ALLOWED"),
    PCODE_OBJECTS("PCODE-OBJECTS"),
    PDBASE_OBJECTS("PDBASE-OBJECTS"),
    PFIELD_OBJECTS("PFIELD-OBJECTS"),
    PFILE_OBJECTS("PFILE-OBJECTS"),
    PROPERTIES("PROPERTIES"),
    RELEASE_MENU("RELEASE-MENU"),
    SOURCES("SOURCES"),
    TASK_COMPLETE("TASK-COMPLETE"),
    TASK_CREATE("TASK-CREATE"),
    TASK_REOPEN("TASK-REOPEN"),
    UPDATE_SCHEMA("UPDATE-SCHEMA"),
    USER_ASSIGNMENTS("USER-ASSIGNMENTS"),
    VARIANT_PMODS("VARIANT-PMODS"),
    WIP_WARNING("WIP-WARNING");

    /**
     * Has no getter, so in this code the text is used only for lookup.
     */
    private String text;

    private UserPermission(String text)
    {
        this.text = text;
    }

    /**
     * Unlike the other lookups in this package, this one compares case-sensitively. "TASK-CREATE"
     * gives TASK_CREATE, but "task-create" or the underscore form "TASK_CREATE" returns null, as
     * does null.
     */
    public static UserPermission getUserPermission(String text)
    {
        for (UserPermission userPermission : UserPermission.values())
        {
            if (userPermission.text.equals(text))
            {
                return userPermission;
            }
        }
        return null;
    }
}
