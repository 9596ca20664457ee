/*
 * A SearchResult whose RTB is rtbJiraIssue and whose image is the SCMIcon JIRA_ISSUE descriptor;
 * all other behaviour is inherited from SearchResult.
 */
package com.evrono.scm.views.search.result;

import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.util.SCMIcon;
import com.evrono.scm.views.search.SearchResult;

import org.eclipse.jface.resource.ImageDescriptor;

public class JiraIssueSearchResult extends SearchResult {

    @Override
    public RTB getRTB() {
        return RTB.rtbJiraIssue;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return SCMIcon.JIRA_ISSUE.getImageDescriptor();
    }

}
