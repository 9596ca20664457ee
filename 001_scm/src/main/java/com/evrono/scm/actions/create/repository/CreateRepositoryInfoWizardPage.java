/*
 * Wizard page that collects a host name, a name server port and a service name for a new
 * repository. Every text change and checkbox toggle re-runs isPageComplete and passes the result
 * to setPageComplete. isPageComplete checks the fields in a fixed order and reports the first
 * problem. It shows a plain message for an empty field and an error message for a port outside 1
 * to 65535. A verify listener rejects typed text that is not numeric, and checking Is Local
 * replaces the host name with "localhost" and disables its field.
 */
package com.evrono.scm.actions.create.repository;

import java.awt.Toolkit;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The CreateRepositoryInfoWizardPage is a wizard page that allows the user to enter information about a new
 * repository.
 */
public class CreateRepositoryInfoWizardPage extends WizardPage
        implements ModifyListener, VerifyListener, SelectionListener
{

    /**
     * Inclusive bounds used by the range check in isPageComplete.
     */
    public static final int MIN_PORT_NUMBER = 1;
    public static final int MAX_PORT_NUMBER = 65535;

    /**
     * When checked, overrides whatever is typed in the host field.
     */
    private Button isLocalButton;
    private Text hostNameText;
    private Text portNumberText;
    private Text serviceNameText;

    /**
     * Creates a new instance.
     */
    public CreateRepositoryInfoWizardPage()
    {
        super(CreateRepositoryInfoWizardPage.class.getName());
        this.setTitle("Add a new RTB Repository");
        this.setDescription("Add a new RTB Repository to the RTB Repositories view");
    }

    @Override
    public void createControl(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Three columns: the host row holds a label, the text and the checkbox, while the port and
        // service texts span two columns to fill their rows.
        composite.setLayout(new GridLayout(3, false));

        Label label = new Label(composite, SWT.NONE);
        label.setLayoutData(new GridData());
        label.setText("Host Name");

        this.hostNameText = new Text(composite, SWT.BORDER);
        this.hostNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Each text shares this page's modifyText, so any edit re-validates the whole page.
        this.hostNameText.addModifyListener(this);

        this.isLocalButton = new Button(composite, SWT.CHECK);
        this.isLocalButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        this.isLocalButton.setText("Is Local");
        this.isLocalButton.addSelectionListener(this);

        label = new Label(composite, SWT.NONE);
        label.setLayoutData(new GridData());
        label.setText("Name Server Port");

        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 2;
        this.portNumberText = new Text(composite, SWT.BORDER);
        this.portNumberText.setLayoutData(gridData);
        this.portNumberText.addModifyListener(this);
        // Filters each insertion before it happens. modifyText then sees only accepted text.
        this.portNumberText.addVerifyListener(this);

        label = new Label(composite, SWT.NONE);
        label.setLayoutData(new GridData());
        label.setText("Service Name");

        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 2;
        this.serviceNameText = new Text(composite, SWT.BORDER);
        this.serviceNameText.setLayoutData(gridData);
        this.serviceNameText.addModifyListener(this);

        this.setControl(composite);
    }

    /**
     * @return the RTB repository host name. "localhost" is specified if Is Local button is checked.
     */
    public String getHostName()
    {
        // Is Local
        if (this.isLocalButton.getSelection())
        {
            // Returned even when the disabled host field still holds old text.
            return "localhost";
        }
        // Host Name
        return this.hostNameText.getText().trim();
    }

    /**
     * @return the Name Server port number.
     */
    public int getPortNumber()
    {
        int portNumber;

        try
        {
            // Parses the trimmed text. An empty or overflowing value such as "99999999999" throws
            // and falls through to -1.
            portNumber = Integer.valueOf(this.portNumberText.getText().trim());
        }
        catch (NumberFormatException e)
        {
            // -1 lies below MIN_PORT_NUMBER, so isPageComplete reports a range error.
            portNumber = -1;
        }
        return portNumber;
    }

    /**
     * @return the RTB service name
     */
    public String getServiceName()
    {
        return this.serviceNameText.getText().trim();
    }

    @Override
    public boolean isPageComplete()
    {
        // Cleared first so an error from an earlier check does not linger once it is fixed.
        this.setErrorMessage(null);
        // Host Name
        if (this.getHostName().length() == 0)
        {
            this.setMessage("Enter Host Name");
            return false;
        }
        // Port Number
        if (this.portNumberText.getText().length() == 0)
        {
            this.setMessage("Enter Port Number");
            return false;
        }
        int portNumber = this.getPortNumber();
        // For example, 0 or 70000 fails here and blocks the page with an error message.
        if ((portNumber < MIN_PORT_NUMBER) || (portNumber > MAX_PORT_NUMBER))
        {
            this.setErrorMessage("Port Number must be between " + MIN_PORT_NUMBER + " and " + MAX_PORT_NUMBER);
            return false;
        }
        // Service Name
        if (this.getServiceName().length() == 0)
        {
            this.setMessage("Enter Service Name");
            return false;
        }

        // Reached only when every check passes.
        this.setMessage("Verify Information");
        return true;
    }

    /**
     * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
     */
    @Override
    public void modifyText(ModifyEvent evt)
    {
        // setPageComplete lets the wizard update its buttons from the result.
        this.setPageComplete(this.isPageComplete());
    }

    /**
     * The VerifyListener is added to the port number text field to allow only numbers
     * 
     * @see org.eclipse.swt.events.VerifyListener#verifyText(org.eclipse.swt.events.VerifyEvent)
     */
    @Override
    public void verifyText(VerifyEvent evt)
    {
        try
        {
            // Check for valid numeric.
            if (evt.text == null || evt.text.length() == 0)
            {
                return;
            }
            // The whole inserted string must parse. A pasted "12a" is rejected entirely, while
            // "-5" passes and is caught later by the range check.
            Integer.parseInt(evt.text);
        }
        catch (NumberFormatException e)
        {
            Toolkit.getDefaultToolkit().beep();
            // Cancels the insertion so the field keeps its previous text.
            evt.doit = false;
        }
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent evt)
    {
        // Default selection is handled exactly like a normal toggle.
        this.widgetSelected(evt);
    }

    @Override
    public void widgetSelected(SelectionEvent evt)
    {
        // Disabling the host field while Is Local is checked keeps the page consistent with
        // getHostName.
        this.hostNameText.setEnabled(!this.isLocalButton.getSelection());
        // Re-validated because the checkbox changes what getHostName returns.
        this.setPageComplete(this.isPageComplete());
    }
}
