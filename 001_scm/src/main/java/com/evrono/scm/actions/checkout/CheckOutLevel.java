package com.evrono.scm.actions.checkout;

import com.evrono.scm.repository.IWorkspaceObject;

/**
 * The check out level
 */
public enum CheckOutLevel
{
    version,
    revision,
    patch;

    /**
     * @param workspaceObject The workspace object
     * @return The new version string depending on the check out level
     */
    public String getNewVersion(IWorkspaceObject workspaceObject)
    {
        int version = workspaceObject.getProperty("version").toInt();

        switch (this)
        {
            case version:
                // Fields below the bumped one reset to zero. For 10203, version gives 20000,
                // revision gives 10300 and patch gives 10204.
                version = (version / 10000) * 10000 + 10000;
                break;
            case revision:
                version = (version / 100) * 100 + 100;
                break;
            case patch:
                version++;
                break;
        }
        return String.valueOf(version);
    }
}
