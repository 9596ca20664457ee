/*
 * Holds the schema load choices that SchemaLoadOptionsDialog reads and writes. The setters turn
 * null into "" for the module and into the revision level name for the check-out level, so neither
 * getter returns null. The four flags default to true.
 */
package com.evrono.scm.actions.schema.load;

import com.evrono.scm.actions.workspaceobject.checkout.CheckOutLevel;

class SchemaLoadOptions {
    private String pmod = "";
    private String checkOutLevel = CheckOutLevel.revision.name();
    boolean isFullyQualify = true;
    boolean isAutoCheckIn = true;
    boolean isAutoNotes = true;
    boolean isAutoDelete = true;

    public void setPmod(String pmod) {
        this.pmod = pmod == null ? "" : pmod;
    }

    public String getPmod() {
        return pmod;
    }

    public void setCheckOutLevel(String checkOutLevel) {
        this.checkOutLevel = checkOutLevel == null ? CheckOutLevel.revision.name() : checkOutLevel;
    }

    public String getCheckOutLevel() {
        return checkOutLevel;
    }
}
