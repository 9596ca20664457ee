package com.evrono.scm.eclipse.ui.action.delete;

/**
 * An object that the delete action can delete
 */
public interface Deletable
{
    /**
     * @return true if the object may be deleted now
     */
    boolean isDeletable();

    /**
     * Deletes the object
     * 
     * @throws Exception if the delete fails
     */
    void delete() throws Exception;
}
