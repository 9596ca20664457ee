/*
 * Wizard page that hosts a SearchPage built from a search-page extension element and exposes its
 * query. createContent builds the page's control, passes it the adaptable stored by setAdaptable,
 * and gives it focus. getSearchQuery simply delegates to the page.
 */
package com.evrono.scm.actions.search;

import com.evrono.scm.eclipse.ui.wizard.WizardPageWithSettings;
import com.evrono.scm.views.search.SearchPage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SearchQueryWizardPage extends WizardPageWithSettings {

    private SearchPage searchPage;
    private IAdaptable adaptable;

    public SearchQueryWizardPage(IConfigurationElement searchPageElement) {
        super(SearchQueryWizardPage.class.getName());
        searchPage = new SearchPage(searchPageElement);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.wizard.WizardPageWithSettings#createContent(org.eclipse.swt.widgets.Composite,
     *      org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected Control createContent(Composite composite, IDialogSettings pageSettings) {
        searchPage.createControl(composite);
        // setAdaptable has to be called before the content is created; otherwise the page receives
        // null.
        searchPage.setAdaptable(adaptable, null);
        searchPage.setFocus();
        return searchPage.getControl();
    }

    public void setAdaptable(IAdaptable adaptable) {
        this.adaptable = adaptable;
    }

    public ISearchQuery getSearchQuery() throws Exception {
        return searchPage.getSearchQuery();
    }
}
