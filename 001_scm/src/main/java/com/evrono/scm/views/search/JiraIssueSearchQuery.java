/*
 * Runs an issue search for a task. run joins the key and summary values from the query data into a
 * single query string, asks the task's workspace for the matching issues and stores them as the
 * results. Failures are reported through UIUtils, and the returned status is still OK.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ITask;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Make a query on the issue objects
 */
public class JiraIssueSearchQuery extends SearchQuery {
    private final ITask task;
	private static final Logger LOGGER = LoggerUtils.getLogger(JiraIssueSearchQuery.class);

	public JiraIssueSearchQuery(ISearchResult result, ITask task, IContext context){
		super(result, task.getRepository(), context);
		this.task = task;
	}

	private static String escape(Object value) {
		// Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
		// are not doubled again; for example, say "hi" becomes say \"hi\".
		return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	@Override
    public IStatus run(IProgressMonitor progressMonitor) {
	    progressMonitor.beginTask("Searching...", IProgressMonitor.UNKNOWN);
	    try {
        	// The key and summary typed on the page make the query; a blank field adds nothing.
        	StringBuilder query = new StringBuilder();
        	if (queryData.containsKey("issueKey")) {
        		query.append("key = \"").append(escape(queryData.get("issueKey"))).append('"');
        	}
        	if (queryData.containsKey("issueSummary")) {
        		// With both values set, for example key ABC-1 and summary fix, the result is key =
        		// "ABC-1" AND summary ~ "fix"; if only a summary is given, the AND is left out.
        		query.append(query.length() == 0 ? "" : " AND ").append("summary ~ \"").append(escape(queryData.get("issueSummary"))).append('"');
        	}
        	setResults(task.getWorkspace().getJiraIssues("", query.toString()));
	    } catch (Exception exception) {
			UIUtils.handle(LOGGER, Level.WARNING, exception);
	    } finally {
	        progressMonitor.done();
	    }
	    return Status.OK_STATUS;
    }
}
