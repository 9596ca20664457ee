package com.evrono.scm.eclipse.ui.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page with a single multi-line text. The value can be set and read before and after the
 * page's control exists.
 */
public class TextAreaWizardPage extends WizardPage
{
    private Text text;
    private String value = "";

    /**
     * Constructor
     */
    public TextAreaWizardPage()
    {
        super(TextAreaWizardPage.class.getName());
    }

    /*
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createControl(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        text = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        text.setLayoutData(new GridData(GridData.FILL_BOTH));
        text.setText(value);
        text.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent evt)
            {
                value = text.getText();
                // Completion may depend on the text, so the buttons follow each edit
                if (isCurrentPage())
                {
                    getContainer().updateButtons();
                }
            }
        });
        setControl(composite);
    }

    /**
     * @param value the text (null gives an empty text)
     */
    public void setValue(String value)
    {
        this.value = value == null ? "" : value;
        if (text != null && !text.isDisposed())
        {
            text.setText(this.value);
        }
    }

    /**
     * @return the text (never null)
     */
    public String getValue()
    {
        return value;
    }
}
