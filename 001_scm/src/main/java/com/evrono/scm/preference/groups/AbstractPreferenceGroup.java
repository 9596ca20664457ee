package com.evrono.scm.preference.groups;

import com.evrono.scm.eclipse.preference.PreferenceGroup;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * An abstract implementation of the {@link PreferenceGroup} interface
 */
public abstract class AbstractPreferenceGroup extends PreferencePage implements PreferenceGroup, IPropertyChangeListener
{
    /**
     * The SWT style given at construction; PreferenceGroupPage wraps the group in a framed Group
     * unless this is SWT.NONE.
     */
    private int style;
    private IPropertyChangeListener propertyChangeListener;

    /**
     * Constructs a preference group
     * 
     * @param title The title used for the preference group
     * @param style The SWT style used for the Composite
     */
    protected AbstractPreferenceGroup(String title, int style)
    {
        super(title);
        this.style = style;
    }

    @Override
    public void setPropertyChangeListener(IPropertyChangeListener propertyChangeListener)
    {
        this.propertyChangeListener = propertyChangeListener;
    }

    @Override
    public int getStyle()
    {
        return style;
    }

    @Override
    public final Control createContents(Composite parent)
    {
        Control contents;

        // The widgets must exist before doLoad runs, because loading writes store values into
        // them.
        contents = createGroupContents(parent);
        doLoad();
        return contents;
    }

    /**
     * Creates the contents for a preference group
     * 
     * @param parent The Composite on which to place the contents
     * @return the preference group contents
     */
    protected abstract Control createGroupContents(Composite parent);

    /**
     * Loads the property store value(s) onto the preference group
     */
    protected abstract void doLoad();

    /**
     * Loads the default value(s) onto the preference group
     */
    protected abstract void doLoadDefault();

    /**
     * Stores the preference group value(s) onto the property store
     */
    protected abstract void doStore();

    /**
     * Groups built on this class ignore enable requests from the page.
     */
    @Override
    public void setEnabled(boolean isEnabled)
    {
        // Do nothing
    }

    @Override
    public void performDefaults()
    {
        // Group defaults are loaded before the page's own default handling runs.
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
        // Values are written to the store before the superclass decides the OK result, so they are
        // stored whatever it returns.
        doStore();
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
        // Do nothing
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Subclasses that override checkState update their state before the listener, usually the
        // page, re-validates.
        checkState();
        if (propertyChangeListener != null) {
            propertyChangeListener.propertyChange(evt);
        }
    }
}
