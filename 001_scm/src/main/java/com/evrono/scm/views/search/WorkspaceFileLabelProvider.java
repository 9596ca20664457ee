/*
 * Supplies labels, icons and match counts for a search result view whose elements may be search
 * lines, workspace resources, workspace object parts or other repository elements. Lines and
 * resources go to the inherited file label provider, and any other non-part element goes straight
 * to the repository label provider. A part gets a name from the repository label provider, plus a
 * count suffix looked up through the file stored in the part's context. In a non-tree viewer that
 * name is joined with a slash path, built by walking the page's content provider up to the root,
 * in the order given by the order flag.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceObjectPart;
import com.evrono.scm.views.RepositoryLabelProvider;
import com.evrono.scm.views.search.result.text.SearchResultContentProvider;

import java.text.MessageFormat;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.search.internal.ui.SearchMessages;
import org.eclipse.search.internal.ui.text.FileLabelProvider;
import org.eclipse.search.internal.ui.text.LineElement;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.swt.graphics.Image;

public class WorkspaceFileLabelProvider extends FileLabelProvider {

    /**
     * MessageFormat pattern joining two label pieces; with "A" and "/B" it gives "A - /B".
     */
    protected final static String fgSeparatorFormat = "{0} - {1}";
    /** the entity label provider used to get labels of system entities */
    protected final RepositoryLabelProvider repLabelProvider;
    protected final WorkspaceFileSearchResultPage fPage;

    /**
     * Constructor for WorkspaceFileLabelProvider.
     */
    public WorkspaceFileLabelProvider(WorkspaceFileSearchResultPage page, int orderFlag) {
        super(page, orderFlag);
        this.fPage = page;
        repLabelProvider = new RepositoryLabelProvider(true);
    }

    public StyledString getStyledText(Object element) {
        if (element instanceof LineElement || element instanceof IResource) {
            return super.getStyledText(element);
        } else if (element instanceof IWorkspaceObjectPart) {
            // The match count is looked up with the file held in the part's context, not with the
            // part itself; a part that is not a context reference yields a null file here.
            return getColoredLabelWithCounts(getPartFile(element), new StyledString(getText((IWorkspaceObjectPart) element)));
        }
        return new StyledString(repLabelProvider.getText(element));
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
     */
    public Image getImage(Object element) {
        if (element instanceof LineElement || element instanceof IResource) {
            return super.getImage(element);
        } else if (element instanceof IWorkspaceObjectPart) {
            // The cast selects the typed overload below; passing the Object would call this same
            // method again without end.
            return getImage((IWorkspaceObjectPart) element);
        }
        return repLabelProvider.getImage(element);
    }

    protected Image getImage(IWorkspaceObjectPart element) {
        try {
            // If resolving the owning workspace object throws, the part's own image is used
            // instead.
            return repLabelProvider.getImage(element.getWorkspaceObject());
        } catch (Exception e) {
            return repLabelProvider.getImage(element);
        }
    }

    protected String getText(IWorkspaceObjectPart element) {
        try {
            IWorkspaceObject wObject = element.getWorkspaceObject();
            if (isTreeView()) {
                // When the object has a single part, the object's label stands in for the part's;
                // otherwise the part is labelled on its own.
                if (isSinglePart(wObject)) {
                    return repLabelProvider.getText(wObject);
                } else {
                    return repLabelProvider.getText(element);
                }
            } else {
                String name;
                String path;
                if (isSinglePart(wObject)) {
                    name = repLabelProvider.getText(wObject);
                    // For a single part the path starts at the object's group because the object
                    // itself is the name; otherwise it starts at the object, so the part's label
                    // follows the object's path.
                    path = getPath(wObject.getWorkspaceGroup());
                } else {
                    name = repLabelProvider.getText(element);
                    path = getPath(wObject);
                }
                // Order 2 puts the name first, e.g. "Part - /Group/Object"; any other value puts
                // the path first.
                if (getOrder() == 2) {
                    return MessageFormat.format(fgSeparatorFormat, new Object[] { name, path });
                } else {
                    return MessageFormat.format(fgSeparatorFormat, new Object[] { path, name });
                }
            }
        } catch (Exception e) {
            // On any failure the trace is printed and the plain part label is returned below.
            e.printStackTrace();
        }
        return repLabelProvider.getText(element);
    }

    private StyledString getColoredLabelWithCounts(Object element, StyledString name) {
        AbstractTextSearchResult result = (AbstractTextSearchResult) fPage.getInput();
        // A page with no input yet shows the bare name.
        if (result == null) {
            return name;
        }

        int matchCount = result.getMatchCount(element);
        // Counts of 0 or 1 add nothing; with 3 matches the formatted count is appended after a
        // space in counter style, changing the passed StyledString in place.
        if (matchCount <= 1) {
            return name;
        }
        String countInfo = MessageFormat.format(SearchMessages.FileLabelProvider_count_format, Integer.valueOf(matchCount));
        name.append(' ').append(countInfo, StyledString.COUNTER_STYLER);
        return name;
    }

    /**
     * Returns whether or not the given workspace object has only one part
     * @param element the given workspace object to check
     * @return whether or not the given workspace object has only one part
     */
    protected boolean isSinglePart(IWorkspaceObject element) {
        int numParts = element.getPartCount();
        // The WRX part is counted by getPartCount but not treated as a separate part, so an object
        // with a WRX part and a total count of 2 counts as single.
        return element.hasWRXPart() ? (numParts == 2) : (numParts == 1);
    }

    /**
     * Returns whether the view is a tree
     * @return whether the view is a tree
     */
    protected boolean isTreeView() {
        return fPage.getViewer() instanceof AbstractTreeViewer;
    }

    protected IFile getPartFile(Object element) {
        // The file is the reference the search query stores in each wrapped part's context.
        if (element instanceof IContextReference) {
            IContext ctx = ((IContextReference) element).getContext();
            return (IFile) ctx.getReference(IFile.class);
        }
        return null;
    }

    /**
     * Returns the path for the given element
     * @param element the element to get the path
     * @return the path for the given element
     */
    protected String getPath(Object element) {
        // With the static type Object this calls the inherited getText, not the part overload;
        // labels are prepended leaf-first, so an element C under B under A yields "/A/B/C".
        StringBuffer sb = new StringBuffer(getText(element));
        SearchResultContentProvider contentProvider = fPage.getContentProvider();
        while ((element = contentProvider.getParent(element)) != null) {
            sb.insert(0, "/");
            sb.insert(0, getText(element));
        }
        sb.insert(0, "/");
        return sb.toString();
    }

}
