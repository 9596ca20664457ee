package com.evrono.scm.property.fieldeditors;

import com.evrono.scm.eclipse.property.ui.IPropertySourceHandler;
import com.evrono.scm.repository.IJiraIssue;
import com.evrono.scm.repository.ITask;

import org.eclipse.jface.preference.StringButtonFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This class implements an IssueFieldEditor
 */
public class IssueFieldEditor extends StringButtonFieldEditor implements IPropertySourceHandler<ITask> {
    private int style;
    private boolean isEditable;
    private ITask task;

    /*
     * Constructor
     */
    protected IssueFieldEditor() {
        super();
    }

    /**
     * Constructor: IssueFieldEditor
     * @param name
     * @param labelText
     * @param parent
     */
    public IssueFieldEditor(String name, String labelText, Composite parent) {
        // The superclass builds the label, text and button here, so the calls below can reach
        // those controls.
        super(name, labelText, parent);
        getChangeControl(parent).setText("Find...");
        setEditable(true);
        setStyle(SWT.SINGLE);
    }

    /**
     * Sets the style of the search dialog (default is SWT.SINGLE)
     * @param style
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * @return the style of the search dialog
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
    public Class<ITask> getPropertySourceType() {
        return ITask.class;
    }

    /**
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#setPropertySource(java.lang.Object)
     */
    @Override
    public void setPropertySource(ITask propertySource) {
        this.task = propertySource;
        // The stored flag becomes the combined value. After a null task the editor stays read-only
        // until setEditable(true) is called.
        setEditable(isEditable && task != null);
    }

    /**
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#getPropertySource()
     */
    @Override
    public ITask getPropertySource() {
        return task;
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
        IssueSearchDialog userSearchDialog = new IssueSearchDialog(getShell(), style, task);
        userSearchDialog.open();
        IJiraIssue issue = userSearchDialog.getIssue();
        if (issue != null) {
            // The chosen issue is stored on the task under IJiraIssue.class.
            // IssueTransitionFieldEditor reads that reference and lists this issue's transitions
            // instead of the task's own.
            task.putReference(IJiraIssue.class, issue);
            // The field shows the issue key, not the issue object.
            return issue.getKey();
        }
        // Null when no issue was chosen. The superclass then keeps the current text.
        return null;
    }
}
