/*
 * Preference-page row with a label and a Remove All button; after the user confirms, every
 * credential held by the shared provider is removed and the button is disabled. The button's
 * enabled state follows whether the provider holds any credentials, refreshed on load, on default
 * load and in setEnabled, so the field writes nothing to the preference store.
 */
package com.evrono.scm.eclipse.credentials;

import com.evrono.scm.eclipse.ui.dialog.MessageDialog;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A button that removes all credentials the credentials provider has stored. It is enabled while
 * any are stored; it keeps no preference value.
 */
public class CredentialsRemoveAllField extends FieldEditor
{
    private Button button;

    /**
     * Constructor
     * 
     * @param parent the parent composite
     */
    public CredentialsRemoveAllField(Composite parent)
    {
        // The preference name is empty because this field keeps no value.
        super("", "Stored credentials:", parent);
    }

    /**
     * The label takes one column and the button spans the rest; relies on doFillIntoGrid having
     * already made the button.
     */
    @Override
    protected void adjustForNumColumns(int numColumns)
    {
        ((GridData) button.getLayoutData()).horizontalSpan = numColumns - 1;
    }

    @Override
    protected void doFillIntoGrid(Composite parent, int numColumns)
    {
        getLabelControl(parent);
        button = new Button(parent, SWT.PUSH);
        button.setText("Remove All");
        GridData gridData = new GridData();
        gridData.horizontalSpan = numColumns - 1;
        button.setLayoutData(gridData);
        button.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                // Removal happens at once on confirm, not on the page's OK, so cancelling the page
                // cannot undo it.
                if (MessageDialog.openQuestion(button.getShell(), "Credentials", "Remove all stored credentials?"))
                {
                    CredentialsProvider.getProvider().removeAllCredentials();
                    button.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void doLoad()
    {
        button.setEnabled(CredentialsProvider.getProvider().hasCredentials());
    }

    @Override
    protected void doLoadDefault()
    {
        doLoad();
    }

    @Override
    protected void doStore()
    {
        // Nothing is stored: the removal happens when the button is pressed.
    }

    @Override
    public int getNumberOfControls()
    {
        return 2;
    }

    @Override
    public void setEnabled(boolean isEnabled, Composite parent)
    {
        super.setEnabled(isEnabled, parent);
        // Even when the page enables the field, the button stays disabled while nothing is stored.
        button.setEnabled(isEnabled && CredentialsProvider.getProvider().hasCredentials());
    }
}
