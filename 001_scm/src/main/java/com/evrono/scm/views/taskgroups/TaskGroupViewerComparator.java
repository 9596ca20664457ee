package com.evrono.scm.views.taskgroups;

import com.evrono.scm.repository.IXRef;
import com.evrono.scm.views.RepositoryViewerComparator;

import java.util.List;

/**
 * A comparator used to sort the contents of the task group view.
 */
class TaskGroupViewerComparator extends RepositoryViewerComparator
{
    /*----------------------------------------------------------------------------------*/
    /* Overridden Methods */
    /*----------------------------------------------------------------------------------*/

    @Override
    public int category(Object element)
    {
        // Every element that is not a List shares category 0, so its order is left to the
        // inherited comparison.
        int category = 0;
        if (element instanceof List)
        {
            @SuppressWarnings("unchecked")
            List<IXRef> list = (List<IXRef>) element;
            // Groups must not be empty, because get(0) on an empty list throws
            // IndexOutOfBoundsException.
            IXRef xRef = (IXRef) list.get(0);
            category = xRef.getXRefType().ordinal(); // keep groups in order
        }
        return category;
    }
}
