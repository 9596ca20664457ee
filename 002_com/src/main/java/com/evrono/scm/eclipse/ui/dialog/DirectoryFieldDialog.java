/*
 * Shows a dialog with one row holding a label, a text field and a Browse button for a directory
 * path. setValue seeds the field before the dialog opens, and the Browse button fills it from a
 * native directory chooser. okPressed copies the trimmed text into value, which getValue still
 * returns after the widgets are gone.
 */
package com.evrono.scm.eclipse.ui.dialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for a directory path, typed or chosen with a directory browser. The value is taken on OK.
 */
public class DirectoryFieldDialog extends Dialog
{
    /**
     * Kept apart from the text widget so it outlives the dialog; on Cancel it stays at whatever
     * was set before opening, which is empty by default.
     */
    private String value = "";
    private Text text;

    /**
     * Constructor
     * 
     * @param parentShell the parent shell
     */
    public DirectoryFieldDialog(Shell parentShell)
    {
        super(parentShell);
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        Composite composite = (Composite) super.createDialogArea(parent);
        // Three columns put the label, the field and the button on one row.
        composite.setLayout(new GridLayout(3, false));
        new Label(composite, SWT.NONE).setText("Directory:");
        text = new Text(composite, SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 300;
        text.setLayoutData(gridData);
        text.setText(value);
        Button button = new Button(composite, SWT.PUSH);
        button.setText("Browse...");
        button.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                DirectoryDialog directoryDialog = new DirectoryDialog(getShell());
                // The chooser starts at the typed path, and the null it returns when cancelled
                // leaves the field unchanged.
                directoryDialog.setFilterPath(text.getText());
                String directory = directoryDialog.open();
                if (directory != null)
                {
                    text.setText(directory);
                }
            }
        });
        return composite;
    }

    @Override
    protected void okPressed()
    {
        // Read before super.okPressed, which closes the dialog and disposes the text widget.
        value = text.getText().trim();
        super.okPressed();
    }

    /**
     * @return the directory path
     */
    public String getValue()
    {
        return value;
    }

    /**
     * @param value the directory path to start with (null for none)
     */
    public void setValue(String value)
    {
        this.value = value == null ? "" : value;
    }
}
