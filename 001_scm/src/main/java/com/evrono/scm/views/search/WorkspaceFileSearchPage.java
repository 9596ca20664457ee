/*
 * Search page that keeps its extension configuration and turns the values of its search fields
 * into a workspace file search query.
 */
package com.evrono.scm.views.search;

import java.util.HashMap;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.search.ui.ISearchQuery;

/**
 * Page for a workspace text search using the Eclipse SDK Re-use
 */

public class WorkspaceFileSearchPage extends SearchPage implements IExecutableExtension {

    /**
     * Only the configuration element is kept; the property name and data are ignored.
     */
    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException {
        setConfiguration(config);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISearchQuery getSearchQuery() throws CoreException {
        HashMap<String, Object> filters = new HashMap<String, Object>();
        for (SearchField searchField : searchFields) {
            Object propertyValue = searchField.getPropertyObject();
            // Fields without a value are left out, so createQuery uses its defaults for those
            // keys; a later field with the same property name overwrites an earlier one.
            if (propertyValue != null) {
                filters.put(searchField.getPropertyName(), propertyValue);
            }
        }

        return WorkspaceFileSearchQuery.createQuery(filters);
    }

}
