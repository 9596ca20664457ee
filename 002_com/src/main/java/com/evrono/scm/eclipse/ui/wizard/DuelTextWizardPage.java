package com.evrono.scm.eclipse.ui.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page with two labelled texts: a single-line text and a multi-line text area below it.
 * Labels and values can be set and read before and after the page's control exists.
 */
public class DuelTextWizardPage extends WizardPage
{
    private Label textLabel;
    private Text text;
    private Label textAreaLabel;
    private Text textArea;
    private String textLabelValue = "";
    private String textAreaLabelValue = "";
    private String textValue = "";
    private String textAreaValue = "";

    /**
     * Constructor
     */
    public DuelTextWizardPage()
    {
        super(DuelTextWizardPage.class.getName());
    }

    /*
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createControl(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        textLabel = new Label(composite, SWT.NONE);
        textLabel.setText(textLabelValue);
        text = new Text(composite, SWT.BORDER | SWT.SINGLE);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        text.setText(textValue);

        textAreaLabel = new Label(composite, SWT.NONE);
        textAreaLabel.setText(textAreaLabelValue);
        textAreaLabel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        textArea = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        textArea.setLayoutData(new GridData(GridData.FILL_BOTH));
        textArea.setText(textAreaValue);

        // Listeners are added after the initial values, so only user edits are reported
        ModifyListener modifyListener = new ModifyListener()
        {
            public void modifyText(ModifyEvent evt)
            {
                textValue = text.getText();
                textAreaValue = textArea.getText();
                if (isCurrentPage())
                {
                    getContainer().updateButtons();
                }
            }
        };
        text.addModifyListener(modifyListener);
        textArea.addModifyListener(modifyListener);
        setControl(composite);
    }

    /**
     * @param label the label of the single-line text
     */
    public void setTextLabel(String label)
    {
        textLabelValue = label == null ? "" : label;
        if (textLabel != null && !textLabel.isDisposed())
        {
            textLabel.setText(textLabelValue);
        }
    }

    /**
     * @param label the label of the text area
     */
    public void setTextAreaLabel(String label)
    {
        textAreaLabelValue = label == null ? "" : label;
        if (textAreaLabel != null && !textAreaLabel.isDisposed())
        {
            textAreaLabel.setText(textAreaLabelValue);
        }
    }

    /**
     * @param value the single-line text (null gives an empty text)
     */
    public void setTextValue(String value)
    {
        textValue = value == null ? "" : value;
        if (text != null && !text.isDisposed())
        {
            text.setText(textValue);
        }
    }

    /**
     * @return the single-line text (never null)
     */
    public String getTextValue()
    {
        return textValue;
    }

    /**
     * @param value the text of the text area (null gives an empty text)
     */
    public void setTextAreaValue(String value)
    {
        textAreaValue = value == null ? "" : value;
        if (textArea != null && !textArea.isDisposed())
        {
            textArea.setText(textAreaValue);
        }
    }

    /**
     * @return the text of the text area (never null)
     */
    public String getTextAreaValue()
    {
        return textAreaValue;
    }
}
