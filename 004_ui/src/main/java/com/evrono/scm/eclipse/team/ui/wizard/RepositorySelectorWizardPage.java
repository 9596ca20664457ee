/*
 * Wizard page for choosing between a new repository location and an existing one. Two radio
 * buttons make the choice, and a table lists the entries of the Repositories singleton. The radio
 * choice is read from the dialog settings under UseExisting, and getNextPage writes it back. The
 * page is complete when "create" is chosen, or when "existing" is chosen and a row is selected.
 * getFolderNode returns null for "create", so callers treat null as a request to make a new
 * location.
 */
package com.evrono.scm.eclipse.team.ui.wizard;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.ui.RTBViewerComparator;
import com.evrono.scm.eclipse.team.ui.views.explorer.ExplorerContentProvider;
import com.evrono.scm.eclipse.team.ui.views.explorer.Repositories;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Allows for the selection of an existing RTB repository
 */
public class RepositorySelectorWizardPage extends WizardPage {
    /**
     * Dialog settings key that remembers whether "existing" was chosen last time.
     */
    private static final String SETTING_USE_EXISTING = "UseExisting";

    private Button createButton;
    private Button existingButton;
    private TableViewer tableViewer;

    /**
     * Constructor
     */
    public RepositorySelectorWizardPage() {
        super(RepositorySelectorWizardPage.class.getName());
        setTitle("Select/Create Repository");
        setDescription("Select an existing repository or specify a new repository.");
    }

    /**
     * @see IDialogPage#createControl(Composite)
     */
    @Override
    public void createControl(Composite parent) {

        // Create the composite
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout(1, false));

        // Create the button to create a new repository location
        createButton = new Button(composite, SWT.RADIO);
        createButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        createButton.setText("Create a new repository location");
        // getBoolean returns false when the key was never stored, so on first use "create" is
        // selected; the two buttons read the same setting, so exactly one starts selected.
        createButton.setSelection(!getDialogSettings().getBoolean(SETTING_USE_EXISTING));
        createButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent evt) {
                // Choosing "create" disables the table and completes the page whatever row is
                // selected.
                tableViewer.getTable().setEnabled(false);
                setPageComplete(true);
            }
        });

        // Create the button use an existing repository location
        existingButton = new Button(composite, SWT.RADIO);
        existingButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        existingButton.setText("Use existing repository location:");
        existingButton.setSelection(getDialogSettings().getBoolean(SETTING_USE_EXISTING));
        existingButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent evt) {
                tableViewer.getTable().setEnabled(true);
                // Choosing "existing" enables the table, but the page completes only once a row is
                // selected.
                setPageComplete(!tableViewer.getSelection().isEmpty());
            }
        });

        // Create the table
        tableViewer = new TableViewer(composite, SWT.BORDER | SWT.SINGLE);
        tableViewer.setContentProvider(new ExplorerContentProvider());
        tableViewer.setLabelProvider(new WorkbenchLabelProvider());
        tableViewer.setComparator(new RTBViewerComparator());
        // ExplorerContentProvider supplies the table's rows from the Repositories singleton.
        tableViewer.setInput(Repositories.getInstance());
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            public void selectionChanged(SelectionChangedEvent event) {
                // Any selection change updates completion; a non-empty selection also completes
                // the page while "create" is chosen.
                setPageComplete(!tableViewer.getSelection().isEmpty());
            }
        });
        tableViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
        // The table is usable only when "existing" was restored as the selected choice.
        tableViewer.getTable().setEnabled(existingButton.getSelection());

        // Complete setup
        setControl(composite);
        // Initial completion follows the same rule as the radio listeners: "create", or a restored
        // selection in the table.
        setPageComplete(createButton.getSelection() || !tableViewer.getSelection().isEmpty());
    }

    /**
     * @see WizardPage#getNextPage()
     */
    @Override
    public IWizardPage getNextPage() {
        // The choice is saved only when the wizard asks for the next page.
        getDialogSettings().put(SETTING_USE_EXISTING, existingButton.getSelection());
        return super.getNextPage();
    }

    /**
     * @return the selected folder node
     */
    public IRTBFolderNode getFolderNode() {
        // Null means "create a new location"; callers cannot tell it apart from an empty selection
        // under "existing".
        if (createButton.getSelection()) return null;
        IStructuredSelection selection = (IStructuredSelection)tableViewer.getSelection();
        // Casts the single selected row to IRTBFolderNode, and gives null when no row is selected.
        return (IRTBFolderNode)selection.getFirstElement();
    }
}
