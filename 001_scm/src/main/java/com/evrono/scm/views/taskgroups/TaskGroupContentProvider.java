/*
 * Supplies the children shown under each node of the task group tree. A workspace expands to its
 * task groups, and any other repository object is handed to the inherited lookup in
 * RepositoryContentProvider.
 */
package com.evrono.scm.views.taskgroups;

import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.views.RepositoryContentProvider;

/**
 * Provides objects for the Task Groups view
 */
public class TaskGroupContentProvider extends RepositoryContentProvider
{
    /*----------------------------------------------------------------------------------*/
    /* Overridden Methods */
    /*----------------------------------------------------------------------------------*/

    @Override
    protected Object[] getChildrenFor(IRepositoryObject repositoryObject) throws Exception
    {
        if (repositoryObject instanceof IWorkspace)
        {
            IWorkspace workspace = (IWorkspace) repositoryObject;
            return workspace.getTaskGroups();
        }
        // Objects that are not workspaces, and whatever handling the base class gives them, are
        // left to the superclass unchanged.
        return super.getChildrenFor(repositoryObject);
    }
}
