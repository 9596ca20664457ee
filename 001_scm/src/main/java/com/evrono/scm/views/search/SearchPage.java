/*
 * Search page whose fields come from an extension configuration element, laid out as a two-column
 * form with labels on the left and inputs on the right. Unless "isCustom" is set, a read-only
 * repository picker heads the form. setConfiguration must run before createContents, because it
 * fills searchFields. A change of repository or a combo selection reaches setAdaptable, which
 * passes the new adaptable to every other field and keeps its context. getSearchQuery then builds
 * a SearchQuery around the result class named in "class" and adds each field value that is not
 * null.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.eclipse.xml.XMLObject;
import com.evrono.scm.property.SCMPropertyDescriptorFactory;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.repositories.RepositoriesList;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class SearchPage extends AbstractSearchPage
{
    private static final Logger LOGGER = LoggerUtils.getLogger(SearchPage.class);
    /**
     * When true, no repository row is built, and setAdaptable must not touch repositoryCombo,
     * which stays null.
     */
    private boolean isCustom;
    private XMLObject xmlObject;
    private Combo repositoryCombo;
    private Composite composite;

    protected IConfigurationElement searchPageElement;
    protected List<SearchField> searchFields;
    protected IContext context;

    /**
     * A subclass using this constructor has to call setConfiguration before createContents,
     * otherwise searchFields is null.
     */
    protected SearchPage()
    {
    }

    public SearchPage(IConfigurationElement searchPageElement)
    {
        setConfiguration(searchPageElement);
    }

    protected void setConfiguration(IConfigurationElement searchPageElement)
    {
        this.searchPageElement = searchPageElement;
        this.isCustom = Boolean.valueOf(searchPageElement.getAttribute("isCustom"));
        xmlObject = SCMPropertyDescriptorFactory.INSTANCE.loadXMLObject(searchPageElement.getAttribute("object"));
        this.searchFields = new ArrayList<SearchField>();
        // A field that fails to build is logged and dropped, so the page still shows the remaining
        // fields.
        for (IConfigurationElement searchFieldElement : searchPageElement.getChildren("SearchField"))
        {
            try
            {
                searchFields.add(new SearchField(this, searchFieldElement));
            }
            catch (Exception e)
            {
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
    }

    @Override
    protected String getLabel()
    {
        return xmlObject.getLabel();
    }

    protected String getClassName()
    {
        return xmlObject.getClassName();
    }

    @Override
    protected Control createContents(Composite parent)
    {
        this.composite = new Composite(parent, 0);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Two columns, so each field takes one row made of its label and then its control.
        composite.setLayout(new GridLayout(2, false));
        if (!isCustom)
        {
            Label label = new Label(composite, 0);
            label.setText("Repository:");
            repositoryCombo = new Combo(composite, SWT.READ_ONLY);
            repositoryCombo.setLayoutData(new GridData());
            repositoryCombo.addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent evt)
                {
                    // The combo is read-only, so the index refers to a listed item; the repository
                    // is looked up by its display text, and passing null as the modified field
                    // makes every field refresh.
                    int index = repositoryCombo.getSelectionIndex();
                    String text = repositoryCombo.getItem(index);
                    IRepository repository = (IRepository) repositoryCombo.getData(text);
                    setAdaptable(repository, null);
                }
            });
            for (IRepository repository : RepositoriesList.INSTANCE)
            {
                addToRepoCombo(repository);
            }
        }
        for (SearchField searchField : searchFields)
        {
            try
            {
                Label label = new Label(composite, 0);
                label.setText(searchField.getLabel() + ":");
                searchField.createControl(composite);
            }
            catch (Exception e)
            {
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
        return composite;
    }

    private void addToRepoCombo(IRepository repository)
    {
        // The display text is the key, so two repositories with the same text share one entry and
        // the later one replaces the earlier.
        String text = SCMUtils.getRepositoryText(repository);
        repositoryCombo.add(text);
        repositoryCombo.setData(text, repository);
    }

    @Override
    public boolean setAdaptable(IAdaptable adaptable, SearchField modifiedField)
    {
        // The superclass decides whether the change is taken; the repository used below is the
        // inherited field.
        if (!super.setAdaptable(adaptable, modifiedField))
        {
            return false;
        }
        if (!isCustom)
        {
            String repositoryText = SCMUtils.getRepositoryText(repository);
            repositoryCombo.setText(repositoryText);
            // disable the combo if we are adapting to a configuration
            repositoryCombo.setEnabled(PluginUtils.adapt(adaptable, IConfiguration.class) == null);
        }
        // Kept so that getSearchQuery can hand the context to the query.
        this.context = SCMContextReference.getContext(adaptable);
        for (SearchField searchField : searchFields)
        {
            // Skips the combo that started the change, since refilling it would clear the
            // selection the user just made.
            if (searchField != modifiedField)
            {
                searchField.setAdaptable(adaptable);
            }
        }
        // Lays the form out again because refilled texts and combo items can change the widths.
        composite.layout(true);
        return true;
    }

    @Override
    public void setFocus()
    {
        // Every field marked for default focus is focused in turn, so the last such field ends up
        // with focus.
        for (SearchField searchField : searchFields)
        {
            if (searchField.isDefaultFocus())
            {
                searchField.getControl().setFocus();
            }
        }
    }

    @Override
    protected boolean isValid()
    {
        // A search is only possible once a repository is chosen and its session is logged in.
        return (this.repository == null ? false : SCMUtils.isLoggedIn(repository));
    }

    @Override
    public ISearchQuery getSearchQuery() throws CoreException
    {
        // A new result object is created for each query; fields whose value is null add no
        // criterion.
        SearchQuery searchQuery = new SearchQuery((ISearchResult) searchPageElement.createExecutableExtension("class"),
                repository, context);
        for (SearchField searchField : searchFields)
        {
            Object propertyValue = searchField.getPropertyValue();
            if (propertyValue != null)
            {
                searchQuery.query(searchField.getPropertyName(), propertyValue);
            }
        }
        return searchQuery;
    }
}
