package com.evrono.scm.property.fieldeditors;

import com.evrono.scm.eclipse.property.ui.IPropertySourceHandler;
import com.evrono.scm.repository.IRepository;

import org.eclipse.jface.preference.StringButtonFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This class implements a CollationFieldEditor
 */
public class CollationFieldEditor extends StringButtonFieldEditor implements IPropertySourceHandler<IRepository> {
    private int style;
    private boolean isEditable;
    private IRepository repository;
    /**
     * Supplies the code page that limits which collations are offered.
     */
    private StringFieldEditor codePageFieldEditor;

    /*
     * Constructor
     */
    protected CollationFieldEditor() {
        super();
    }

    /**
     * Constructor: CollationFieldEditor
     * @param name
     * @param labelText
     * @param parent
     */
    public CollationFieldEditor(String name, String labelText, Composite parent) {
        // The superclass builds the label, text and button here, so the calls below can reach
        // those controls.
        super(name, labelText, parent);
        getChangeControl(parent).setText("Select...");
        setEditable(true);
        setStyle(SWT.SINGLE);
    }

    /**
     * @param codePageFieldEditor the codePageFieldEditor to set
     */
    public void setCodePageFieldEditor(StringFieldEditor codePageFieldEditor) {
        // Must be set before the button is pressed, because changePressed reads its text.
        this.codePageFieldEditor = codePageFieldEditor;
    }

    /**
     * Sets the style of the selection dialog (default is SWT.SINGLE)
     * @param style
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * @return the style of the selection dialog
     */
    public int getStyle() {
        return style;
    }

    /**
     * @param isEditable - true to make the editor editable, false otherwise
     */
    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
        Text text = getTextControl();
        text.setEditable(isEditable);
        Button button = getChangeControl(text.getParent());
        // This can only turn the button off. Turning it back on is left to setEnabled.
        button.setEnabled(button.isEnabled() && isEditable);
    }

    /**
     * @return true if the editor is editable
     */
    public boolean isEditable() {
        return isEditable;
    }

    /**
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#getPropertySourceType()
     */
    public Class<IRepository> getPropertySourceType() {
        return IRepository.class;
    }

    /**
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#setPropertySource(java.lang.Object)
     */
    @Override
    public void setPropertySource(IRepository propertySource) {
        this.repository = propertySource;
        // The stored flag becomes the combined value. After a null repository the editor stays
        // read-only until setEditable(true) is called.
        setEditable(isEditable && repository != null);
    }

    /**
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#getPropertySource()
     */
    @Override
    public IRepository getPropertySource() {
        return repository;
    }

    /**
     * @param isEnabled - true to enable, false otherwise
     */
    public void setEnabled(boolean isEnabled) {
        Label label = getLabelControl();
        label.setEnabled(isEnabled);
        Text text = getTextControl();
        text.setEnabled(isEnabled);
        Button button = getChangeControl(text.getParent());
        // Enabling never overrides read-only: the button is on only when the editor is both
        // enabled and editable.
        button.setEnabled(isEnabled && isEditable);
    }

    /**
     * @see org.eclipse.jface.preference.StringButtonFieldEditor#changePressed()
     */
    protected String changePressed() {
        // The code page is read when the button is pressed, so editing that field changes the next
        // list without linking again.
        CollationSelectionDialog collationSelectionDialog = new CollationSelectionDialog(getShell(), style, repository,
                                                                                         codePageFieldEditor.getStringValue());
        collationSelectionDialog.open();
        // Null when the dialog is cancelled or nothing was picked. The superclass then keeps the
        // current text.
        return collationSelectionDialog.getCollation();
    }
}
