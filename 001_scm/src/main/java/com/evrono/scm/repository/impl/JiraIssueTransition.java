/*
 * Represents one workflow transition of a tracker issue, with ID and name read from stored
 * properties and an optional context held for its owner; JiraIssue.getTransitions attaches the
 * parent issue as a reference.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IJiraIssueTransition;

import java.util.logging.Logger;

/**
 * Provides an implementation for IJiraIssueTransition
 */
public class JiraIssueTransition extends CachedObject implements IJiraIssueTransition, IContextReference {

    private static final Logger LOGGER = LoggerUtils.getLogger(JiraIssueTransition.class);

    /**
     * Stays null until setContext is called, so getContext may return null.
     */
    private IContext context = null;

    public JiraIssueTransition() {
        super(RTB.rtbJiraIssueTransition);
    }

    @Override
    public String getID() {
        return getProperty("transitionId").getValue();
    }

    @Override
    public String getName() {
        return getProperty("transitionName").getValue();
    }

    @Override
    public void setContext(IContext context) {
        this.context = context;
    }

    @Override
    public IContext getContext() {
        return context;
    }
}
