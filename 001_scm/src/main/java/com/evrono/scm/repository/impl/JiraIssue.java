/*
 * Represents an issue from the issue tracker. ID, key, summary and description come straight from
 * stored properties, and the issue holds an optional context set by its owner. Transitions are
 * fetched on every call from the tracker proxy by issue key, turned into transition objects, and
 * given this issue as a back-reference.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbJira;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IJiraIssue;
import com.evrono.scm.repository.IJiraIssueTransition;

import java.util.logging.Logger;

/**
 * Provides an implementation for IJiraIssue
 */
public class JiraIssue extends CachedObject implements IJiraIssue, IContextReference {

    private static final Logger LOGGER = LoggerUtils.getLogger(JiraIssue.class);

    /**
     * Null until setContext is called.
     */
    private IContext context = null;

    public JiraIssue() {
        super(RTB.rtbJiraIssue);
    }

    @Override
    public String getID() {
        return getProperty("issueId").getValue();
    }

    @Override
    public String getKey() {
        return getProperty("issueKey").getValue();
    }

    @Override
    public String getSummary() {
        return getProperty("issueSummary").getValue();
    }

    @Override
    public String getDescription() {
        return getProperty("issueDescription").getValue();
    }

    @Override
    public void setContext(IContext context) {
        this.context = context;
    }

    @Override
    public IContext getContext() {
        return context;
    }

    @Override
    public IJiraIssueTransition[] getTransitions() throws Exception {

        // Unlike the deployment and version lookups, transitions are not cached, so each call
        // makes a new proxy request.
        IJiraIssueTransition[] transitions = null;
        String issueKey = getProperty("issueKey").toString();
        ErrorHolder errorHolder = new ErrorHolder();
        ResultSetHolder dataHolder = new ResultSetHolder();
        rtbJira proxy = proxies().createAO_rtbJira();
        try {
            LOGGER.fine(String.format("rtbJiraProxy.GetJiraIssueTransitions(%1$s)", issueKey));
            synchronized (proxies()) {
                // The proxy fills dataHolder with transition rows and errorHolder with any error
                // it reports.
                proxy.GetJiraIssueTransitions(issueKey, dataHolder, errorHolder);
                transitions = (IJiraIssueTransition[])getRepository().getArray(RTB.rtbJiraIssueTransition.getOType(), dataHolder);
            }
            // The check sits inside the try, so a reported error still releases the proxy through
            // the finally block.
            errorHolder.doErrorCheck();
        } finally {
            proxy._release();
        }
        // Keep a reference to the parent issue
        for (IJiraIssueTransition transition : transitions) {
            // Each transition keeps this issue as a reference so it can reach its parent without
            // another lookup.
            transition.putReference(IJiraIssue.class, this);
        }
        return transitions;
    }
}
