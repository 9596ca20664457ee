/*
 * Defines the imports filters, each constant holding the display label passed to its constructor
 * and returned by getLabel.
 */
package com.evrono.scm.views.workspaceimports;

/**
 * Enumeration for the Imports filters.
 */
public enum WorkspaceImportsFilter
{
    Done("Done"), Excluded("Excluded"), Included("Included"),
    /**
     * Labels need not match constant names; for example, PFILE displays as "Tables".
     */
    Assign("Assigns"), Delete("Deletes"), Files("Files"), DOC("Documents"), PCODE("Code"), Schema("Schema"), PDBASE("Databases"), PFILE("Tables"), PFIELD("Fields");

    private String label;

    private WorkspaceImportsFilter(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return (label);
    }
}
