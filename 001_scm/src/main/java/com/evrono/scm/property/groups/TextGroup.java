package com.evrono.scm.property.groups;

import com.evrono.scm.preference.groups.AbstractPreferenceGroup;
import com.evrono.scm.eclipse.property.IPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Represents a text visual group
 */
public class TextGroup extends AbstractPreferenceGroup {
    private String propertyName;
    private boolean isEditable;
    private Text text;

    /**
     * Inner class that adds a small minimum and maximum width to the group
     * control
     */
    private class TextPanel extends Composite {
        private TextPanel(Composite parent, int style) {
            super(parent, style);
        }

        /**
         * @see org.eclipse.swt.widgets.Composite#computeSize(int, int, boolean)
         */
        @Override
        public Point computeSize(int wHint, int hHint, boolean isChanged) {
            Point point = super.computeSize(wHint, hHint, isChanged);
            point.x = Math.min(point.x, 300);
            point.x = Math.max(point.x, 100);
            return point;
        }
    }

    /**
     * Constructor
     * 
     * @param propertySource the property source holding the property
     * @param propertyName the name of the property represented by the group
     */
    public TextGroup(IPropertySource propertySource, String propertyName) {
        super(null, 0);
        this.propertyName = propertyName;
        // Editability is read once at construction and applied when the text widget is created.
        // The descriptor for propertyName is expected to exist.
        isEditable = propertySource.getPropertyDescriptor(propertyName).isEditable();
    }

    /**
     * @see com.evrono.scm.preference.groups.AbstractPreferenceGroup#createGroupContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createGroupContents(Composite parent) {
        TextPanel textPanel = new TextPanel(parent, SWT.NONE);
        textPanel.setLayoutData(new GridData(GridData.FILL_BOTH));
        textPanel.setLayout(new GridLayout());
        // The style wraps long values and scrolls vertically rather than widening the group beyond
        // the clamp.
        text = new Text(textPanel, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
        text.setLayoutData(new GridData(GridData.FILL_BOTH));
        text.setEditable(isEditable);
        return textPanel;
    }

    /**
     * Initializes the text fields to the preference store values
     * @see com.evrono.scm.preference.groups.AbstractPreferenceGroup#doLoad()
     */
    @Override
    protected void doLoad() {
        // This and the two methods below assume that createGroupContents has already created text.
        text.setText(getPreferenceStore().getString(propertyName));
    }

    /**
     * Initializes the text fields to their default values from the preference
     * store.
     * @see com.evrono.scm.preference.groups.AbstractPreferenceGroup#doLoadDefault()
     */
    @Override
    protected void doLoadDefault() {
        text.setText(getPreferenceStore().getDefaultString(propertyName));
    }

    /**
     * Stores the values of the text fields into the preference store.
     * @see com.evrono.scm.preference.groups.AbstractPreferenceGroup#doStore()
     */
    @Override
    protected void doStore() {
        getPreferenceStore().setValue(propertyName, text.getText());
    }
}
