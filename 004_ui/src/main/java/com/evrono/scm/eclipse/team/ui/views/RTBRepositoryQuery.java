/*
 * Wraps an input so providers run a repository-wide query instead.
 */
package com.evrono.scm.eclipse.team.ui.views;

public class RTBRepositoryQuery {
    private Object input;

    public RTBRepositoryQuery(Object input) {
        this.input = input;
    }

    public Object getInput() {
        return input;
    }
}
