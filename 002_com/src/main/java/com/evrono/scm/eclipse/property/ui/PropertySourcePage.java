/*
 * Shows a workbench property page backed by a property source, which it gets by adapting the
 * page's element to the type given to the constructor. The page's preference store is that
 * source's data, so field values are read from and written into the source itself. On OK, the base
 * class saves the store first, and only then is a dirty, updatable source told to update itself. A
 * failure there is shown on the page and logged, and OK reports false.
 */
package com.evrono.scm.eclipse.property.ui;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IPropertyDescriptor;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.dialogs.PropertyPage;

public abstract class PropertySourcePage<T extends IPropertySource> extends PropertyPage
    implements IPropertySourceHandler<T>
{
    private static final Logger LOGGER = LoggerUtils.getLogger(PropertySourcePage.class);
    private Class<T> propertySourceType;
    private T propertySource;

    protected PropertySourcePage(Class<T> propertySourceType)
    {
        this.propertySourceType = propertySourceType;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.dialogs.PropertyPage#setElement(org.eclipse.core.runtime.IAdaptable)
     */
    @Override
    public void setElement(IAdaptable element)
    {
        super.setElement(element);
        // Runs after the base class has stored the element, so the page keeps both the element and
        // the source adapted from it.
        setPropertySource((T) PluginUtils.adapt(element, this.propertySourceType));
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#getPropertySourceType()
     */
    public Class<T> getPropertySourceType()
    {
        return this.propertySourceType;
    }

    public void setPropertySource(T propertySource)
    {
        this.propertySource = propertySource;
        // A null source is only logged here, but performOk and doGetPreferenceStore call methods
        // on it.
        if (propertySource == null)
        {
            LOGGER.warning("Property Source is null for " + getClass().getName());
        }
    }

    public T getPropertySource()
    {
        return this.propertySource;
    }

    protected IPropertyDescriptor getPropertyDescriptor(String propertyName)
    {
        return this.propertySource.getPropertyDescriptor(propertyName);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.preference.PreferencePage#performOk()
     */
    @Override
    public boolean performOk()
    {
        // Always call super method which handles the store
        if (!super.performOk())
        {
            // If the base class did not save the store, the source is not updated.
            return false;
        }
        try
        {
            // The source is pushed only when it accepts updates and has unsaved changes, so an
            // unchanged page does no update.
            if (propertySource.isUpdatable() && propertySource.isDirty())
            {
                propertySource.update();
            }
        }
        catch (Exception e)
        {
            handleException(LOGGER, Level.WARNING, e);
            // Returning false tells the property dialog that OK did not succeed.
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.PreferencePage#doGetPreferenceStore()
     */
    @Override
    protected IPreferenceStore doGetPreferenceStore()
    {
        // Field editors on this page therefore edit the property source's data in place rather
        // than a separate store.
        return propertySource.getData();
    }

    /**
     * Handles the given exception
     * 
     * @param logger The logger to log the exception
     * @param level The preferred level to log
     * @param throwable The exception to handle
     */
    public final void handleException(Logger logger, Level level, Throwable throwable)
    {
        // The throwable's message is shown on the page and its full stack trace is logged at the
        // level the caller chose.
        setErrorMessage(UIUtils.getMessage(throwable));
        logger.log(level, throwable.toString(), throwable);
    }
}
