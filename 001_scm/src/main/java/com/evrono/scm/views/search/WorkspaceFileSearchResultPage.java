/*
 * Shows file search matches in a table or tree viewer and opens the selected result through the
 * repository's open action. Both viewer setups use the content provider held in fContentProvider,
 * which getContentProvider creates on first use. elementsChanged and clear pass their work to that
 * provider only once it exists; before then, updates are dropped. Only the tree viewer gets a
 * comparator: it puts workspace, workspace product, workspace product module and workspace group
 * elements first, orders line elements by offset, and orders the rest by label text. handleOpen
 * finds a workspace object from the selection and uses the inherited file opening when none is
 * found or opening throws.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.actions.open.OpenImpl;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceObjectPart;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.search.result.text.SearchResultContentProvider;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.search.internal.ui.text.DecoratingFileSearchLabelProvider;
import org.eclipse.search.internal.ui.text.FileSearchPage;
import org.eclipse.search.internal.ui.text.LineElement;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;

/**
 * A search result page that shows file matches and opens the matching workspace objects.
 */
public class WorkspaceFileSearchResultPage extends FileSearchPage
{
	/**
	 * Stays null until getContentProvider first runs; after that, both viewers and the update
	 * methods share this one instance.
	 */
	protected SearchResultContentProvider fContentProvider;

	/**
	 * A viewer sorter that sorts elements by the text of the label provider rather than the results of calling
	 * toString() on them. Line elements are sorted by offset.
	 */
	public static class DecoratorIgnoringViewerSorter extends ViewerComparator
	{
		/**
		 * Supplies the sort text for elements that are not both line elements; configureTreeViewer
		 * passes the undecorated inner provider.
		 */
		private final ILabelProvider fLabelProvider;

		public DecoratorIgnoringViewerSorter(ILabelProvider labelProvider)
		{
			fLabelProvider = labelProvider;
		}

		/**
		 * Container elements (workspace, workspace product, workspace product module, workspace
		 * group) get category 1 and all others get 2, so containers sort ahead of files and
		 * matches.
		 */
		@Override
		public int category(Object element)
		{
			if (element instanceof IWorkspace || element instanceof IWorkspaceProduct
					|| element instanceof IWorkspaceProductModule || element instanceof IWorkspaceGroup)
			{
				return 1;
			}
			else
			{
				return 2;
			}
		}

		@Override
		public int compare(Viewer viewer, Object e1, Object e2)
		{
			int cat1 = category(e1);
			int cat2 = category(e2);

			// Different categories decide the order by themselves: a container against a match
			// gives 1 - 2 = -1, so the container comes first.
			if (cat1 != cat2)
			{
				return cat1 - cat2;
			}

			// Two line elements compare by offset, so lines keep document order; offsets 120 and
			// 40 give 80, which places the line at 40 first.
			if (e1 instanceof LineElement && e2 instanceof LineElement) {
				LineElement m1 = (LineElement) e1;
				LineElement m2 = (LineElement) e2;
				return m1.getOffset() - m2.getOffset();
			}
			String name1 = fLabelProvider.getText(e1);
			String name2 = fLabelProvider.getText(e2);
			// A missing label becomes an empty string so the string comparator never receives
			// null.
			if (name1 == null)
			{
				name1 = ""; //$NON-NLS-1$
			}
			if (name2 == null)
			{
				name2 = ""; //$NON-NLS-1$
			}
			// Uses the ViewerComparator's own string comparator on the label texts.
			return getComparator().compare(name1, name2);
		}
	}

	/**
	 * Returns the input's label, or an empty string when the page has no input.
	 */
	@Override
	public String getLabel()
	{
		AbstractTextSearchResult result = getInput();

        String label = "";

        if (result != null) {
            label = result.getLabel();

            StructuredViewer viewer = getViewer();

            if (viewer instanceof TableViewer) {
                TableViewer tv = (TableViewer) viewer;
                SearchResultContentProvider contentProvider= (SearchResultContentProvider) tv.getContentProvider();
            }
        }

		return label;

	}

