/*
 * Shows the objects of a search result in a table on an Eclipse search results page, with a
 * read-only text pane below it that shows a note property of the first selected row. setInput
 * moves the page's listener from the old result to the new one, loads the result's objects into
 * the table and registers refresh, delete and properties handlers on the view site. When the
 * result changes, searchResultChanged passes it back through setInput together with the current
 * selection, so the selection is kept. Listeners registered in createControl and setInput are
 * removed again in dispose.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.actions.delete.DeleteGlobalAction;
import com.evrono.scm.actions.refresh.SCMRefreshAction;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.proxy.SWTThreadSafe;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.event.RepositoryListener;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.SCMContextMenu;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.search.ui.ISearchResultListener;
import org.eclipse.search.ui.ISearchResultPage;
import org.eclipse.search.ui.ISearchResultViewPart;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.search.ui.SearchResultEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.dialogs.PropertyDialogAction;
import org.eclipse.ui.part.Page;

public class SearchResultPage extends Page implements IExecutableExtension, ISearchResultPage, ISearchResultListener, RepositoryListener
{
    /**
     * Both properties are filled from the extension's initialization data in
     * setInitializationData; xmlProperty's string value is handed to the table viewer, and
     * noteProperty names the property shown in the text pane.
     */
    private IProperty xmlProperty = new Property("XML");
    private IProperty noteProperty = new Property("Note");
    private ISearchResultViewPart searchResultViewPart;
    private SearchResult searchResult;
    private IMemento memento;
    private SashForm sashForm;
    private SCMPropertyTableViewer tableViewer;
    private Text textArea;
    private String id;
    /**
     * The page registers these proxies, not itself, with the search result and the repository
     * event provider; dispose and setInput remove the same instances, so each is created once per
     * page.
     */
    private ISearchResultListener searchResultListener = (ISearchResultListener)SWTThreadSafe.create(
            ISearchResultListener.class, this);
    private RepositoryListener repositoryListener = (RepositoryListener)SWTThreadSafe.create(
            RepositoryListener.class, this);

    public SearchResultPage()
    {
        super();
    }

    @Override
    public void setInitializationData(IConfigurationElement config, String property, Object data) throws CoreException
    {
        // Reads the extension's data into xmlProperty and noteProperty; Eclipse calls this right
        // after construction, before createControl, which depends on both.
        PluginUtils.setExecutableExtensionProperties(data, new IProperty[] { xmlProperty, noteProperty });
    }

    @Override
    public void dispose()
    {
        // Detaches both proxies registered earlier; searchResult is null when setInput never
        // received a SearchResult.
        RepositoryEventProvider.removeRepositoryListener(repositoryListener);
        if (this.searchResult != null)
        {
            this.searchResult.removeListener(searchResultListener);
        }
        super.dispose();
    }

    @Override
    public void setViewPart(ISearchResultViewPart searchResultViewPart)
    {
        this.searchResultViewPart = searchResultViewPart;
    }

    @Override
    public void setID(String id)
    {
        this.id = id;
    }

    @Override
    public String getID()
    {
        return this.id;
    }

    @Override
    public String getLabel()
    {
        return this.searchResult == null ? "" : this.searchResult.getLabel();
    }

    @Override
    public void saveState(IMemento memento)
    {
        // Writes the table's state into the memento through UIUtils; tableViewer is used directly,
        // so createControl must already have run.
        UIUtils.store(tableViewer.getTable(), memento);
    }

    @Override
    public void restoreState(IMemento memento)
    {
        // The memento is kept because restoreState can arrive before createControl, which then
        // builds the table viewer with it; controls that already exist are loaded from it right
        // away.
        this.memento = memento;
        if (this.sashForm != null)
            UIUtils.load(this.sashForm, memento);
        if (this.tableViewer != null)
        {
            UIUtils.load(this.tableViewer.getTable(), memento);
        }
    }

    @Override
    public Object getUIState()
    {
        // The selection returned here comes back as uiState in setInput, which is how
        // searchResultChanged keeps the selection across updates.
        return this.tableViewer.getSelection();
    }

    @Override
    public void setInput(org.eclipse.search.ui.ISearchResult newSearchResult, Object uiState)
    {
        // Stops listening to the previous result before switching, so changes to a result no
        // longer shown do not reload this page.
        if (this.searchResult != null)
        {
            this.searchResult.removeListener(this.searchResultListener);
            this.searchResult = null;
        }
        if (newSearchResult instanceof SearchResult)
        {
            this.searchResult = (SearchResult)newSearchResult;
            this.searchResult.addListener(this.searchResultListener);
            this.tableViewer.setInput(this.searchResult.getObjects());
        }
        else
        {
            // Any input that is not this package's SearchResult, null included, leaves the page
            // with no result and an empty table.
            this.tableViewer.setInput(null);
        }
        if (uiState != null)
        {
            // uiState must be an ISelection, as getUIState produces.
            this.tableViewer.setSelection((ISelection)uiState);
        }
        // The delete action reads searchResult when it runs, so it re-runs whichever query is
        // current at that moment.
        retargetGlobalActions();
    }

    protected void retargetGlobalActions()
    {
        IViewSite viewSite = this.searchResultViewPart.getViewSite();
        viewSite.getActionBars().getToolBarManager().getItems();
        // An existing selection provider is kept; the table becomes the provider only when the
        // site has none.
        if (viewSite.getSelectionProvider() == null)
        {
            viewSite.setSelectionProvider(this.tableViewer);
        }
        PluginUtils.setGlobalAction(viewSite, new IAction[] { new SCMRefreshAction(viewSite.getPart()) });
        PluginUtils.setGlobalAction(viewSite, new IAction[] { new DeleteAction() });
        // The properties dialog follows the site's selection provider, which the check above has
        // set if it was missing.
        PropertyDialogAction propertiesAction = new PropertyDialogAction(viewSite, viewSite.getSelectionProvider());
        // Gives the action the workbench's standard Properties id, so it is registered under that
        // global action.
        propertiesAction.setId(ActionFactory.PROPERTIES.getId());
        PluginUtils.setGlobalAction(viewSite, new IAction[] { propertiesAction });
    }

    @Override
    public void createControl(Composite composite)
    {
        if (this.noteProperty != null)
        {
            // The sash stacks the table above the note text area; with weights 80 and 20 the table
            // gets four fifths of the height.
            this.sashForm = new SashForm(composite, SWT.VERTICAL | SWT.SMOOTH);
            this.sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
        }
        // The table goes into the sash when one exists, else straight into the parent; the memento
        // from restoreState, if any, is passed so the viewer can start from saved state.
        this.tableViewer = new SCMPropertyTableViewer(this.noteProperty == null ? composite : this.sashForm,
                SWT.MULTI | SWT.FULL_SELECTION, this.xmlProperty.toString(), this.memento);
        this.tableViewer.setContentProvider(new ArrayContentProvider());
        this.tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        // The note pane and its listener exist only when the note property was given a value in
        // the extension data.
        if (this.noteProperty.hasValue())
        {
            this.tableViewer.addSelectionChangedListener(new ISelectionChangedListener()
            {
                @Override
                public void selectionChanged(SelectionChangedEvent evt)
                {
                    IStructuredSelection structuredSelection = (IStructuredSelection)evt.getSelection();
                    // An empty selection clears the pane; otherwise the note of the first selected
                    // element is shown, even when several rows are selected, and each element must
                    // be an IPropertySource.
                    String text = "";
                    if (!structuredSelection.isEmpty())
                    {
                        IPropertySource propertySource = (IPropertySource)structuredSelection.getFirstElement();
                        text = propertySource.getProperty(noteProperty.toString()).toString();
                    }
                    textArea.setText(text);
                }
            });
            // Created after the table so it is the sash's second child, which the second weight
            // below applies to.
            this.textArea = new Text(this.sashForm, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY);
            this.sashForm.setWeights(new int[] { 80, 20 });
        }
        new SCMContextMenu(this.searchResultViewPart.getViewSite(), this.tableViewer);
        DNDObjectDragSource dndObjectDragSource = new DNDObjectDragSource(this.tableViewer.getTable());
        dndObjectDragSource.setGlobalCopyAction(this.searchResultViewPart.getViewSite());
        // Paired with the removal in dispose.
        RepositoryEventProvider.addRepositoryListener(this.repositoryListener);
        getSite().setSelectionProvider(this.tableViewer);
    }

    @Override
    public void setFocus()
    {
        this.tableViewer.getTable().setFocus();
    }

    @Override
    public Control getControl()
    {
        // Returns the outermost control built in createControl.
        return this.noteProperty == null ? this.tableViewer.getTable() : this.sashForm;
    }

    @Override
    public void searchResultChanged(SearchResultEvent evt)
    {
        // Re-applies the changed result with the current selection as UI state, so the table
        // reloads without losing what was selected.
        setInput(evt.getSearchResult(), getUIState());
    }

    @Override
    public void refresh()
    {
        this.tableViewer.refresh();
    }

    private class DeleteAction extends DeleteGlobalAction
    {
        public DeleteAction()
        {
            // Deletes the table viewer's selection on behalf of the search view part, so
            // setViewPart must have run before this action is built.
            super(SearchResultPage.this.searchResultViewPart.getViewSite().getPart(), SearchResultPage.this.tableViewer);
        }

        @Override
        public void run()
        {
            super.run();
            if (SearchResultPage.this.searchResult != null)
            {
                // After deleting, the same query runs again in the background so the listed
                // results reflect the deletion; with no current result nothing is re-run.
                NewSearchUI.runQueryInBackground(SearchResultPage.this.searchResult.getQuery());
            }
        }
    }
}
