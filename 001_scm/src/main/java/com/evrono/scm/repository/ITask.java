package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * This interface defines the operations that ITask objects can perform.
 */
public interface ITask extends ICachedObject, IWorkspaceActionable, IWorkspaceReference, IVersionReferences, IHistoryReferences, Deletable
{
    // Identifiers
    public static final String GUID = "task-guid";
    /**
     * The stored key is spelled "compltd-when". Use this constant rather than retyping the string.
     */
    public static final String COMPLETED_WHEN = "compltd-when";
    public static final String ENTERED_WHEN = "entered-when";
    /**
     * This key is the camelCase "taskDescription", unlike the hyphenated keys around it.
     */
    public static final String DESCRIPTION = "taskDescription";
    public static final String DIRECTORY = "task-directory";
    public static final String MANAGER = "manager";
    public static final String NUMBER = "task-num";
    public static final String PROGRAMMER = "programmer";
    public static final String SHARE_STATUS = "share-status";
    public static final String STATUS = "task-status";
    /**
     * SUMMARY and DESCRIPTION are separate keys, so a change to one leaves the other as it was.
     */
    public static final String SUMMARY = "summary";
    public static final String USER_TASK_REF = "user-task-ref";
    /**
     * This is the same "wspace-id" string as the other workspace-scoped interfaces. Keep them
     * identical.
     */
    public static final String WORKSPACE_ID = "wspace-id";
    
    /**
     * @return the task status
     */
    public Status getStatus();
    
    /**
     * @return the share status
     */
    public ShareStatus getShareStatus();
    
    /**
     * @param sorted true for sorted, false for unsorted
     * @return the IVersion array 
     */
    public IVersion[] getVersions(boolean sorted) throws Exception;
    
    /**
     * Returns the active state of the task.
     *
     * @return the flag
     */
    public boolean isActive();
    
    /**
     * @return true if task can be completed
     */
    public boolean isCompleteEnabled() throws Exception;
    
    /**
     * @return the ILab array
     */
    public ILab[] getLabObjects() throws Exception;
    
    /**
     * @param batch the IBatch object
     * @return the ITaskNote array
     */
    public ITaskNote[] getNotes(IBatch batch) throws Exception;
    
    /**
     * @return the IJiraIssueTransition array
     */
    public IJiraIssueTransition[] getJiraIssueTransitions() throws Exception;
    
    /**
     * @param comment
     */
    public void addJiraIssueComment(String comment) throws Exception;
    
    /**
     * @param state
     */
    public void applyJiraIssueTransition(String state) throws Exception;
    
    /**
     * @param state
     * @param comment
     */
    public void applyJiraIssueTransition(String state, String comment) throws Exception;
}
