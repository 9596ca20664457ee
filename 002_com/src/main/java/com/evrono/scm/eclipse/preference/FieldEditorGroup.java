/*
 * Preference page built from JFace field editors in grid layout that records every editor passed
 * to addField, so setEnabled can switch them all against the page's control. The style is fixed at
 * construction: SWT.NONE by default, or 16 when a border is requested or a title is given.
 * createContents stretches the page control horizontally and registers it with setControl, and
 * setEnabled later casts that control to Composite. Property changes are handled by the field
 * editor page first and then forwarded to the single listener set through
 * setPropertyChangeListener.
 */
package com.evrono.scm.eclipse.preference;

import com.evrono.scm.eclipse.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class FieldEditorGroup extends FieldEditorPreferencePage implements PreferenceGroup
{
    private int style;
    /**
     * Filled only by addField and read by setEnabled. An editor added twice appears twice.
     */
    private List<FieldEditor> fieldEditors = new ArrayList<FieldEditor>();

    private IPropertyChangeListener propertyChangeListener;

    protected FieldEditorGroup()
    {
        this(null, SWT.NONE);
    }

    protected FieldEditorGroup(boolean isBorder)
    {
        this(null, isBorder ? 16 : SWT.NONE);
    }

    protected FieldEditorGroup(String title)
    {
        this(title, 16);
    }

    private FieldEditorGroup(String title, int style)
    {
        // Every public constructor ends here, so all groups use GRID layout.
        super(title, GRID);
        this.style = style;
    }

    @Override
    public final int getStyle()
    {
        return style;
    }

    @Override
    protected void addField(FieldEditor fieldEditor)
    {
        // The editor is handed to the superclass first and only then recorded for setEnabled.
        super.addField(fieldEditor);
        fieldEditors.add(fieldEditor);
    }

    @Override
    public void setEnabled(boolean isEnabled)
    {
        for (FieldEditor fieldEditor : fieldEditors)
        {
            // getControl() is null until createContents has run, so calling setEnabled earlier
            // passes a null parent to every editor.
            fieldEditor.setEnabled(isEnabled, (Composite) getControl());
        }
    }

    @Override
    public Control createContents(Composite parent)
    {
        Control control = super.createContents(parent);
        // FILL_HORIZONTAL stretches the page across its parent's width. This data only takes
        // effect when the parent uses GridLayout.
        control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        setControl(control);
        return control;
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
    public void setPropertyChangeListener(IPropertyChangeListener propertyChangeListener)
    {
        this.propertyChangeListener = propertyChangeListener;
    }

    @Override
    public void checkState()
    {
        super.checkState();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // The superclass handles the event first, so the editors' validity state is updated before
        // the outside listener sees the event.
        super.propertyChange(evt);
        if (propertyChangeListener != null)
        {
            propertyChangeListener.propertyChange(evt);
        }
    }

    public final void handleException(Logger logger, Level level, Throwable t)
    {
        // The page shows the throwable's message from UIUtils as its error, and the full throwable
        // is logged with its toString() as the log message.
        setErrorMessage(UIUtils.getMessage(t));
        logger.log(level, t.toString(), t);
    }
}