	/**
	 * Creates the provider bound to this page on first call and returns the same instance
	 * afterwards.
	 */
	protected SearchResultContentProvider getContentProvider()
	{
		if (fContentProvider == null)
		{
			fContentProvider = new SearchResultContentProvider(this);
		}
		return fContentProvider;
	}

	/**
	 * Hash lookup lets the viewer find items by element, and the inner label provider is wrapped
	 * for decoration; unlike the tree viewer, no comparator is set here.
	 */
	protected void configureTableViewer(TableViewer viewer)
	{
		viewer.setUseHashlookup(true);
		WorkspaceFileLabelProvider innerLabelProvider = new WorkspaceFileLabelProvider(this, 1);

		viewer.setLabelProvider(new DecoratingFileSearchLabelProvider(innerLabelProvider));
		viewer.setContentProvider(getContentProvider());
	}

	protected void configureTreeViewer(TreeViewer viewer)
	{
		viewer.setUseHashlookup(true);
		WorkspaceFileLabelProvider innerLabelProvider = new WorkspaceFileLabelProvider(this, 1);
		
		viewer.setLabelProvider(new DecoratingFileSearchLabelProvider(innerLabelProvider));
		viewer.setContentProvider(getContentProvider());
		// The sorter gets the inner provider, not the decorating wrapper, so sorting uses
		// undecorated label text.
		viewer.setComparator(new DecoratorIgnoringViewerSorter(innerLabelProvider));
	}

	/**
	 * Passes changed elements to the content provider; does nothing while no provider has been
	 * created.
	 */
	@Override
	protected void elementsChanged(Object[] objects)
	{
		if (fContentProvider != null)
		{
			fContentProvider.elementsChanged(objects);
		}
	}

	/**
	 * Clears the content provider's contents; does nothing while no provider has been created.
	 */
	@Override
	protected void clear()
	{
		if (fContentProvider != null)
		{
			fContentProvider.clear();
		}
	}

	/**
	 * A workspace object is resolved from the selection and opened in the repository editor. If
	 * none resolves, the default file opening runs instead. If opening the resolved object fails,
	 * the default file opening runs as well.
	 */
	@Override
	protected void handleOpen(OpenEvent event)
	{
		// Open the file that was clicked on
		Object firstElement = ((IStructuredSelection) event.getSelection()).getFirstElement();
		// Stays null unless the selection is, or leads to, a workspace object; null sends control
		// to the inherited open.
		IWorkspaceObject wObject = null;
		// Part 1 is used when the selection is a workspace object itself.
		int partNum = 1;
		if (firstElement instanceof IWorkspaceObject){
			wObject = (IWorkspaceObject) firstElement;
		} else {
			// Elements such as matches or lines are mapped to their part through the content
			// provider.
			IWorkspaceObjectPart woPart = firstElement instanceof IWorkspaceObjectPart ? (IWorkspaceObjectPart)firstElement : getContentProvider().getWorkspaceObjectPart(firstElement);
			if (woPart!=null) {
				partNum = woPart.getPartNumber();
				if (woPart instanceof IWorkspaceObject) {
					wObject = (IWorkspaceObject) woPart;
				} else {
					try {
						// A part that is not itself an object is wrapped with its owning object,
						// using the part as context; any exception leaves wObject null, so the
						// default open runs.
						wObject = SCMContextReference.wrap(IWorkspaceObject.class, woPart.getWorkspaceObject(), woPart);
					} catch (Exception ex) {}
				}
			}
		}
		if (wObject!=null) {
			try {
				// Both stay -1 when the selection is neither a match nor a line element.
				int offset = -1, length = -1;
				if (firstElement instanceof Match) {
					Match match = (Match) firstElement;
					offset = match.getOffset();
					length = match.getLength();
				} else if (firstElement instanceof LineElement){
					LineElement line = (LineElement) firstElement;
					offset = line.getOffset();
					length = line.getLength();
				} 
				OpenImpl openImpl = new OpenImpl(getSite().getPage(), partNum, offset, length, 
						new IVersion[] { SCMContextReference.wrap(IVersion.class, wObject.getVersion(), wObject) });
				PluginUtils.run(true, openImpl);
			} catch (Exception ex) {
				super.handleOpen(event);
			}
		} else {
			super.handleOpen(event);
		}
	}
}
