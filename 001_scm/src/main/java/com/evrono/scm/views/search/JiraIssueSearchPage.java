/*
 * Issue search page tied to one task: setAdaptable captures the task, and getSearchQuery builds a
 * JiraIssueSearchQuery from that task and from every search field that has a value.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.ITask;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.search.ui.ISearchQuery;

/**
 * Provides a search page for Jira.
 *
 */
public class JiraIssueSearchPage extends SearchPage implements IExecutableExtension {

	private ITask task;

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * org.eclipse.core.runtime.IExecutableExtension#setInitializationData(org
	 * .eclipse.core.runtime.IConfigurationElement, java.lang.String,
	 * java.lang.Object)
	 */
	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) //NOPMD
	        throws CoreException
	{
		// The page is created as an executable extension, so its configuration arrives here.
		setConfiguration(config);
	}

	/**
	 * @see com.evrono.scm.views.search.SearchPage#getSearchQuery()
	 */
	@Override
	public ISearchQuery getSearchQuery() throws CoreException {
		// Each call makes a new result object from the page element's class attribute.
		JiraIssueSearchQuery query = new JiraIssueSearchQuery(
		        (ISearchResult)searchPageElement
		                .createExecutableExtension(SearchConstants.ATTRIBUTE_CLASS), task, context);
		for (SearchField searchField : searchFields) {
			Object propertyValue = searchField.getPropertyValue();

			// Fields without a value are left out, so the query only filters on what was filled
			// in.
			if (propertyValue != null) {
				query.query(searchField.getPropertyName(), propertyValue);
			}
		}
		return query;
	}

	/**
	 * @see
	 * com.evrono.scm.views.search.SearchPage#setAdaptable(org.eclipse.core.runtime
	 * .IAdaptable, com.evrono.scm.views.search.SearchField)
	 */
	@Override
	public boolean setAdaptable(IAdaptable adaptable, SearchField modifiedField) {
		// The task is captured only once, on a selection change rather than a field edit; later
		// calls keep it even if a new adaptable adapts to a different task.
		if(modifiedField == null && task == null)
		{
			task = PluginUtils.adapt(adaptable, ITask.class);
		}
		return super.setAdaptable(adaptable, modifiedField);
	}
}
