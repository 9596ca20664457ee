package com.evrono.scm.eclipse.ui.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A text field with a button beside it; pressing the button asks for a new value through
 * {@link #changePressed()}.
 */
public abstract class StringButtonField extends Composite
{
    private Text text;
    private Button button;

    /**
     * Constructor
     * 
     * @param parent the parent composite
     * @param textStyle the style of the text field besides SWT.BORDER, e.g. SWT.READ_ONLY
     */
    public StringButtonField(Composite parent, int textStyle)
    {
        super(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        setLayout(gridLayout);
        text = new Text(this, SWT.BORDER | textStyle);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        button = new Button(this, SWT.PUSH);
        button.setText("...");
        button.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                String value = changePressed();
                if (value != null)
                {
                    setValue(value);
                }
            }
        });
    }

    /**
     * Called when the button is pressed
     * 
     * @return the new value, or null to keep the value
     */
    protected abstract String changePressed();

    /**
     * @return the button
     */
    public Button getButtonControl()
    {
        return button;
    }

    /**
     * @return the text field
     */
    public Text getTextControl()
    {
        return text;
    }

    /**
     * @return the field's text
     */
    public String getValue()
    {
        return text.getText();
    }

    /**
     * @param value the text to show (null clears the field)
     */
    public void setValue(String value)
    {
        text.setText(value == null ? "" : value);
    }

    @Override
    public void setEnabled(boolean isEnabled)
    {
        super.setEnabled(isEnabled);
        text.setEnabled(isEnabled);
        button.setEnabled(isEnabled);
    }
}
