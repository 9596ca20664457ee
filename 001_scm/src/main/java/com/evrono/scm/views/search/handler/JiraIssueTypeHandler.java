/*
 * Offers a repository's issue types as choices, shows each by name and searches by its ID. Values
 * of other types use the inherited display and search values.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IJiraIssueType;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.views.search.SearchFieldHandler;

import java.util.Arrays;

import org.eclipse.core.runtime.IAdaptable;

public class JiraIssueTypeHandler extends SearchFieldHandler
{
	@Override
	protected Object[] getObjectsFor(IAdaptable adapter) throws Exception
	{
		IRepository repository = PluginUtils.adapt(adapter, IRepository.class);
		if (repository != null)
		{
			IJiraIssueType[] issueTypes = wrap(IJiraIssueType.class, repository.getJiraIssueTypes(), adapter);
			// Sorts by the elements' natural ordering, so Arrays.sort throws ClassCastException if
			// the issue types are not Comparable.
			Arrays.sort(issueTypes);
			return issueTypes;
		}
		// Returns null when the input has no repository.
		return null;
	}
	
	@Override
	protected String getDisplayValue(Object o)
	{
		if (o instanceof IJiraIssueType)
		{
			return ((IJiraIssueType)o).getName();
		}
		return super.getDisplayValue(o);
	}

	@Override
	protected Object getSearchValue(Object o)
	{
		if (o instanceof IJiraIssueType)
		{
			return ((IJiraIssueType)o).getID();
		}
		return super.getSearchValue(o);
	}
}
