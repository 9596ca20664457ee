/*
 * Wizard page that asks whether to create a new repository location or reuse one from the shared
 * repositories list. Two radio buttons switch the repository table on or off and set whether the
 * page is complete. The last choice is saved in the wizard's dialog settings and restored as the
 * starting radio state the next time the page opens. getRepository returns null for "create" and
 * the selected repository otherwise, and the wizard uses that result to choose the next page.
 */
package com.evrono.scm.actions.create.project;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;
import com.evrono.scm.views.repositories.RepositoriesContentProvider;
import com.evrono.scm.views.repositories.RepositoriesList;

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

public class CreateProjectRepositorySelectorWizardPage extends WizardPage {

    /**
     * Dialog-settings key that remembers whether "use existing" was chosen. getBoolean gives false
     * when the key is absent, so on first use the page starts on "create".
     */
    private final static String SETTING_USE_EXISTING = "UseExisting";

    private TableViewer tableViewer;
    private Button existingButton;
    private Button createButton;

    public CreateProjectRepositorySelectorWizardPage() {
        super(CreateProjectRepositorySelectorWizardPage.class.getName());
        setTitle("Select/Create Location");
        setDescription("Select an existing repository location or create a new location.");
    }

    /**
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createControl(Composite parent) {

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout(1, false));

        createButton = new Button(composite, SWT.RADIO);
        createButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        createButton.setText("Create a new repository location");
        // Both radios read the same setting with opposite sense, so exactly one of them starts
        // selected.
        createButton.setSelection(!getDialogSettings().getBoolean(SETTING_USE_EXISTING));
        createButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent evt) {
                // Creating a location needs no choice from the table, so the page is complete at
                // once.
                tableViewer.getTable().setEnabled(false);
                setPageComplete(true);
            }
        });

        existingButton = new Button(composite, SWT.RADIO);
        existingButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        existingButton.setText("Use existing repository location:");
        existingButton.setSelection(getDialogSettings().getBoolean(SETTING_USE_EXISTING));
        existingButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent evt) {
                tableViewer.getTable().setEnabled(true);
                // With "existing" chosen, the page counts as complete only while a repository row
                // is selected.
                setPageComplete(!tableViewer.getSelection().isEmpty());
            }
        });

        // SWT.SINGLE allows at most one selected row, which matches getRepository reading only the
        // first element.
        tableViewer = new TableViewer(composite, SWT.SINGLE | SWT.BORDER);
        tableViewer.setContentProvider(new RepositoriesContentProvider());
        tableViewer.setLabelProvider(new RepositoryDecoratingLabelProvider());
        tableViewer.setInput(RepositoriesList.INSTANCE);
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @SuppressWarnings("synthetic-access")
            @Override
            public void selectionChanged(SelectionChangedEvent evt) {
                setPageComplete(!tableViewer.getSelection().isEmpty());
            }
        });
        tableViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
        // Setting a radio's selection in code fires no selection event, so the table's starting
        // state is set here to match the restored radio.
        tableViewer.getTable().setEnabled(existingButton.getSelection());
        setControl(composite);
    }

    /**
     * @see org.eclipse.jface.wizard.WizardPage#getNextPage()
     */
    @Override
    public IWizardPage getNextPage() {
        // JFace's canFlipToNextPage also calls getNextPage when the dialog updates its buttons.
        // The setting can therefore be written whenever the buttons refresh, not only when Next is
        // pressed.
        getDialogSettings().put(SETTING_USE_EXISTING, existingButton.getSelection());
        return super.getNextPage();
    }

    public IRepository getRepository() {
        if (createButton.getSelection()) {
            return null;
        }
        // An empty selection also gives null from getFirstElement. The wizard then routes as if
        // "create" had been chosen.
        IStructuredSelection structuredSelection = (IStructuredSelection) tableViewer.getSelection();
        return (IRepository) structuredSelection.getFirstElement();
    }
}
