package com.evrono.scm.repository;

import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.repository.login.LoginStatusListener;

/**
 * Joins workspace actions, history lookup and a proxy context. getWorkspace(true) asks for a
 * refreshed workspace.
 */
public interface IConfiguration extends IRepositoryObject, IWorkspaceActionable, IHistoryReferences, IContextReference {
    /**
     * Each entity uses its own NAME key; the Jira types use prefixed ones.
     */
    String NAME = "name";

    /**
     * Disposes of the configuration
     */
    void dispose();

    /**
     * Get this configuration's associated workspace
     * 
     * @param refresh whether to refresh the workspace
     * @return workspace
     */
    IWorkspace getWorkspace(boolean refresh) throws Exception;

    /**
     * Add login status listener
     * 
     * @param listener login status listener
     */
    void addLoginStatusListener(LoginStatusListener listener);

    /**
     * Remove login status listener
     * 
     * @param listener login status listener
     */
    void removeLoginStatusListener(LoginStatusListener listener);
}
