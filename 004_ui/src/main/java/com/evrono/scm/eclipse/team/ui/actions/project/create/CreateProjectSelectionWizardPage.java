/*
 * Wizard page with two radio choices for how a selected folder is checked out, the first chosen by
 * default. That choice drives the wizard: while the first button is selected, getNextPage returns
 * null and canFinish returns true, so the wizard can finish on this page. With the second choice,
 * the inherited next page follows. Every click on either button makes the container re-query both
 * methods.
 */
package com.evrono.scm.eclipse.team.ui.actions.project.create;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.wizard.WizardPageWithSettings;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Defines the page for choosing how the RTB Folder to be created into the workspace
 */
public class CreateProjectSelectionWizardPage extends WizardPageWithSettings {

    private Button createButton;

    /**
     * CreateProjectSelectionWizardPage Constructor
     */
    public CreateProjectSelectionWizardPage() {
        super(CreateProjectSelectionWizardPage.class.getName());
        setTitle("Check Out As");
        setDescription("Select the method to check out the selected folder");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Control createContent(Composite parent, IDialogSettings dialogSettings) {
        Composite control = new Composite(parent, SWT.NONE);
        control.setLayout(new GridLayout());
        control.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

        Label promptLabel = new Label(control, 1);
        promptLabel.setText("How would you like to check out your folder: ");
        promptLabel.setFont(UIUtils.getBoldFont(control.getFont()));

        createButton = new Button(control, SWT.RADIO);
        createButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        createButton.setText("Check out as a project configured with the New Project Wizard");
        // Preset so the page opens in its finishable state; with neither button selected,
        // canFinish would be false and the inherited next page would be offered.
        createButton.setSelection(true);
        createButton.addSelectionListener(new PageStateListener());

        // No field is kept for this button: both radios share one parent, so SWT makes them
        // exclusive and an unselected createButton implies this one is on.
        Button existingButton = new Button(control, SWT.RADIO);
        existingButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        existingButton.setText("Check out as a project in the workspace");
        existingButton.addSelectionListener(new PageStateListener());

        return control;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWizardPage getNextPage() {
        // Returning null ends the page chain here for the first choice; the owning wizard reads
        // canFinish below to allow Finish.
        return (createButton.getSelection() ? null : super.getNextPage());
    }

    /**
     * @return true if the project is to be created with the New Project Wizard
     */
    protected boolean canFinish() {
        return (createButton.getSelection());
    }

    private class PageStateListener extends SelectionAdapter {

        public void widgetSelected(SelectionEvent evt) {
            // Both buttons share this listener, so either choice refreshes Next and Finish
            // immediately.
            getContainer().updateButtons();
        }

    }

}
