/*
 * Computes a checkout's next version by reading the object's integer version property and raising
 * the digits that the constant selects.
 */
package com.evrono.scm.actions.workspaceobject.checkout;

import com.evrono.scm.repository.IWorkspaceObject;

/**
 * Specifies the version level that is incremented when checking out
 */
public enum CheckOutLevel {

    version, revision, patch;

    public String getNewVersion(IWorkspaceObject workspaceObject) {
        int newVersion = workspaceObject.getProperty("version").toInt();
        switch (this) {
        case version:
            // Integer division drops the lower digits before one step is added, so 10203 becomes
            // 20000.
            newVersion = (newVersion / 10000 * 10000) + 10000;
            break;
        case revision:
            // Here, 10203 becomes 10300.
            newVersion = (newVersion / 100 * 100) + 100;
            break;
        case patch:
            newVersion += 1;
            break;
        }
        return String.valueOf(newVersion);
    }
}
