package com.evrono.scm.actions.search;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.wizard.WizardWithSettings;
import com.evrono.scm.views.search.SearchQuery;
import com.evrono.scm.views.search.SearchResult;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.search.ui.ISearchQuery;

/**
 * This class represents a Search wizard.
 * The wizard consists of a query page and a results page. The query is run
 * when the results page is shown, and the selection made on the results page
 * is available through {@link #getSelection()}.
 */
public class SearchWizard extends WizardWithSettings
{
    /**
     * Set only when the constructor finds a matching search page id; the public setters below use
     * it directly.
     */
    private SearchQueryWizardPage queryPage;
    private SearchResultsWizardPage resultsPage;
    private ISelection selection;

    /**
     * Creates an instance of this class using the ID to create the query and result pages.
     * @param searchPageID The Search Page ID for the query page.
     * @param style The style passed to the results page.
     */
    public SearchWizard(String searchPageID, int style)
    {
        // The plugin instance also supplies the stored dialog settings in the next call.
        super(SCMPlugin.getInstance());
        this.setWindowTitle("RTB - Search");
        this.setDialogSettings(getWizardSettings(SCMPlugin.getInstance(), this));
        // Get query page
        for (IConfigurationElement searchPageElement : PluginUtils.getConfigurationElements(SCMPlugin.ID,
                "searchPage"))
        {
            // The first "searchPage" extension whose id equals the requested one becomes the query
            // page.
            if (searchPageID.equals(searchPageElement.getAttribute("id")))
            {
                this.queryPage = new SearchQueryWizardPage(searchPageElement);
                // Find result page associated with query page
                String queryResult = searchPageElement.getAttribute("class");
                for (IConfigurationElement searchResultElement : PluginUtils.getConfigurationElements(
                        "org.eclipse.search", "searchResultViewPages"))
                {
                    // A result page belongs to the query page when its "searchResultClass" equals
                    // the query page's "class" attribute.
                    if (queryResult.equals(searchResultElement.getAttribute("searchResultClass")))
                    {
                        this.resultsPage = new SearchResultsWizardPage(searchResultElement, style);
                        // Stop at the first matching result page so later extensions cannot
                        // replace it.
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Sets the title and description for the query page.
     * @param title The title.
     * @param description The description.
     */
    public void setQueryText(String title, String description)
    {
        this.queryPage.setTitle(title);
        this.queryPage.setDescription(description);
    }

    /**
     * Sets the title and description for the result page.
     * @param title The title.
     * @param description The description.
     */
    public void setResultText(String title, String description)
    {
        this.resultsPage.setTitle(title);
        this.resultsPage.setDescription(description);
    }

    /**
     * Sets the IAdaptable used by the query page.
     * @param adaptable The adaptable.
     */
    public void setAdaptable(IAdaptable adaptable)
    {
        this.queryPage.setAdaptable(adaptable);
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    @Override
    public void addPages()
    {
        this.addPage(this.queryPage);
        this.addPage(this.resultsPage);
    }
    
    /**
     * Called when the page changes.
     * @see org.eclipse.jface.wizard.WizardDialog#addPageChangedListener(org.eclipse.jface.dialogs.IPageChangedListener)
     * @param event The page changed event.
     */
    public void pageChanged(PageChangedEvent event)
    {
        // Going back to the query page clears the selection, so Finish stays disabled until a new
        // result is picked.
        if (event.getSelectedPage() == queryPage)
        {
            this.setSelection(null);
        }
        // The query runs again each time the results page is shown. A failure is only printed, and
        // the page stays open without new results.
        if (event.getSelectedPage() == resultsPage)
        {
            try
            {
                this.doQuery((SearchQuery) queryPage.getSearchQuery());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    private void setSelection(ISelection selection)
    {
        this.selection = selection;
        // Needs a container, so this only works once the wizard is in a dialog. It makes Finish
        // re-check canFinish.
        this.getContainer().updateButtons();
    }

    /**
     * Returns the selected search results.
     * @return The selected search results.
     */
    public ISelection getSelection()
    {
        return this.selection;
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#canFinish()
     */
    @Override
    public boolean canFinish()
    {
        // Finish depends only on having a selection, not on which page is showing.
        if (this.selection != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Does nothing in this implementation.
     * @return true
     */
    @Override
    public boolean performFinish()
    {
        // Nothing to do here; callers read getSelection after the dialog closes.
        return true;
    }

    /**
     * Runs the query in the wizard container.
     * @param searchQuery The search query.
     */
    protected void doQuery(SearchQuery searchQuery) throws Exception
    {
        // fork=false runs the query on the UI thread, and cancelable=false gives no Cancel during
        // the search.
        this.getContainer().run(false, false, new Search(searchQuery));
    }

    /**
     * This class represents a query.
     */
    private class Search implements IRunnableWithProgress
    {
        private ISearchQuery searchQuery;

        private Search(ISearchQuery searchQuery)
        {
            this.searchQuery = searchQuery;
        }

        /**
         * @see IRunnableWithProgress#run(IProgressMonitor)
         */
        public void run(IProgressMonitor progressMonitor)
        {
            // The query finishes synchronously, so its result is complete before it is handed to
            // the page.
            this.searchQuery.run(progressMonitor);
            resultsPage.setSearchResults((SearchResult) this.searchQuery.getSearchResult());
            // Both a single selection and a double-click store the picked results and refresh the
            // buttons.
            resultsPage.addSelectionChangedListener(new ISelectionChangedListener() {
                public void selectionChanged(SelectionChangedEvent event)
                {
                    setSelection(event.getSelection());
                }                
            });
            resultsPage.addDoubleClickListener(new IDoubleClickListener() {
                public void doubleClick(DoubleClickEvent event)
                {
                    setSelection(event.getSelection());
                }
            });
        }
    }
}
