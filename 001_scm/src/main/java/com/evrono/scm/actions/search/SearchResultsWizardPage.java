/*
 * Wizard page that shows search result objects in a property table. The constructor fills
 * xmlProperty from the result element's "class" extension, and createContent creates an empty grid
 * panel. Each setSearchResults call replaces the table with a new SCMPropertyTableViewer set up
 * from that property and fed the result objects. The listener methods forward to the current
 * viewer, so they need setSearchResults to have run first, and listeners added earlier do not
 * carry over when the table is rebuilt.
 */
package com.evrono.scm.actions.search;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.ui.wizard.WizardPageWithSettings;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.views.search.SearchResult;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SearchResultsWizardPage extends WizardPageWithSettings {

    /**
     * Filled once in the constructor and reused for every table built by setSearchResults.
     */
    private IProperty xmlProperty = new Property("XML");
    private int style;
    private Composite resultsPanel;
    private TableViewer tableViewer;

    public SearchResultsWizardPage(IConfigurationElement searchResultElement, int style) {
        super(SearchResultsWizardPage.class.getName());
        this.style = style;
        PluginUtils.setExecutableExtensionProperties(searchResultElement, "class", new IProperty[] {xmlProperty});
    }

    /**
     * @see com.evrono.scm.eclipse.ui.wizard.WizardPageWithSettings#createContent(org.eclipse.swt.widgets.Composite,
     *      org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected Control createContent(Composite composite, IDialogSettings pageSettings) {
        resultsPanel = new Composite(composite, SWT.NONE);
        resultsPanel.setLayoutData(new GridData(GridData.FILL_BOTH));
        resultsPanel.setLayout(new GridLayout());
        return resultsPanel;
    }

    public void setSearchResults(SearchResult searchResult) {
        if (tableViewer != null) {
            // The previous table is disposed so the panel never holds more than one results table.
            tableViewer.getTable().dispose();
        }
        // Unlike the dialog, only the style passed to the constructor is used for the table.
        tableViewer = new SCMPropertyTableViewer(resultsPanel, style, xmlProperty.toString());
        tableViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
        tableViewer.setContentProvider(new ArrayContentProvider());
        tableViewer.setInput(searchResult.getObjects());
        // The panel is laid out again so the newly created table becomes visible.
        resultsPanel.layout();
    }

    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        // tableViewer is null until setSearchResults runs, so this and the other listener methods
        // must come after it.
        tableViewer.addSelectionChangedListener(listener);
    }

    public void removeSelectionChangedListener(ISelectionChangedListener listener) {
        tableViewer.removeSelectionChangedListener(listener);
    }

    public void addDoubleClickListener(IDoubleClickListener listener) {
        tableViewer.addDoubleClickListener(listener);
    }

    public void removeDoubleClickListener(IDoubleClickListener listener) {
        tableViewer.removeDoubleClickListener(listener);
    }
}
