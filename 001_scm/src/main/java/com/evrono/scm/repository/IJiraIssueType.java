package com.evrono.scm.repository;

/**
 * Interface for Jira issue type
 */
public interface IJiraIssueType extends ICachedObject {

    /** Schema */
    String ID = "issueTypeId";
    /**
     * These differ from IJiraIssue.TYPE, whose key is "issueType".
     */
    String NAME = "issueTypeName";
    String DESCRIPTION = "issueTypeDescription";

    /**
     * @return id
     */
    String getID();

    /**
     * @return name
     */
    String getName();

    /**
     * @return description
     */
    String getDescription();

}
