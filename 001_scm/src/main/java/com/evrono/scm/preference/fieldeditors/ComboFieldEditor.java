package com.evrono.scm.preference.fieldeditors;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A ComboFieldEditor combines a Label and Combo.
 * 
 */
public class ComboFieldEditor extends FieldEditor {

    /**
     * SWT style for the Combo; READ_ONLY is added only when the constructor is asked for a
     * read-only combo.
     */
    private int style;
    private Combo combo;
    /**
     * Each row is {label, value}: the label is shown in the combo, the value is what the
     * preference store holds.
     */
    private String[][] data; // label, value

    /**
     * Dummy constructor.
     */
    protected ComboFieldEditor() {
    }

    /**
     * Constructs a ComboFieldEditor
     * 
     * @param name the name of the preference this field editor works on
     * @param label the label text of the combo field editor
     * @param data the label and value pairs
     * @param isReadOnly whether this combo is readonly
     * @param parent the parent of the field editor's control
     */
    public ComboFieldEditor(String name, String label, String[][] data, boolean isReadOnly, Composite parent) {
        // data and style must be set before createControl, because doFillIntoGrid reads both while
        // building the widgets.
        this.data = data;
        this.style = isReadOnly ? SWT.READ_ONLY | SWT.DROP_DOWN : SWT.DROP_DOWN;
        init(name, label);
        createControl(parent);
    }

    /**
     * Constructs a ComboFieldEditor with a way to set the editability
     * 
     * @param name the name of the preference this field editor works on
     * @param label the label text of the combo field editor
     * @param data the data label and value for the combo
     * @param isReadOnly whether this combo is readonly
     * @param isEditable whether the value of this field editor is editable
     * @param parent the parent of the field editor's control
     */
    public ComboFieldEditor(String name, String label, String[][] data, boolean isReadOnly, boolean isEditable,
            Composite parent) {
        this(name, label, data, isReadOnly, parent);
        // createControl has already stored the combo, so this returns that same combo rather than
        // making a new one.
        this.getComboControl(parent).setEnabled(isEditable);
    }

    /**
     * @see FieldEditor#adjustForNumColumns(int)
     */
    protected void adjustForNumColumns(int numColumns) {
        ((GridData) getLabelControl().getLayoutData()).horizontalSpan = 1;
        ((GridData) getComboControl().getLayoutData()).horizontalSpan = Math.max(1, numColumns - 1);
    }

    /**
     * @see FieldEditor#doFillIntoGrid(Composite, int)
     */
    protected void doFillIntoGrid(Composite parent, int numColumns) {

        GridData gd = new GridData();
        gd.horizontalSpan = 1;
        Control labelControl = this.getLabelControl(parent);
        labelControl.setLayoutData(gd);

        gd = new GridData();
        // The label takes one column and the combo takes the rest; with numColumns 3 the combo
        // spans 2, never less than 1.
        gd.horizontalSpan = Math.max(1, numColumns - 1);
        combo = this.getComboControl(parent);
        combo.setLayoutData(gd);

        // Each label is added to the list and also used as a data key, so doStore can map the
        // shown label back to its value.
        for (int i = 0; i < data.length; i++) {
            combo.add(data[i][0]);
            combo.setData(data[i][0], data[i][1]);
        }
    }

    /**
     * Returns Combo currently used.
     * 
     * @return the Combo
     */
    public Combo getComboControl() {
        return combo;
    }

    /**
     * @param parent the parent composite
     * @return Creates the Combo widget if needed
     */
    public Combo getComboControl(Composite parent) {
        // Before doFillIntoGrid runs there is no combo yet; only the assignment in doFillIntoGrid
        // keeps the widget.
        if (combo == null) {
            return new Combo(parent, style);
        }
        return combo;
    }

    /**
     * Load data in control.
     * 
     * @see FieldEditor#doLoad()
     */
    protected void doLoad() {
        setValue(getPreferenceStore().getString(getPreferenceName()));
    }

    /**
     * Load default data in control.
     * 
     * @see FieldEditor#doLoadDefault()
     */
    protected void doLoadDefault() {
        setValue(getPreferenceStore().getDefaultString(getPreferenceName()));
    }

    /**
     * Store data from control.
     * 
     * @see FieldEditor#doStore()
     */
    protected void doStore() {
        // Stores the value mapped to the shown label, not the label itself; e.g. shown "Yes"
        // stores "Y" for the row {"Yes","Y"}. Text that matches no row is stored as shown.
        Object value = combo.getData(combo.getText());
        getPreferenceStore().setValue(getPreferenceName(), value != null ? value.toString() : combo.getText());
    }

    /**
     * Set the label and value of the combo according to the value from the preference.
     * 
     * @param value the value of the combo
     */
    private void setValue(String value) {
        // When no row's value matches, the combo text is left as it was; when several match, the
        // last one wins.
        for (int i = 0; i < data.length; i++) {
            if (data[i][1].equals(value.toString())) {
                combo.setText(data[i][0]);
            }
        }
    }

    /**
     * @see FieldEditor#getNumberOfControls()
     */
    public int getNumberOfControls() {
        // One column for the label and one for the combo.
        return 2;
    }

    /**
     * @see FieldEditor#getShell()
     */
    protected Shell getShell() {
        return combo.getShell();
    }

    /**
     * @see FieldEditor#setFocus()
     */
    public void setFocus() {
        combo.setFocus();
    }

    /**
     * Set whether field editor is enabled or disabled.
     * 
     * @param enabled - whether this field editor is enabled.
     * @param parent - the parent composite for this field editor.
     */
    @Override
    public void setEnabled(boolean enabled, Composite parent) {
        super.setEnabled(enabled, parent);
        combo.setEnabled(enabled);
    }
}
