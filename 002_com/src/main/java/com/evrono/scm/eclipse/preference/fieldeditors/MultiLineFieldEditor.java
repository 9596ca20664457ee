package com.evrono.scm.eclipse.preference.fieldeditors;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A MultiLineFieldEditor combines a Label and multi-line text field.
 * 
 */
public class MultiLineFieldEditor extends FieldEditor {

    /**
     * Number of text lines the control is sized to show.
     */
    private int rows;
    private Text text;

    /**
     * Dummy constructor.
     */
    protected MultiLineFieldEditor() {
    }

    /**
     * Constructs a MultiLineFieldEditor.
     * 
     * @param name - the name of the preference this field editor works on.
     * @param labelText - the label text of the field editor.
     * @param rows - the number of rows to display in the list at one time.
     * @param isEditable - whether the value of this field editor is editable.
     * @param parent - the parent composite for this field editor.
     */
    public MultiLineFieldEditor(String name, String labelText, int rows, boolean isEditable, Composite parent) {
        // rows must be set before createControl, since doFillIntoGrid uses it for the height hint.
        this.rows = rows;
        init(name, labelText);
        createControl(parent);
        // createControl has already stored the text, so this returns that same control.
        this.getTextControl(parent).setEditable(isEditable);

    }

    /**
     * @see FieldEditor#adjustForNumColumns(int)
     */
    protected void adjustForNumColumns(int numColumns) {
        ((GridData) getLabelControl().getLayoutData()).horizontalSpan = 1;
        ((GridData) getTextControl().getLayoutData()).horizontalSpan = Math.max(1, numColumns - 1);
    }

    /**
     * @see FieldEditor#doFillIntoGrid(Composite, int)
     */
    protected void doFillIntoGrid(Composite parent, int numColumns) {

        GridData gd = new GridData();
        gd.horizontalSpan = 1;
        // Top alignment keeps the label beside the first line of the tall text.
        gd.verticalAlignment = SWT.TOP;
        Control labelControl = getLabelControl(parent);
        labelControl.setLayoutData(gd);

        text = getTextControl(parent);
        // FILL_BOTH with vertical grab lets the text grow beyond its hinted height when the page
        // has room.
        gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.horizontalSpan = Math.max(1, numColumns - 1);
        // The visible height is rows times the line height; e.g. 5 rows at 15 px gives a 75 px
        // hint.
        gd.heightHint = text.getLineHeight() * rows;
        text.setLayoutData(gd);
    }

    /**
     * Returns the text control.
     * 
     * @return the text control
     */
    public Text getTextControl() {
        return text;
    }

    /**
     * Returns the text control.
     * 
     * @param parent the parent
     * @return the text control
     */

    public Text getTextControl(Composite parent) {
        if (text == null) {
            // Unlike ListFieldEditor it is not READ_ONLY, because doStore saves the text as is.
            text = new Text(parent, SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
        }
        return text;
    }

    /**
     * Load data in control.
     * 
     * @see FieldEditor#doLoad()
     */
    protected void doLoad() {
        String value = getPreferenceStore().getString(getPreferenceName());
        // The stored string is shown unchanged, including any line breaks it contains.
        text.setText(value);
    }

    /**
     * Load default data in control.
     * 
     * @see FieldEditor#doLoadDefault()
     */
    protected void doLoadDefault() {
        String value = getPreferenceStore().getDefaultString(getPreferenceName());
        text.setText(value);
    }

    /**
     * Store data from control.
     * 
     * @see FieldEditor#doStore()
     */
    protected void doStore() {
        String value = text.getText();
        // The whole text, line breaks included, is saved as one preference value.
        getPreferenceStore().setValue(getPreferenceName(), value);
    }

    /**
     * @see FieldEditor#getNumberOfControls()
     */
    public int getNumberOfControls() {
        // One column for the label and one for the text.
        return 2;
    }

    /**
     * @see FieldEditor#getShell()
     */
    protected Shell getShell() {
        return text.getShell();
    }

    /**
     * @see FieldEditor#setFocus()
     */
    public void setFocus() {
        text.setFocus();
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
        text.setEnabled(enabled);
    }
}
