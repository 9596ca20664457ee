/*
 * Shows a single-selection, files-only search dialog over a Roundtable container and opens the
 * chosen item in the active workbench page. When the container is an RTBWorkspace, a configuration
 * combo sits above the standard search area, seeded from the current workbench selection. Picking
 * an entry sets the workspace configuration and reruns the search if a pattern has been typed.
 * createFilter wraps each standard filter in an RTBItemsFilter tied to the workspace container and
 * keeps the last one, which the combo listener reads to decide whether to rerun.
 */
package com.evrono.scm.handlers.open;

import com.evrono.scm.actions.open.OpenImpl;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.resource.RTBConfiguration;
import com.evrono.scm.repository.resource.RTBContainer;
import com.evrono.scm.repository.resource.RTBWorkspace;
import com.evrono.scm.repository.resource.RTBWorkspaceObject;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.FilteredItemsSelectionDialog;
import org.eclipse.ui.dialogs.FilteredResourcesSelectionDialog;

public class OpenResourceDialog extends FilteredResourcesSelectionDialog {

    /**
     * Null unless the dialog was built on an RTBWorkspace; each workspace-specific step checks it
     * and otherwise falls back to the plain superclass behaviour.
     */
    private final RTBWorkspace workspace;
    private Combo comboWorkspaces;
    /**
     * Set only by createFilter, so it stays null until the first search filter is built.
     */
    private FilteredItemsSelectionDialog.ItemsFilter lastFilter;

    /**
     * Constructor
     *
     * @param shell
     */
    public OpenResourceDialog(Shell shell) {
        // Opens on a fresh RTBWorkspace, which turns on the configuration combo.
        this(shell, new RTBWorkspace());
    }

