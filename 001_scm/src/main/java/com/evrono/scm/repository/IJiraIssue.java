package com.evrono.scm.repository;

/**
 * Interface for a Jira issue
 */
public interface IJiraIssue extends ICachedObject {

    /** Schema */
    String ID = "issueId";
    /**
     * ID and KEY are separate keys, "issueId" and "issueKey".
     */
    String KEY = "issueKey";
    /**
     * IJiraIssueType keeps its own keys apart from this "issueType" key by using an issueTypeId
     * prefix.
     */
    String TYPE = "issueType";
    String ASSIGNEE = "issueAssignee";
    String STATUS = "issueStatus";
    String PRIORITY = "issuePriority";
    String SUMMARY = "issueSummary";
    String DESCRIPTION = "issueDescription";

    /**
     * @return issue id
     */
    String getID();

    /**
     * @return issue key
     */
    String getKey();

    /**
     * @return issue summary
     */
    String getSummary();

    /**
     * @return issue description
     */
    String getDescription();

    /**
     * Get jira issue transitions
     * 
     * @return list of jira issue transitions
     */
    IJiraIssueTransition[] getTransitions() throws Exception;

}
