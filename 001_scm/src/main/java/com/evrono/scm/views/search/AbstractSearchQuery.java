/*
 * Base search query bound to a SearchConfiguration. On construction it subscribes to login changes
 * on the repository session and resolves the project for the configured workspace. It clears its
 * results whenever the login status changes.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.repository.login.LoginStatusEvent;
import com.evrono.scm.repository.login.LoginStatusListener;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

import org.eclipse.core.resources.IProject;
import org.eclipse.search.ui.ISearchQuery;

public abstract class AbstractSearchQuery implements ISearchQuery, LoginStatusListener {

    protected SearchConfiguration sc;
    protected IProject project;

    protected AbstractSearchQuery(SearchConfiguration sc) {
        this.sc = sc;
        // Requires sc and its repository to be non-null.
        sc.repository.getSession().addLoginStatusListener(this);
        project = SCMContextReference.getProject(sc.workspace);
    }

    @Override
    public boolean canRerun() {
        // Rerun is allowed only while logged in to the configured repository.
        return SCMUtils.isLoggedIn(sc.repository);
    }

    @Override
    public boolean canRunInBackground() {
        return true;
    }

    @Override
    public void loginStatusChanged(LoginStatusEvent evt) {
        // Reset the search results whenever the login status changes
        AbstractSearchResult abstractSearchResult = (AbstractSearchResult) getSearchResult();
        // getSearchResult must return an AbstractSearchResult or the cast fails; setting empty
        // results notifies its listeners so result pages clear.
        abstractSearchResult.setResults(abstractSearchResult.getEmptyResults());
    }
}