    /**
     * Constructor
     *
     * @param shell
     * @param container
     */
    public OpenResourceDialog(Shell shell, RTBContainer container) {
        // false allows only one item to be selected, and IResource.FILE limits the listed
        // resources to files.
        super(shell, false, container, IResource.FILE);
        this.workspace = (container instanceof RTBWorkspace) ? (RTBWorkspace) container : null;
        setImage(SharedIcon.ROUNDTABLE.getImage());
        setTitle("Roundtable - Open Resource");
        if (this.workspace != null) {
            // Set the initial configuration
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            if (window != null) {
                ISelection selection = window.getSelectionService().getSelection();
                if (selection instanceof IStructuredSelection) {
                    IStructuredSelection structuredSelection = (IStructuredSelection) selection;
                    // Only a single selected element is adapted, and the adapted configuration
                    // becomes the workspace's starting configuration.
                    if (structuredSelection.size() == 1) {
                        IConfiguration configuration =
                            (IConfiguration) PluginUtils.adapt(structuredSelection, IConfiguration.class);
                        this.workspace.setConfiguration(configuration);
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.dialogs.FilteredResourcesSelectionDialog#okPressed()
     */
    @Override
    protected void okPressed() {
        StructuredSelection selection = getSelectedItems();
        // Only the first selected item is opened; with no selection or no active page nothing
        // opens, yet super.okPressed below still runs.
        if (!selection.isEmpty()) {
            IWorkbenchPage page = PluginUtils.getActiveWorkbenchPage();
            Object object = selection.getFirstElement();
            if (page != null) {
                try {
                    if (object instanceof IFile) {
                        IFile wFile = (IFile) object;
                        // A file that no longer exists is skipped without a message.
                        if (wFile.exists()) {
                            OpenImpl.open(wFile, page);
                        }
                    } else if (object instanceof RTBWorkspaceObject) {
                        RTBWorkspaceObject wObject = (RTBWorkspaceObject) object;
                        // Repository objects are opened through their version and part rather than
                        // as files.
                        OpenImpl.open(wObject.getVersion(), wObject.getPart(), page);
                    }
                } catch (Exception e) {
                    // Failures are reported in an error box, and the dialog still goes on to
                    // super.okPressed below.
                    MessageDialog.openError(getShell(), "Roundtable - Open Resource", e.toString());
                }
            }
        }
        super.okPressed();
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        // Without a workspace the standard layout is used unchanged.
        if (workspace == null) {
            return super.createDialogArea(parent);
        }

        // A one-column wrapper with no side or top margin stacks the workspace combo above the
        // standard search area.
        Composite content = new Composite(parent, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_BOTH);
        content.setLayoutData(gd);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginWidth = 0;
        layout.marginTop = 0;
        content.setLayout(layout);

        // Created first so the combo is placed above the search controls in the one-column grid.
        createWorkspaceSelection(content);
        super.createDialogArea(content);
        return content;
    }

    /**
     * Create the area that allows the user to select a workspace
     *
     * @param parent the parent composite
     * @return the content area
     */
    protected Control createWorkspaceSelection(Composite parent) {

        Composite content = new Composite(parent, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        content.setLayoutData(gd);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginWidth = 12;
        layout.marginHeight = 5;
        content.setLayout(layout);

        Label listLabel = new Label(content, SWT.NONE);
        listLabel.setText("Workspace:");

        comboWorkspaces = new Combo(content, SWT.DROP_DOWN);
        // Index 0 is a blank entry meaning no configuration, so configuration names start at index
        // 1.
        comboWorkspaces.add(" ");
        for (RTBConfiguration config : workspace.configurations()) {
            comboWorkspaces.add(config.getName());
        }
        if (workspace.getConfiguration() != null) {
            comboWorkspaces.setText(workspace.getConfiguration().getName());
        }
        comboWorkspaces.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        comboWorkspaces.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // A selection index of 0 (the blank entry) or -1 (no item selected, as when text
                // is typed by hand) clears the configuration; for example, picking index 2 passes
                // the second configuration name.
                int selection = comboWorkspaces.getSelectionIndex();
                if (selection > 0) {
                    workspace.setConfiguration(comboWorkspaces.getItem(selection));
                } else {
                    workspace.setConfiguration((String) null);
                }
                String lastSearch = "";
                if (lastFilter != null && lastFilter.getPattern() != null) {
                    lastSearch = lastFilter.getPattern();
                }
                // The search is rerun only when the last pattern was not blank, so switching
                // configurations on an empty search does no work.
                if (!lastSearch.trim().isEmpty()) {
                    applyFilter();
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // Pressing Enter in the combo is treated like a selection.
                widgetSelected(e);
            }
        });

        return content;
    }

    /**
     * This class delegates all functions to the functions in the filter passed to the constructor of the class,
     * restricting the search to the given container
     */
    private class RTBItemsFilter extends FilteredResourcesSelectionDialog.ResourceFilter {

        /**
         * The standard filter that matching and pattern queries are passed on to.
         */
        private final FilteredItemsSelectionDialog.ItemsFilter proxy;
        /**
         * Only used, compared by identity, to tell filters apart: two wrappers on different
         * container objects are never equal nor sub-filters of each other.
         */
        private final IContainer container;

        /**
         * Constructor
         *
         * @param filter the filter which is used to delegate all functions
         * @param container the container to search for items
         */
        protected RTBItemsFilter(FilteredItemsSelectionDialog.ItemsFilter filter, IContainer container) {
            this.proxy = filter;
            this.container = container;
        }

        @Override
        public boolean equals(Object obj) {
            // Equal only when both the container object and the wrapped filter match.
            if ((obj instanceof RTBItemsFilter) && (container == ((RTBItemsFilter) obj).container)) {
                if (proxy.equals(((RTBItemsFilter) obj).proxy)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean matchItem(Object item) {
            return proxy.matchItem(item);
        }

        @Override
        public boolean isConsistentItem(Object item) {
            // Resources deleted since they were listed are dropped before the wrapped filter is
            // asked.
            if (item instanceof IResource && !((IResource) item).exists()) {
                return false;
            }

            return (proxy.isConsistentItem(item));
        }

        @Override
        public boolean isSubFilter(FilteredItemsSelectionDialog.ItemsFilter filter) {
            if ((filter instanceof RTBItemsFilter) && (container == ((RTBItemsFilter) filter).container)) {
                // Narrowing is only recognised between wrappers on the same container, so a change
                // of container makes the dialog search again instead of refining earlier results.
                if (proxy.isSubFilter(((RTBItemsFilter) filter).proxy)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equalsFilter(FilteredItemsSelectionDialog.ItemsFilter filter) {
            if ((filter instanceof RTBItemsFilter) && (container == ((RTBItemsFilter) filter).container)) {
                if (proxy.equalsFilter(((RTBItemsFilter) filter).proxy)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isCamelCasePattern() {
            // With no wrapped filter these answers fall back to false, an empty pattern and 0.
            return (proxy != null) ? proxy.isCamelCasePattern() : false;
        }

        @Override
        public String getPattern() {
            return (proxy != null) ? proxy.getPattern() : "";
        }

        @Override
        public int getMatchRule() {
            return (proxy != null) ? proxy.getMatchRule() : 0;
        }

        @Override
        public boolean matchesRawNamePattern(Object item) {
            return proxy.matchesRawNamePattern(item);
        }
    }

    @Override
    protected FilteredItemsSelectionDialog.ItemsFilter createFilter() {
        if (workspace == null) {
            return super.createFilter();
        }

        // Each new filter is remembered so the combo listener can read the pattern last searched
        // for.
        lastFilter = new RTBItemsFilter(super.createFilter(), workspace.getContainer());
        return lastFilter;
    }

}
