package com.evrono.scm.eclipse.ui.view.filter;

import com.evrono.scm.eclipse.ui.enableable.IEnableable;

/**
 * Defines how to filter content
 */
public interface IFilter extends IEnableable {

    /**
     * @param object the object to be filtered
     * @return whether the object is filtered and should be hidden
     */
    boolean isFiltered(Object object);
}
