package com.evrono.scm.eclipse.preference.fieldeditors;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;

/**
 * JFace string editor that can show a label provider's text for the stored value instead of the
 * raw value.
 */
public class StringFieldEditor extends org.eclipse.jface.preference.StringFieldEditor {

    /**
     * When set, the text shows a display form of the value, and doStore no longer saves it.
     */
    private ILabelProvider labelProvider;

    /**
     * Dummy constructor
     */
    protected StringFieldEditor() {
    }

    /**
     * Sets a label provider used for the string control
     * 
     * @param labelProvider the label provider for this string field editor.
     */
    public void setLabelProvider(ILabelProvider labelProvider) {
        // Must be set before the editor loads, because only doLoad and doLoadDefault apply it.
        this.labelProvider = labelProvider;
    }

    /**
     * @return the label provider used for the string control
     */
    public ILabelProvider getLabelProvider() {
        return this.labelProvider;
    }

    public StringFieldEditor(String name, String label, Composite parent) {
        super(name, label, parent);
    }

    public StringFieldEditor(String name, String label, int width, Composite parent) {
        super(name, label, width, parent);
    }

    public StringFieldEditor(String name, String label, boolean isEditable, Composite parent) {
        super(name, label, parent);
        this.getTextControl(parent).setEditable(isEditable);
    }

    public StringFieldEditor(String name, String label, int width, boolean isEditable, Composite parent) {
        super(name, label, width, parent);
        this.getTextControl(parent).setEditable(isEditable);
    }

    /**
     * @see org.eclipse.jface.preference.StringFieldEditor#doLoad()
     */
    protected void doLoad() {
        if (this.labelProvider == null) {
            super.doLoad();
        } else {
            String value = getPreferenceStore().getString(getPreferenceName());
            // The provider turns the stored value into its display text, e.g. an id into a
            // readable name.
            value = labelProvider.getText(value);
            this.getTextControl().setText(value);
        }
    }

    /**
     * @see org.eclipse.jface.preference.StringFieldEditor#doLoadDefault()
     */
    protected void doLoadDefault() {
        if (this.labelProvider == null) {
            super.doLoadDefault();
        } else {
            String value = getPreferenceStore().getDefaultString(getPreferenceName());
            value = labelProvider.getText(value);
            this.getTextControl().setText(value);
        }
    }

    /**
     * Stores only when no label provider is set, since the shown text is then the value itself.
     * 
     * @see org.eclipse.jface.preference.StringFieldEditor#doStore()
     */
    protected void doStore() {
        if (this.labelProvider == null) {
            super.doStore();
        }
    }

    /**
     * @param isEditable true to let the user edit the text
     */
    public void setEditable(boolean isEditable) {
        this.getTextControl().setEditable(isEditable);
    }

    /**
     * @return true if the user can edit the text
     */
    public boolean isEditable() {
        return this.getTextControl().getEditable();
    }

    /**
     * Adds a listener that checks the text as it is typed
     * 
     * @param verifyListener the listener
     */
    public void addVerifyListener(VerifyListener verifyListener) {
        this.getTextControl().addVerifyListener(verifyListener);
    }

    /**
     * @param echoChar the character shown for each typed character, e.g. '*' for a password
     */
    public void setEchoChar(char echoChar) {
        this.getTextControl().setEchoChar(echoChar);
    }
}
