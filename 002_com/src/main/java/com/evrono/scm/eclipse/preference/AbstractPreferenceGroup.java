/*
 * Base for a preference page whose values are loaded and stored through subclass hooks.
 * createContents builds the widgets and then loads them, performDefaults loads defaults, and
 * performOk stores values before handing control to the superclass. Property change events
 * received by the group run checkState first and are then passed to the single listener set
 * through setPropertyChangeListener, if there is one.
 */
package com.evrono.scm.eclipse.preference;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class AbstractPreferenceGroup extends PreferencePage implements PreferenceGroup, IPropertyChangeListener
{
    private int style;
    private IPropertyChangeListener propertyChangeListener;

    protected AbstractPreferenceGroup(String title, int style)
    {
        super(title);
        this.style = style;
    }

    @Override
    public int getStyle()
    {
        return style;
    }

    @Override
    public final Control createContents(Composite parent)
    {
        // The method is final, so doLoad always runs after createGroupContents has returned and
        // can rely on the controls it fills already existing.
        Control contents = createGroupContents(parent);
        doLoad();
        return contents;
    }

    @Override
    public void setEnabled(boolean isEnabled)
    {
    }

    protected abstract Control createGroupContents(Composite parent);

    protected abstract void doLoad();

    protected abstract void doLoadDefault();

    protected abstract void doStore();

    @Override
    public void performDefaults()
    {
        doLoadDefault();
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
        // Values are written before super.performOk, whose result is returned. If doStore throws,
        // super.performOk is not reached.
        doStore();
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
        // Only one listener is kept. A later call replaces the earlier one, and null stops
        // forwarding.
        this.propertyChangeListener = propertyChangeListener;
    }

    @Override
    public void checkState()
    {
        // Do nothing
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // checkState does nothing here unless a subclass overrides it, and it always runs before
        // the event is forwarded.
        checkState();
        if (propertyChangeListener != null)
        {
            propertyChangeListener.propertyChange(evt);
        }
    }
}
