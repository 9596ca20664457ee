package com.evrono.scm.views.search.result.text;

import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceObjectPart;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.views.search.WorkspaceFileSearchQuery;
import com.evrono.scm.views.search.WorkspaceFileSearchResultPage;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.search.internal.ui.text.FileMatch;
import org.eclipse.search.internal.ui.text.LineElement;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;

/**
 * Content of the workspace file search result page. The matched files are shown as the workspace
 * object parts they belong to: in the table as a flat list, in the tree below their workspace,
 * workspace product, workspace product module and workspace group, each with its matching lines.
 * A matched file that belongs to no part is shown as the file.
 */
public class SearchResultContentProvider implements ITreeContentProvider {

    private static final Object[] NO_ELEMENTS = new Object[0];

    private StructuredViewer viewer;
    private AbstractTextSearchResult result;
    /** The roots of the tree, or the rows of the table */
    private Set<Object> elements = new LinkedHashSet<Object>();
    /** The children of each tree node */
    private Map<Object, Set<Object>> children = new HashMap<Object, Set<Object>>();

    /**
     * @param page the page showing the result
     */
    public SearchResultContentProvider(WorkspaceFileSearchResultPage page) {
        // The page hands its result to the viewer, which passes it in inputChanged.
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        this.viewer = (StructuredViewer) viewer;
        this.result = newInput instanceof AbstractTextSearchResult ? (AbstractTextSearchResult) newInput : null;
        build();
    }

    @Override
    public void dispose() {
    }

    @Override
    public Object[] getElements(Object inputElement) {
        return elements.toArray();
    }

    @Override
    public Object[] getChildren(Object parentElement) {
        Set<Object> set = children.get(parentElement);
        return set == null ? NO_ELEMENTS : set.toArray();
    }

    @Override
    public boolean hasChildren(Object element) {
        Set<Object> set = children.get(element);
        return set != null && !set.isEmpty();
    }

    /**
     * @param element an element of the page
     * @return its parent: a matching line's part (or file), a part's workspace group, a group's
     *         workspace product module, a module's workspace product, a product's workspace; null
     *         for anything else
     */
    @Override
    public Object getParent(Object element) {
        try {
            if (element instanceof LineElement) {
                IFile file = (IFile) ((LineElement) element).getParent();
                IWorkspaceObjectPart part = getWorkspaceObjectPart(file);
                return part == null ? file : part;
            }
            if (element instanceof IWorkspaceObjectPart) {
                return ((IWorkspaceObjectPart) element).getWorkspaceObject().getWorkspaceGroup();
            }
            if (element instanceof IWorkspaceGroup) {
                return ((IWorkspaceGroup) element).getWorkspaceProductModule();
            }
            if (element instanceof IWorkspaceProductModule) {
                return ((IWorkspaceProductModule) element).getWorkspaceProduct();
            }
            if (element instanceof IWorkspaceProduct) {
                return ((IWorkspaceProduct) element).getWorkspace();
            }
        } catch (Exception e) {
            // no parent known
        }
        return null;
    }

    /**
     * @param element a matched file, a matching line or a match
     * @return the workspace object part of its file, or null
     */
    public IWorkspaceObjectPart getWorkspaceObjectPart(Object element) {
        if (element instanceof Match) {
            element = ((Match) element).getElement();
        }
        if (element instanceof LineElement) {
            element = ((LineElement) element).getParent();
        }
        if (!(element instanceof IFile) || (result == null)) {
            return null;
        }
        try {
            return ((WorkspaceFileSearchQuery) result.getQuery()).getWorkspaceObjectPart((IFile) element);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Called when matches of the given elements were added or removed
     * @param updatedElements the matched files whose matches changed
     */
    public void elementsChanged(Object[] updatedElements) {
        build();
        refresh();
    }

    /**
     * Called when the result was cleared
     */
    public void clear() {
        build();
        refresh();
    }

    private void refresh() {
        if (viewer != null && viewer.getControl() != null && !viewer.getControl().isDisposed()) {
            viewer.refresh();
        }
    }

    private void build() {
        elements = new LinkedHashSet<Object>();
        children = new HashMap<Object, Set<Object>>();
        if (result == null) {
            return;
        }
        boolean isTree = viewer instanceof AbstractTreeViewer;
        for (Object element : result.getElements()) {
            if (result.getMatchCount(element) == 0) {
                continue;
            }
            IWorkspaceObjectPart part = getWorkspaceObjectPart(element);
            Object node = part == null ? element : part;
            if (!isTree) {
                elements.add(node);
                continue;
            }
            // the matching lines below the part
            for (Match match : result.getMatches(element)) {
                if (match instanceof FileMatch) {
                    add(node, ((FileMatch) match).getLineElement());
                }
            }
            // the part below its group, module, product and workspace
            Object child = node;
            Object parent = part == null ? null : getParent(child);
            while (parent != null) {
                boolean isKnown = children.containsKey(parent);
                add(parent, child);
                if (isKnown) {
                    child = null;
                    break;
                }
                child = parent;
                parent = (child instanceof IWorkspace) ? null : getParent(child);
            }
            if (child != null) {
                elements.add(child);
            }
        }
    }

    private void add(Object parent, Object child) {
        Set<Object> set = children.get(parent);
        if (set == null) {
            set = new LinkedHashSet<Object>();
            children.put(parent, set);
        }
        set.add(child);
    }
}
