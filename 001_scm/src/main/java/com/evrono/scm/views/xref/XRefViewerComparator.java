package com.evrono.scm.views.xref;

import com.evrono.scm.repository.IXRef;
import com.evrono.scm.views.RepositoryViewerComparator;

import java.util.List;

/**
 * Sorts the objects in the XRef view.
 */
class XRefViewerComparator extends RepositoryViewerComparator {

    /*
     ***************************************************************************
     * Inherited methods overridden for the benefit of the subclass
     ***************************************************************************
     */

    /**
     * Returns the category of the element.
     * 
     * @param element the element in question
     * @return the category of the element
     */
    @Override
    public int category(Object element) {
        // A list is ranked by the XRef type of its first element, so groups sort in enum
        // declaration order. The list must be non-empty and hold IXRef. Anything else gets
        // category 0.
        if (element instanceof List<?>) {
            IXRef xref = (IXRef) ((List<?>) element).get(0);
            return xref.getXRefType().ordinal();
        }
        return 0;
    }
}
