package com.evrono.scm.repository;

/**
 * Interface for a Jira project
 */
public interface IJiraProject extends ICachedObject {

    /** Schema */
    String ID = "projectId";
    /**
     * The project prefix keeps these apart from the issue keys.
     */
    String KEY = "projectKey";
    String NAME = "projectName";

    /**
     * @return id
     */
    String getID();

    /**
     * @return key
     */
    String getKey();

    /**
     * @return name
     */
    String getName();

}
