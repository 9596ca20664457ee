package com.evrono.scm.eclipse.preference.fieldeditors;

import com.evrono.scm.eclipse.ui.widgets.DelimitedListField;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * A field editor for a delimited list preference, edited item by item
 */
public class DelimitedListFieldEditor extends FieldEditor
{
    private int numberOfRows;
    private DelimitedListField delimitedListField;

    /**
     * Constructor
     * 
     * @param name the preference name
     * @param labelText the label
     * @param numberOfRows the number of items the list shows without scrolling
     * @param parent the parent composite
     */
    public DelimitedListFieldEditor(String name, String labelText, int numberOfRows, Composite parent)
    {
        // Set before createControl, which the super constructor would run with a zero row count.
        this.numberOfRows = numberOfRows;
        init(name, labelText);
        createControl(parent);
    }

    @Override
    protected void adjustForNumColumns(int numColumns)
    {
        ((GridData) delimitedListField.getLayoutData()).horizontalSpan = numColumns - 1;
    }

    @Override
    protected void doFillIntoGrid(Composite parent, int numColumns)
    {
        getLabelControl(parent).setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        delimitedListField = new DelimitedListField(parent, numberOfRows);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.horizontalSpan = numColumns - 1;
        delimitedListField.setLayoutData(gridData);
    }

    @Override
    protected void doLoad()
    {
        delimitedListField.setValue(getPreferenceStore().getString(getPreferenceName()));
    }

    @Override
    protected void doLoadDefault()
    {
        delimitedListField.setValue(getPreferenceStore().getDefaultString(getPreferenceName()));
    }

    @Override
    protected void doStore()
    {
        getPreferenceStore().setValue(getPreferenceName(), delimitedListField.getValue());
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
        delimitedListField.setEnabled(isEnabled);
    }
}
