package com.evrono.scm.eclipse.preference.fieldeditors;

import com.evrono.scm.eclipse.ui.UIUtils;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A MultiValueFieldEditor combines a Label and multiple text fields.
 * 
 */
public class MultiValueFieldEditor extends FieldEditor {

    /**
     * One preference name per text field; the first one also serves as this editor's preference
     * name.
     */
    private String[] names;
    /**
     * Read by index for every name, so it needs at least as many entries as names.
     */
    private int[] lengths;
    private Text[] texts;
    private Composite textComposite;

    /**
     * Dummy constructor.
     */
    protected MultiValueFieldEditor() {

    }

    /**
     * Constructs a MultiValueFieldEditor.
     * 
     * @param names - the names of the preferences this field editor works on.
     * @param labelText - the label text of the field editor.
     * @param lengths - the lengths of the text fields.
     * @param isEditable - whether the value of this field editor is editable.
     * @param parent - the parent composite for this field editor.
     */
    public MultiValueFieldEditor(String[] names, String labelText, int[] lengths, boolean isEditable, Composite parent) {
        this.names = names;
        this.lengths = lengths;
        // names must not be empty, since the first entry names the editor itself.
        init(names[0], labelText);
        createControl(parent);
        // The texts already exist once createControl returns, so they can be set read-only here.
        for (Text text : this.getTextControls()) {
            text.setEditable(isEditable);
        }
    }

    /**
     * @see FieldEditor#adjustForNumColumns(int)
     */
    protected void adjustForNumColumns(int numColumns) {
        ((GridData) getLabelControl().getLayoutData()).horizontalSpan = 1;
        ((GridData) textComposite.getLayoutData()).horizontalSpan = Math.max(1, numColumns - 1);
    }

    /**
     * @see FieldEditor#doFillIntoGrid(Composite, int)
     */
    protected void doFillIntoGrid(Composite parent, int numColumns) {

        GridData gd = new GridData();
        gd.horizontalSpan = 1;
        gd.verticalAlignment = SWT.TOP;
        Control labelControl = getLabelControl(parent);
        labelControl.setLayoutData(gd);

        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalSpan = Math.max(1, numColumns - 1);

        // One grid column per name puts all the text fields in a single row.
        GridLayout layout = new GridLayout(names.length, false);
        // Zero margins line the inner text fields up with the other editors on the page.
        layout.marginWidth = 0;
        layout.marginHeight = 0;

        // The fields live in their own composite, so the outer grid sees only two controls: the
        // label and this composite.
        textComposite = new Composite(parent, SWT.NONE);
        textComposite.setLayoutData(gd);
        textComposite.setLayout(layout);

        this.getTextControls(textComposite);
        for (int i = 0; i < texts.length; i++) {

            gd = new GridData();
            if (Math.max(0, lengths[i]) > 0) {
                // A positive length is a width in characters; e.g. 10 characters at 7 px gives a
                // 70 px hint.
                gd.widthHint = lengths[i] * UIUtils.getCharacterWidth(texts[0]);
            } else {
                // A zero or negative length lets the field take up the free width of the row.
                gd.horizontalAlignment = SWT.FILL;
                gd.grabExcessHorizontalSpace = true;
            }
            texts[i].setLayoutData(gd);
        }
    }

    /**
     * Returns the text control.
     * 
     * @return the text control
     */
    public Text[] getTextControls() {
        return texts;
    }

    /**
     * Returns the text control.
     * 
     * @param parent the parent
     * @return the text control
     */

    public Text[] getTextControls(Composite parent) {
        // Texts are created only once; later calls return the same array even with a different
        // parent.
        if (texts != null) {
            return texts;
        }
        texts = new Text[names.length];
        for (int i = 0; i < names.length; i++) {
            texts[i] = new Text(parent, SWT.BORDER | SWT.SINGLE);
        }
        return texts;
    }

    /**
     * Load the data for all the fields in this field editor from the preference store.
     * 
     * @see FieldEditor#doLoad()
     */
    protected void doLoad() {
        for (int i = 0; i < names.length; i++) {
            // Each field loads the preference under its own name, matched by index.
            String value = getPreferenceStore().getString(names[i]);
            texts[i].setText(value);
        }
    }

    /**
     * Load the default data for all the fields in this field editor from the preference store.
     * 
     * @see FieldEditor#doLoadDefault()
     */
    protected void doLoadDefault() {
        for (int i = 0; i < names.length; i++) {
            String value = getPreferenceStore().getDefaultString(names[i]);
            texts[i].setText(value);
        }
    }

    /**
     * Store the data for all fields in this field editor to the preference store.
     * 
     * @see FieldEditor#doStore()
     */
    protected void doStore() {
        for (int i = 0; i < names.length; i++) {
            // Each field is saved under the name at the same index.
            String value = texts[i].getText();
            getPreferenceStore().setValue(names[i], value);
        }
    }

    /**
     * @see FieldEditor#getNumberOfControls()
     */
    public int getNumberOfControls() {
        // The label and the text composite; the texts share the composite's column.
        return 2;
    }

    /**
     * @see FieldEditor#getShell()
     */
    protected Shell getShell() {
        // All the texts share a parent, so the first one gives the shell; names must not be empty.
        return texts[0].getShell();
    }

    /**
     * @see FieldEditor#setFocus()
     */
    public void setFocus() {
        texts[0].setFocus();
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
        for (Text text : texts) {
            text.setEnabled(enabled);
        }
    }
}
