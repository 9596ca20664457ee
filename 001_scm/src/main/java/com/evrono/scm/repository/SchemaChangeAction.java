package com.evrono.scm.repository;

/**
 * The schema change actions.
 */
public enum SchemaChangeAction {
    /**
     * valueOf needs the exact text "NO_CHANGE"; a space or lower case fails.
     */
    ADD, DELETE, UPDATE, NO_CHANGE
}
