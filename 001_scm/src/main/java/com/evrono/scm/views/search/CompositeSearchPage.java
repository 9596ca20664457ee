/*
 * Groups the search pages contributed under this plugin's searchPage extension into one tab
 * folder, with one tab per non-custom contribution. The first page added becomes current, and
 * choosing a tab makes that tab's page current. Focus, validity and the query are all delegated to
 * the current page. setAdaptable first switches to the tab named by the default-tab preference, if
 * there is one, and then passes the selection on to the current page.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.preference.SCMPreference;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Provides a composite of other search pages.
 * 
 */
public class CompositeSearchPage extends AbstractSearchPage {

	public static final String ID = CompositeSearchPage.class.getName();
	public static final String EXTENSION_ID = "searchPage";
	/**
	 * Null until the first tab is added; while it is null the page is invalid and gives no query.
	 */
	private SearchPage currentSearchPage;

	@Override
	protected String getLabel()
	{
		return "Roundtable";
	}

	/**
	 * @see com.evrono.scm.views.search.AbstractSearchPage#createContents(
	 *      org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createContents(Composite parent) {
		final TabFolder parentTabFolder = new TabFolder(parent, SWT.TOP);
		parentTabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Create the pages that are not custom
		for (IConfigurationElement configurationElement : PluginUtils.getConfigurationElements(SCMPlugin.ID,
		        EXTENSION_ID)) {
			// Boolean.valueOf returns false for a missing attribute, so contributions without
			// isCustom are added.
			if (!Boolean.valueOf(configurationElement.getAttribute("isCustom"))) {
				try {
					SearchPage searchPage = (SearchPage) configurationElement
					        .createExecutableExtension(SearchConstants.ATTRIBUTE_PAGE_CLASS);
					addSearchPage(parentTabFolder, searchPage);
				} catch (Exception exception) {
					// Fall back to a generic page built from the configuration
					addSearchPage(parentTabFolder, new SearchPage(configurationElement));
				}
			}
		}
		parentTabFolder.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent evt) {
				// The tab's data is the page stored in addSearchPage; the field argument is null
				// because no field changed.
				TabItem tabItem = (TabItem) evt.item;
				setCurrentSearchPage((SearchPage) tabItem.getData(), null);
			}
		});
		return parentTabFolder;
	}

	private void addSearchPage(TabFolder parentTabFolder, SearchPage page) {
		// The first page becomes current before its tab exists, so it gets the container and the
		// adaptable right away.
		if (currentSearchPage == null) {
			setCurrentSearchPage(page, null);
		}
		TabItem tabItem = new TabItem(parentTabFolder, SWT.NONE);
		tabItem.setData(page);
		tabItem.setText(page.getLabel());
		// The page builds its controls directly inside the tab folder, and they become the tab's
		// control.
		tabItem.setControl(page.createContents(parentTabFolder));
	}

	private void setCurrentSearchPage(SearchPage page, SearchField modifiedField) {
		currentSearchPage = page;
		// The container is set before setAdaptable so the page can update the Perform button.
		currentSearchPage.setContainer(searchPageContainer);
		currentSearchPage.setAdaptable(adaptable, modifiedField);
	}

	/**
	 * @see com.evrono.scm.views.search.AbstractSearchPage#setAdaptable(
	 *      org.eclipse.core.runtime.IAdaptable,
	 *      com.evrono.scm.views.search.SearchField)
	 */
	@Override
	protected boolean setAdaptable(IAdaptable adaptable, SearchField modifiedField) {
		// The base call records the adaptable and the repository; its result is ignored here.
		super.setAdaptable(adaptable, modifiedField);
		IProperty defaultTabName = SCMPreference.VIEW_SEARCH_DEFAULT_TAB.getValue(adaptable);
		if (defaultTabName != null) {
			TabFolder parentTabFolder = (TabFolder)getControl();
			for (TabItem tabItem : parentTabFolder.getItems()) {
				SearchPage page = (SearchPage) tabItem.getData();
				// The preference value must equal a tab label exactly; with no match the current
				// tab stays selected.
				if (defaultTabName.toString().equals(page.getLabel())) {
					parentTabFolder.setSelection(tabItem);
					// Only the container is set here, because the adaptable is handed on by the
					// call below.
					currentSearchPage = page;
					currentSearchPage.setContainer(searchPageContainer);
					break;
				}
			}
		}
		if (currentSearchPage != null) {
			return currentSearchPage.setAdaptable(adaptable, modifiedField);
		}
		return true;
	}

	/**
	 * @see com.evrono.scm.views.search.AbstractSearchPage#setFocus()
	 */
	@Override
	protected void setFocus() {
		if (currentSearchPage != null) {
			currentSearchPage.setFocus();
		}
	}

	/**
	 * @see com.evrono.scm.views.search.AbstractSearchPage#isValid()
	 */
	@Override
	protected boolean isValid() {
		return currentSearchPage == null ? false : currentSearchPage.isValid();
	}


	/**
	 * @see com.evrono.scm.views.search.AbstractSearchPage#getSearchQuery()
	 */
	@Override
	protected ISearchQuery getSearchQuery() throws CoreException {
		return currentSearchPage == null ? null : currentSearchPage.getSearchQuery();
	}

}
