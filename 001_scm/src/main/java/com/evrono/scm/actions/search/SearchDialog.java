/*
 * Modal dialog that embeds one configured search page above a results table so the user can run a
 * query and pick result objects. The constructor looks up the "searchPage" extension with the
 * given ID, builds its page class (falling back to a plain SearchPage), and finds the
 * search-result view page whose searchResultClass equals the page's "class" attribute.
 * createDialogContent lays out the page and an SCMPropertyTableViewer set up from that result
 * element. Find runs the page's query through Search, which fills the table on the UI thread.
 * Table selection drives setSelection, which enables OK only for a non-empty selection; the caller
 * reads getSelection after the dialog closes.
 */
package com.evrono.scm.actions.search;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.views.search.SearchPage;
import com.evrono.scm.views.search.SearchQuery;
import com.evrono.scm.views.search.SearchResult;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SearchDialog extends DialogWithSettings {

    private static final Logger LOGGER = LoggerUtils.getLogger(SearchDialog.class);

    /**
     * Custom button ID, distinct from IDialogConstants.OK_ID and CANCEL_ID, so buttonPressed can
     * tell Find apart from the standard buttons.
     */
    private static final int SEARCH_ID = 5;

    /**
     * Extra SWT style bits OR-ed into the results table's style, on top of FULL_SELECTION and
     * BORDER.
     */
    private int style;
    private SearchPage searchPage;
    private IConfigurationElement searchResultElement;
    private TableViewer tableViewer;
    private IAdaptable adaptable;
    /**
     * Last selection taken from the table; null after a new search.
     */
    private ISelection selection;

    public SearchDialog(Shell parentShell, int style, String searchPageID) {
        super(parentShell, SCMPlugin.getInstance(), false);
        this.style = style;
        // The resize flag is added to whatever shell style the base dialog set.
        setShellStyle(getShellStyle() | SWT.RESIZE);
        // pre-load the search page and search results
        for (IConfigurationElement searchPageElement : PluginUtils.getConfigurationElements(SCMPlugin.ID,
            "searchPage")) {
            // Only the extension whose id equals searchPageID is used; if none matches, searchPage
            // and searchResultElement stay null.
            if (searchPageID.equals(searchPageElement.getAttribute("id"))) {
                try {
                    searchPage = (SearchPage)searchPageElement.createExecutableExtension("pageClass");
                } catch (Exception e) {
                    // If the configured page class cannot be created, a plain SearchPage built
                    // from the same element is used instead.
                    searchPage = new SearchPage(searchPageElement);
                }
                // find the associated search result element
                String queryResult = searchPageElement.getAttribute("class");
                for (IConfigurationElement searchResultElement : PluginUtils
                    .getConfigurationElements("org.eclipse.search", "searchResultViewPages")) {
                    // The first result view page whose searchResultClass matches wins, and the
                    // return ends the constructor, so no later elements are scanned.
                    if (queryResult.equals(searchResultElement.getAttribute("searchResultClass"))) {
                        this.searchResultElement = searchResultElement;
                        return;
                    }
                }
            }
        }
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#getInitialSize()
     */
    public Point getInitialSize() {
        // The default initial size is combined with a 600 by 400 point through UIUtils.getMaximum.
        return UIUtils.getMaximum(super.getInitialSize(), new Point(600, 400));
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    public void createButtonsForButtonBar(Composite parent) {
        // Find is the default button, so pressing Enter in the dialog runs the search.
        createButton(parent, SEARCH_ID, "Find", true);
        // set the ok button to disabled until we have selections
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, false).setEnabled(false);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    protected void setSelection(ISelection selection) {
        this.selection = selection;
        // OK is enabled only for a non-null, non-empty selection; passing null disables it again.
        getButton(IDialogConstants.OK_ID).setEnabled(selection != null && !selection.isEmpty());
    }

    public ISelection getSelection() {
        return selection;
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
     */
    protected void buttonPressed(int buttonID) {
        super.buttonPressed(buttonID);
        // Find does not close the dialog: it runs the query and leaves the dialog open for the
        // user to pick results.
        if (buttonID == SEARCH_ID) {
            try {
                doQuery((SearchQuery)searchPage.getSearchQuery());
                // After a new search the old selection no longer matches the table contents, so it
                // is cleared and OK is disabled.
                setSelection(null);
            } catch (Exception e) {
                // A failed search is only logged, and the dialog stays open.
                LOGGER.log(Level.WARNING, e.toString(), e);
            } finally {
                // Focus returns to the search page whether the search succeeded or failed.
                searchPage.setFocus();
            }
        }
    }

    protected void doQuery(SearchQuery searchQuery) throws Exception {
        // The query and the table update both happen inside Search.run, which PluginUtils.run
        // drives.
        PluginUtils.run(false, new Search(searchQuery));
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#createDialogContent(org.eclipse.swt.widgets.Composite,
     *      org.eclipse.jface.dialogs.IDialogSettings)
     */
    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings) {
        getShell().setText("Roundtable - Search");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        // create the content
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new FormLayout());
        // create the search panel
        searchPage.createControl(composite);
        // The adaptable must have been set through setAdaptable before the dialog content is
        // created, or the page receives null.
        searchPage.setAdaptable(adaptable, null);
        // create the results viewer
        IProperty xmlProperty = new Property("XML");
        // The result element's "class" extension fills xmlProperty, and its string value
        // configures the columns of the table viewer.
        PluginUtils.setExecutableExtensionProperties(searchResultElement, "class", new IProperty[] {xmlProperty});
        tableViewer = new SCMPropertyTableViewer(composite, SWT.FULL_SELECTION | SWT.BORDER | style, xmlProperty
            .toString());
        tableViewer.setContentProvider(new ArrayContentProvider());
        // layout the page
        FormData formData = new FormData();
        formData.left = new FormAttachment(0);
        formData.right = new FormAttachment(100);
        formData.bottom = new FormAttachment(100);
        searchPage.getControl().setLayoutData(formData);
        formData = new FormData();
        formData.top = new FormAttachment(0);
        formData.left = new FormAttachment(0);
        formData.right = new FormAttachment(100);
        formData.bottom = new FormAttachment(searchPage.getControl(), -10);
        tableViewer.getTable().setLayoutData(formData);
        // manage the view
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            /**
             * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.
             *      SelectionChangedEvent)
             */
            public void selectionChanged(SelectionChangedEvent evt) {
                // Every selection change in the table updates the stored selection and the enabled
                // state of OK.
                setSelection(evt.getSelection());
            }
        });
        // add a double click listener
        tableViewer.addDoubleClickListener(new IDoubleClickListener() {

            public void doubleClick(DoubleClickEvent evt) {
                // A double-click first refreshes the selection, then closes with OK only if that
                // selection enabled the button, that is, only when it is non-empty.
                setSelection(tableViewer.getSelection());
                if (getButton(IDialogConstants.OK_ID).isEnabled()) {
                    okPressed();
                }
            }
        });
        // set the focus
        searchPage.setFocus();
        return composite;
    }

    public void setAdaptable(IAdaptable adaptable) {
        this.adaptable = adaptable;
    }

    private class Search implements IRunnableWithProgress, Runnable {

        private ISearchQuery searchQuery;

        private Search(ISearchQuery searchQuery) {
            this.searchQuery = searchQuery;
        }

        /**
         * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
         */
        public void run(IProgressMonitor progressMonitor) {
            // The query runs in the calling thread with the given monitor; the table is then
            // updated through syncExec because SWT widgets may only be touched on the display
            // thread.
            searchQuery.run(progressMonitor);
            PluginUtils.syncExec(this);
        }

        /**
         * @see java.lang.Runnable#run()
         */
        public void run() {
            // The objects of the query's search result become the table's whole input and replace
            // the earlier results.
            tableViewer.setInput(((SearchResult)searchQuery.getSearchResult()).getObjects());
        }

    }
}
