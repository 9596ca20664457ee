package com.evrono.scm.eclipse.property.ui;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.preference.PreferenceGroupPage;
import com.evrono.scm.eclipse.property.IPropertyDescriptor;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbenchPropertyPage;

/**
 * A workbench property page whose source is the page element adapted to T. Its groups share that
 * source.
 */
public abstract class PropertyGroupPage<T extends IPropertySource>
    extends PreferenceGroupPage implements IPropertySourceHandler<T>, IWorkbenchPropertyPage
{
    private static final Logger LOGGER = LoggerUtils.getLogger(PropertyGroupPage.class);
    private Class<T> propertySourceType;
    private T propertySource;
    private IAdaptable element; // the workbench element associated with this page.

    /**
     * Constructs the property group page with a property source type.
     * 
     * @param propertySourceType The class type of the property source
     */
    protected PropertyGroupPage(Class<T> propertySourceType)
    {
        this.propertySourceType = propertySourceType;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPropertyPage#setElement(org.eclipse.core.runtime.IAdaptable)
     */
    public void setElement(IAdaptable element)
    {
        this.element = element;
        // adapt may give null. That is only logged, and later calls that use the source then fail.
        setPropertySource((T) PluginUtils.adapt(element, this.propertySourceType));
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPropertyPage#getElement()
     */
    public IAdaptable getElement()
    {
        return this.element;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#getPropertySourceType()
     */
    public Class<T> getPropertySourceType()
    {
        return this.propertySourceType;
    }
    
    /**
     * Associates a property source with this page.
     * 
     * @param propertySource The property source
     */
    public void setPropertySource(T propertySource)
    {
        this.propertySource = propertySource;
        if (propertySource == null)
        {
            LOGGER.warning("Property Source is null for " + getClass().getName());
        }
    }

    /**
     * The associated property source.
     * 
     * @return The property source
     */
    public T getPropertySource()
    {
        return this.propertySource;
    }

    /**
     * The property descriptor for the given property name.
     * 
     * @param propertyName The property name
     */
    protected IPropertyDescriptor getPropertyDescriptor(String propertyName)
    {
        return this.propertySource.getPropertyDescriptor(propertyName);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.preference.PreferenceGroupPage#createPreferenceGroups()
     */
    @Override
    protected final void createPreferenceGroups()
    {
        // Final, so subclasses build their content only through createPropertyGroups.
        createPropertyGroups();
    }

    /**
     * Create the Property Groups for this Property Group Page.
     */
    protected abstract void createPropertyGroups();

    /**
     * Adds a property group to the page. This also automatically associates
     * the property source with the property group.
     *
     * @param editor The property group to be added
     */
    @SuppressWarnings("unchecked")
    public void addPropertyGroup(PropertyGroup editor)
    {
        // Groups with no source type get this page's source. Otherwise the source is adapted from
        // the element, not from this page's source.
        super.addPreferenceGroup(editor);
        if (editor instanceof IPropertySourceHandler)
        {
            IPropertySourceHandler propertySourceHandler = editor;
            Class<?> propertySourceType = propertySourceHandler.getPropertySourceType();
            IPropertySource propertySource = (propertySourceType == null) ? this.propertySource :
                (IPropertySource) PluginUtils.adapt(this.element, propertySourceType);
            propertySourceHandler.setPropertySource(propertySource);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.preference.PreferenceGroupPage#performOk()
     */
    @Override
    public boolean performOk()
    {
        // Always call super method which handles the store
        if (!super.performOk())
        {
            return false;
        }
        try
        {
            // Runs after the super call, so the values just stored are what update() pushes.
            if (propertySource.isUpdatable() && propertySource.isDirty())
            {
                propertySource.update();
            }
        }
        catch (Exception e)
        {
            handleException(LOGGER, Level.WARNING, e);
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.preference.PreferenceGroupPage#performCancel()
     */
    @Override
    public boolean performCancel()
    {
        /*
         * This code resets the properties. Since we are editing in-place, we need to reset the properties to what they originally
         * were for a cancel to work properly. 
         */
        if (propertySource.isUpdatable() && propertySource.isDirty())
        {
            // Editors write straight into the source data, so without reset a cancelled edit would
            // stay in the source.
            propertySource.reset();
        }
        return super.performCancel();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.preference.PreferenceGroupPage#doGetPreferenceStore()
     */
    @Override
    protected IPreferenceStore doGetPreferenceStore()
    {
        // The page store is the source's data. This relies on setElement having produced a
        // non-null source.
        return propertySource.getData();
    }
}
