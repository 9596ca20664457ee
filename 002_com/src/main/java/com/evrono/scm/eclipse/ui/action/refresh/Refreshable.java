package com.evrono.scm.eclipse.ui.action.refresh;

/**
 * An object that the refresh action can refresh
 */
public interface Refreshable
{
    /**
     * Reloads the object's state from its source
     */
    void refresh();
}
