/*
 * Adds nothing to WorkspaceObjectSearchResult, so it shares that class's RTB and icon.
 */
package com.evrono.scm.views.search.result;

public class WorkspaceObjectChangeSearchResult extends WorkspaceObjectSearchResult {

}
