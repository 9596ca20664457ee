/*
 * Edits one property as a multi-line, wrapping, scrolling text box inside a preference group. The
 * box is read from the group's preference store under the property name, can be reset to the
 * store's default and is written back as a string. createGroupContents builds the text widget, so
 * it must run before setEnabled, doLoad, doLoadDefault or doStore, all of which use that widget. A
 * row count, when positive, fixes the box height, and the surrounding panel keeps its width
 * between 100 and 300 pixels.
 */
package com.evrono.scm.eclipse.property.ui;

import com.evrono.scm.eclipse.preference.AbstractPreferenceGroup;
import com.evrono.scm.eclipse.property.IPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class PropertyTextGroup extends AbstractPreferenceGroup
{
    private String propertyName;
    private boolean isEditable;
    private int numRows;
    private Text text;

    public PropertyTextGroup(IPropertySource propertySource, String propertyName)
    {
        // A row count of 0 sets no height hint, so the box takes the height the layout gives it.
        this(propertySource, propertyName, 0);
    }

    public PropertyTextGroup(IPropertySource propertySource, String propertyName, int numRows)
    {
        // Editability comes from the source's descriptor for this property, and the group is
        // created with no label and SWT.NULL style.
        this(null, SWT.NULL, propertyName, propertySource.getPropertyDescriptor(propertyName).isEditable(), numRows);
    }

    public PropertyTextGroup(String label, int style, String propertyName, boolean isEditable)
    {
        this(label, style, propertyName, isEditable, 0);
    }

    public PropertyTextGroup(String label, int style, String propertyName, boolean isEditable, int numRows)
    {
        super(label, style);
        this.propertyName = propertyName;
        this.isEditable = isEditable;
        this.numRows = numRows;
    }

    /**
     * This panel holds the text box and limits the width it asks for, so long text wraps instead
     * of widening the page.
     */
    private class TextPanel extends Composite
    {
        private TextPanel(Composite parent, int style)
        {
            super(parent, style);
        }

        /*
         * (non-Javadoc)
         * @see org.eclipse.swt.widgets.Composite#computeSize(int, int, boolean)
         */
        @Override
        public Point computeSize(int wHint, int hHint, boolean isChanged)
        {
            Point point = super.computeSize(wHint, hHint, isChanged);
            // The preferred width is clamped to between 100 and 300. For example, a preferred
            // width of 450 becomes 300, and one of 60 becomes 100; the height is left unchanged.
            point.x = Math.min(point.x, 300);
            point.x = Math.max(point.x, 100);
            return point;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.preference.AbstractPreferenceGroup#createGroupContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createGroupContents(Composite parent)
    {
        TextPanel textPanel = new TextPanel(parent, SWT.NONE);
        textPanel.setLayoutData(new GridData(GridData.FILL_BOTH));
        textPanel.setLayout(new GridLayout());
        // MULTI together with WRAP and V_SCROLL lets long values wrap and scroll vertically rather
        // than scroll sideways.
        int style = SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL;
        text = new Text(textPanel, style);
        GridData gridLayout = new GridData(GridData.FILL_BOTH);
        if (numRows > 0)
        {
            // The height is the row count times one line's height. For example, 5 rows with a line
            // height of 15 gives a hint of 75 pixels.
            gridLayout.heightHint = numRows * text.getLineHeight();
        }
        text.setLayoutData(gridLayout);
        // A non-editable box stays enabled, so its text can still be selected and copied.
        text.setEditable(isEditable);
        return textPanel;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.preference.AbstractPreferenceGroup#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean isEnabled)
    {
        // Only the text box is enabled or disabled; the panel itself is left as is.
        text.setEnabled(isEnabled);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.preference.AbstractPreferenceGroup#doLoad()
     */
    @Override
    protected void doLoad()
    {
        text.setText(getPreferenceStore().getString(propertyName));
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.preference.AbstractPreferenceGroup#doLoadDefault()
     */
    @Override
    protected void doLoadDefault()
    {
        text.setText(getPreferenceStore().getDefaultString(propertyName));
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.preference.AbstractPreferenceGroup#doStore()
     */
    @Override
    protected void doStore()
    {
        // The whole text, including any line breaks, is stored as one string value under the
        // property name.
        getPreferenceStore().setValue(propertyName, text.getText());
    }
}
