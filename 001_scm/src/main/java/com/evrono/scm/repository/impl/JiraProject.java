/*
 * Represents a project from the issue tracker, with ID, name and key read from stored properties
 * and an optional context that its owner sets and reads back.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IJiraProject;

import java.util.logging.Logger;

/**
 * Provides an implementation for IJiraProject
 */
public class JiraProject extends CachedObject implements IJiraProject, IContextReference {

    private static final Logger LOGGER = LoggerUtils.getLogger(JiraProject.class);

    /**
     * Null until setContext stores a context, so getContext may return null.
     */
    private IContext context = null;

    public JiraProject() {
        super(RTB.rtbJiraProject);
    }

    @Override
    public String getID() {
        return getProperty("projectId").getValue();
    }

    @Override
    public String getName() {
        return getProperty("projectName").getValue();
    }

    @Override
    public String getKey() {
        return getProperty("projectKey").getValue();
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
