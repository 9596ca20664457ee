/*
 * Carries the criteria gathered from the search page and runs them against one repository,
 * publishing the matches into its paired ISearchResult. The constructor links the result back to
 * the query, seeds it with an empty array of the result type, registers for login changes and
 * starts the label with the repository text. query adds a criterion to the map and appends its
 * value to the label. run fetches the objects, wraps them in the context and stores them, and any
 * login change empties the results again.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.login.LoginStatusEvent;
import com.evrono.scm.repository.login.LoginStatusListener;
import com.evrono.scm.util.Batch;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.search.ui.ISearchQuery;

public class SearchQuery implements ISearchQuery, LoginStatusListener
{
    private static final Logger LOGGER = LoggerUtils.getLogger(SearchQuery.class);
    /**
     * Keyed by property name; querying the same name twice keeps the last value, although the
     * label shows both.
     */
    protected HashMap<String, Object> queryData;
    protected ISearchResult searchResult;
    protected IRepository repository;
    protected IContext context;
    /**
     * Starts as the repository text and grows by ", value" per criterion, so a repository "R" with
     * the criterion "abc" reads "R, abc".
     */
    private StringBuffer label;

    public SearchQuery(ISearchResult searchResult, IRepository repository, IContext context)
    {
        this.queryData = new HashMap<String, Object>();
        this.searchResult = searchResult;
        this.repository = repository;
        this.context = context;
        searchResult.setQuery(this);
        searchResult.setObjects(createEmptyResults());
        // Registered on the repository session so that a login or logout clears the shown results.
        repository.getSession().addLoginStatusListener(this);
        this.label = new StringBuffer(RepositoryLabelProvider.getObjectText(repository));
    }

    protected void setResults(Object[] objects)
    {
        searchResult.setObjects(objects);
    }

    public ISearchResult getSearchResult()
    {
        return searchResult;
    }

    public boolean canRerun()
    {
        // A rerun is offered only while the repository is logged in.
        return SCMUtils.isLoggedIn(repository);
    }

    public boolean canRunInBackground()
    {
        return true;
    }

    public void loginStatusChanged(LoginStatusEvent evt)
    {
        searchResult.setObjects(createEmptyResults());
    }

    private Object[] createEmptyResults()
    {
        // Built with the RTB's interface type rather than Object, so even an empty result array
        // has the element type that run stores.
        return (Object[]) Array.newInstance(searchResult.getRTB().getIType(), 0);
    }

    /**
     * Replaces the whole label; later calls to query append to the new text.
     */
    public void setLabel(String string)
    {
        this.label = new StringBuffer(string);
    }

    public String getLabel()
    {
        return label.toString();
    }

    public void query(String name, Object value)
    {
        queryData.put(name, value);
        label.append(", ");
        if (value instanceof Calendar)
        {
            label.append(SCMUtils.getDateFormat().format(((Calendar) value).getTime()));
        }
        else
        {
            label.append(value);
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.search.ui.ISearchQuery#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    public IStatus run(IProgressMonitor progressMonitor)
    {
        // The amount of work is not known ahead of time, so no step count is reported.
        progressMonitor.beginTask("Searching...", IProgressMonitor.UNKNOWN);
        try
        {
            RTB rtb = searchResult.getRTB();
            IRepositoryObject[] repositoryObjects = RepositoryUtils.queryArray(repository, rtb, queryData, new Batch(),
                    true);
            // Wraps each object so that it carries the page's context.
            repositoryObjects = SCMContextReference.wrap((Class<IRepositoryObject>) rtb.getIType(), repositoryObjects, context);
            setResults(repositoryObjects);
        }
        catch (Exception e)
        {
            // Errors are reported through UIUtils.handle and the previous results stay in place;
            // OK_STATUS is returned either way.
            UIUtils.handle(LOGGER, Level.WARNING, e);
        }
        finally
        {
            // Called whether the query succeeds or throws.
            progressMonitor.done();
        }
        return Status.OK_STATUS;
    }
}
