package com.evrono.scm.eclipse.preference.fieldeditors;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A field editor made of a push button and a label. Pressing the button calls
 * {@link #doButtonPressed()}; subclasses that keep a value load and store it themselves.
 */
public abstract class ButtonFieldEditor extends FieldEditor
{
    private String buttonText;
    private Button button;

    /**
     * Constructor for subclasses that create the control themselves
     */
    protected ButtonFieldEditor()
    {
    }

    /**
     * Constructor
     * 
     * @param buttonText the button's text
     * @param labelText the text shown beside the button
     * @param parent the parent composite
     */
    public ButtonFieldEditor(String buttonText, String labelText, Composite parent)
    {
        // The button text must be known before createControl builds the button.
        this.buttonText = buttonText;
        init("", labelText);
        createControl(parent);
    }

    /**
     * Called when the button is pressed
     */
    protected abstract void doButtonPressed();

    @Override
    protected void adjustForNumColumns(int numColumns)
    {
        ((GridData) getLabelControl().getLayoutData()).horizontalSpan = numColumns - 1;
    }

    @Override
    protected void doFillIntoGrid(Composite parent, int numColumns)
    {
        getButtonControl(parent).setLayoutData(new GridData());
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = numColumns - 1;
        getLabelControl(parent).setLayoutData(gridData);
    }

    /**
     * Returns the button, creating it on first call
     * 
     * @param parent the parent composite
     * @return the button
     */
    public Button getButtonControl(Composite parent)
    {
        if (button == null)
        {
            button = new Button(parent, SWT.PUSH);
            button.setText(buttonText);
            button.setFont(parent.getFont());
            button.addSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent evt)
                {
                    doButtonPressed();
                }
            });
        }
        return button;
    }

    /**
     * @return the button (null before the control is created)
     */
    public Button getButtonControl()
    {
        return button;
    }

    /**
     * @return the shell of the button
     */
    protected Shell getShell()
    {
        return button == null ? null : button.getShell();
    }

    @Override
    protected void doLoad()
    {
    }

    @Override
    protected void doLoadDefault()
    {
    }

    @Override
    protected void doStore()
    {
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
        getButtonControl(parent).setEnabled(isEnabled);
    }
}
