/*
 * Adapts Eclipse's FileSearchResult to the plugin's ISearchResult, reporting rtbObject and the
 * WORKSPACE_OBJECT icon. The label and tooltip both come from the query's label. The query given
 * at construction stays fixed: setQuery and setObjects ignore their arguments, and getObjects
 * returns null, so matches live only in the inherited FileSearchResult store.
 */
package com.evrono.scm.views.search.result;

import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.util.SCMIcon;
import com.evrono.scm.views.search.ISearchResult;
import com.evrono.scm.views.search.WorkspaceFileSearchQuery;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.internal.ui.text.FileSearchResult;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.text.IEditorMatchAdapter;
import org.eclipse.search.ui.text.IFileMatchAdapter;

public class WorkspaceObjectFileSearchResult extends FileSearchResult implements ISearchResult {

    /**
     * The same query passed to super, kept with its own type so getFile can call
     * getWorkspaceObjectPart.
     */
    private final WorkspaceFileSearchQuery searchQuery;

    public WorkspaceObjectFileSearchResult(WorkspaceFileSearchQuery query) {
        super(query);
        searchQuery = query;
    }

    @Override
    public String getLabel() {
        return getQuery().getLabel();
    }

    @Override
    public String getTooltip() {
        return getLabel();
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return SCMIcon.WORKSPACE_OBJECT.getImageDescriptor();
    }

    @Override
    public RTB getRTB() {
        return RTB.rtbObject;
    }

    @Override
    public void setQuery(ISearchQuery query) {
        // do nothing
    }

    @Override
    public void setObjects(Object[] objects) {
        // do nothing
    }

    @Override
    public Object[] getObjects() {
        return null;
    }

    @Override
    public IEditorMatchAdapter getEditorMatchAdapter() {
        return super.getEditorMatchAdapter();
    }

    @Override
    public IFileMatchAdapter getFileMatchAdapter() {
        return super.getFileMatchAdapter();
    }

    // Returns the file only if it belongs to a workspace object part of the query
    @Override
    public IFile getFile(Object element) {
        try {
            // Any failure, including a ClassCastException when element is not an IFile, yields
            // null, the same as a file the query maps to no part.
            if (searchQuery.getWorkspaceObjectPart((IFile) element) == null) {
                return null;
            }
            return (IFile) element;
        } catch (Exception e) {
            return null;
        }
    }
}
