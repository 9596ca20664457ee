/*
 * Represents an issue type from the tracker, reading ID, name and description from stored
 * properties, holding an optional context, and ordering types by name.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IJiraIssueType;

import java.util.logging.Logger;

/**
 * Provides an implementation for IJiraIssueType
 */
public class JiraIssueType extends CachedObject implements IJiraIssueType, IContextReference, Comparable<IJiraIssueType> {

    private static final Logger LOGGER = LoggerUtils.getLogger(JiraIssueType.class);

    private IContext context = null;

    public JiraIssueType() {
        super(RTB.rtbJiraIssueType);
    }

    @Override
    public String getID() {
        return getProperty("issueTypeId").getValue();
    }

    @Override
    public String getName() {
        return getProperty("issueTypeName").getValue();
    }

    @Override
    public String getDescription() {
        return getProperty("issueTypeDescription").getValue();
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
    public int compareTo(IJiraIssueType o) {
        // Orders by name with String.compareTo, which is case-sensitive; a null argument compares
        // as if its name were empty, so any non-empty name sorts after it.
        return getName().compareTo(o == null ? "" : o.getName());
    }
}
