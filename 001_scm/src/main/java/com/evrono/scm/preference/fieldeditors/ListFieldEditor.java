package com.evrono.scm.preference.fieldeditors;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A ListFieldEditor combines a Label and list text field.
 * 
 */
public class ListFieldEditor extends FieldEditor {

    /**
     * Stored values are joined with this character, and each one appears on its own line.
     */
    private char delimiter;
    private int rows;
    /**
     * Created in doFillIntoGrid; load, focus and shell calls use it, so they need the control to
     * exist.
     */
    private Text text;

    /**
     * Dummy constructor.
     */
    protected ListFieldEditor() {
    }

    /**
     * Constructs a ListFieldEditor.
     * 
     * @param name - the name of the preference this field editor works on.
     * @param labelText - the label text of the field editor.
     * @param delimiter - the character to delimit elements in the list.
     * @param rows - the number of rows to display in the list at one time.
     * @param parent - the parent composite for this field editor.
     */
    public ListFieldEditor(String name, String labelText, char delimiter, int rows, Composite parent) {
        this.delimiter = delimiter;
        this.rows = rows;
        // delimiter and rows must be set before createControl, since doFillIntoGrid uses rows to
        // size the text.
        init(name, labelText);
        createControl(parent);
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
        // Top alignment keeps the label next to the first line rather than centered beside a tall
        // text.
        gd.verticalAlignment = SWT.TOP;
        Control labelControl = getLabelControl(parent);
        labelControl.setLayoutData(gd);

        text = getTextControl(parent);
        gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.horizontalSpan = gd.horizontalSpan = Math.max(1, numColumns - 1);
        // The visible height is rows times the line height; e.g. 4 rows at 15 px gives a 60 px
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
            // READ_ONLY because doStore writes nothing back; edits here could never be saved.
            text = new Text(parent, SWT.V_SCROLL | SWT.MULTI | SWT.BORDER | SWT.READ_ONLY);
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
        // Each delimiter becomes a line break; with ';' the value "a;b;c" shows as three lines.
        value = value.replace(delimiter, '\n');
        text.setText(value);
    }

    /**
     * Load default data in control.
     * 
     * @see FieldEditor#doLoadDefault()
     */
    protected void doLoadDefault() {
        String value = getPreferenceStore().getDefaultString(getPreferenceName());
        value = value.replace(delimiter, '\n');
        text.setText(value);
    }

    /**
     * Stores nothing; the list text is read-only.
     * 
     * @see FieldEditor#doStore()
     */
    protected void doStore() {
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
