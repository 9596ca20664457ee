package com.evrono.scm.eclipse.preference.fieldeditors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A boolean field editor with an "Advanced..." button for further options of the setting. The
 * button is enabled while the setting is checked and calls {@link #doButtonPressed()}.
 */
public abstract class AdvancedButtonFieldEditor extends BooleanFieldEditor
{
    private Button advancedButton;

    /**
     * Constructor
     * 
     * @param name the preference name
     * @param labelText the checkbox label
     * @param parent the parent composite
     */
    public AdvancedButtonFieldEditor(String name, String labelText, Composite parent)
    {
        super(name, labelText, parent);
    }

    /**
     * Called when the advanced button is pressed
     */
    protected abstract void doButtonPressed();

    @Override
    protected void doFillIntoGrid(Composite parent, int numColumns)
    {
        super.doFillIntoGrid(parent, numColumns - 1);
        advancedButton = new Button(parent, SWT.PUSH);
        advancedButton.setText("Advanced...");
        advancedButton.setFont(parent.getFont());
        advancedButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
        advancedButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                doButtonPressed();
            }
        });
    }

    @Override
    protected void adjustForNumColumns(int numColumns)
    {
        super.adjustForNumColumns(numColumns - 1);
    }

    @Override
    public int getNumberOfControls()
    {
        return 2;
    }

    @Override
    protected void doLoad()
    {
        super.doLoad();
        advancedButton.setEnabled(getBooleanValue());
    }

    @Override
    protected void doLoadDefault()
    {
        super.doLoadDefault();
        advancedButton.setEnabled(getBooleanValue());
    }

    @Override
    protected void valueChanged(boolean oldValue, boolean newValue)
    {
        super.valueChanged(oldValue, newValue);
        advancedButton.setEnabled(newValue);
    }

    @Override
    public void setEnabled(boolean isEnabled, Composite parent)
    {
        super.setEnabled(isEnabled, parent);
        advancedButton.setEnabled(isEnabled && getBooleanValue());
    }

    /**
     * @return the shell of the editor's controls
     */
    protected Shell getShell()
    {
        return advancedButton.getShell();
    }
}
