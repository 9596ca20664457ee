package com.evrono.scm.repository;

/**
 * Interface for a Jira transition
 */
public interface IJiraIssueTransition extends ICachedObject {

    /** Schema */
    String ID = "transitionId";
    /**
     * The transition prefix keeps these apart from the issue keys.
     */
    String NAME = "transitionName";

    /**
     * @return transition id
     */
    String getID();

    /**
     * @return transition name
     */
    String getName();

}
