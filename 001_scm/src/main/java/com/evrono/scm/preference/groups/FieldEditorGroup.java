package com.evrono.scm.preference.groups;

import com.evrono.scm.eclipse.preference.PreferenceGroup;
import java.util.ArrayList;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Implements the {@link PreferenceGroup} interface using {@link FieldEditor}s
 */
public abstract class FieldEditorGroup extends FieldEditorPreferencePage implements PreferenceGroup
{
    /**
     * Tracks every editor passed to addField so that setEnabled can reach all of them.
     */
    private ArrayList<FieldEditor> fieldEditors = new ArrayList<FieldEditor>();
    private int style;
    private IPropertyChangeListener propertyChangeListener;

    /**
     * Constructs a preference group with no border and no title
     */
    protected FieldEditorGroup()
    {
        // Style 0 equals SWT.NONE, so the page places this group straight on its composite with no
        // frame or title.
        this(null, 0);
    }

    /**
     * Constructs a preference group with no title
     * 
     * @param isBorder True if the preference group should be surrounded by a border, False otherwise
     */
    protected FieldEditorGroup(boolean isBorder)
    {
        // SWT.SHADOW_ETCHED_IN makes the page wrap the group in a bordered Group; 0 places it
        // unframed.
        this(null, (isBorder ? SWT.SHADOW_ETCHED_IN : 0));
    }

    /**
     * Constructs a preference group
     * 
     * @param title The title used for the preference group
     */
    protected FieldEditorGroup(String title)
    {
        this(title, SWT.SHADOW_ETCHED_IN);
    }

    /**
     * Constructs a preference group
     * 
     * @param title The title used for the preference group
     * @param style The SWT border used for the Composite
     */
    private FieldEditorGroup(String title, int style)
    {
        super(title, FieldEditorPreferencePage.GRID);
        this.style = style;
    }

    @Override
    public void setPropertyChangeListener(IPropertyChangeListener propertyChangeListener)
    {
        this.propertyChangeListener = propertyChangeListener;
    }

    @Override
    public final int getStyle()
    {
        return style;
    }

    @Override
    public Control createContents(Composite parent)
    {
        Control control;

        control = super.createContents(parent);
        // PreferenceGroupPage copies this layout data onto the surrounding Group, so framed groups
        // also stretch across the page.
        control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The page calls createContents directly, so the control is recorded here; setEnabled
        // later needs it as the editors' parent.
        setControl(control);
        return control;
    }

    @Override
    protected void addField(FieldEditor fieldEditor)
    {
        super.addField(fieldEditor);
        fieldEditors.add(fieldEditor);
    }

    @Override
    public void setEnabled(boolean isEnabled)
    {
        for (FieldEditor fieldEditor : fieldEditors) {
            // Only valid after createContents has set the control.
            fieldEditor.setEnabled(isEnabled, (Composite)getControl());
        }
    }

    @Override
    public void performDefaults()
    {
        super.performDefaults();
    }

    @Override
    public void performApply()
    {
        super.performApply();
    }

    @Override
    public boolean performOk()
    {
        return super.performOk();
    }

    @Override
    public boolean performCancel()
    {
        return super.performCancel();
    }

    @Override
    public void checkState()
    {
        super.checkState();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // The superclass handles field editor validity first; the page listener then re-validates
        // every group.
        super.propertyChange(evt);
        if (propertyChangeListener != null) {
            propertyChangeListener.propertyChange(evt);
        }
    }
}
