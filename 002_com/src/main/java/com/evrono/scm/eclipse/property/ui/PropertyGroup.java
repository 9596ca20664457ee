package com.evrono.scm.eclipse.property.ui;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.preference.FieldEditorGroup;
import com.evrono.scm.eclipse.preference.fieldeditors.MultiValueFieldEditor;
import com.evrono.scm.eclipse.property.IPropertyDescriptor;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * A field editor group whose editors are built from the descriptors of one property source. Nested
 * handlers get that source, adapted to the type they ask for.
 */
public abstract class PropertyGroup<T extends IPropertySource> extends FieldEditorGroup implements IPropertySourceHandler<T>
{
    private static final Logger LOGGER = LoggerUtils.getLogger(PropertyGroup.class);
    /**
     * One weights array is shared by every two-property editor this group creates.
     */
    private static final int[] weights = new int[] { 0, 2 };
    private Class<T> propertySourceType;
    private T propertySource;
    private boolean isUpdatable;

    /**
     * With no source type, a page adding this group hands over its own source unadapted.
     */
    public PropertyGroup()
    {
    }

    protected PropertyGroup(String name)
    {
        super(name);
    }

    protected PropertyGroup(boolean isBorder)
    {
        super(isBorder);
    }

    public PropertyGroup(Class<T> propertySourceType)
    {
        this.propertySourceType = propertySourceType;
    }

    protected PropertyGroup(Class<T> propertySourceType, String name)
    {
        super(name);
        this.propertySourceType = propertySourceType;
    }

    protected PropertyGroup(Class<T> propertySourceType, boolean isBorder)
    {
        super(isBorder);
        this.propertySourceType = propertySourceType;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#getPropertySourceType()
     */
    public Class<T> getPropertySourceType()
    {
        return propertySourceType;
    }

    /**
     * Sets whether or not the property source can be updated.
     * If it can be updated, then use "performOK()" and property source data as preference store.
     * 
     * @param isUpdatable Whether the source can be updated.
     */
    public void setUpdatable(boolean isUpdatable)
    {
        // Must be set before setPreferenceStore, which is where the store is chosen.
        this.isUpdatable = isUpdatable;
    }

    public boolean isUpdatable()
    {
        return this.isUpdatable;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#setPropertySource(
     * com.evrono.scm.eclipse.property.IPropertySource)
     */
    public void setPropertySource(T propertySource)
    {
        // A null source is only logged. The addField(String...) methods and performOk then require
        // a non-null source.
        this.propertySource = propertySource;
        if (propertySource == null)
        {
            LOGGER.warning("Property Source is null for " + getClass().getName());
        }
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#getPropertySource()
     */
    public T getPropertySource()
    {
        return this.propertySource;
    }

    /**
     * Adds a field editor for the specified property name to this group.
     * 
     * @param propertyName The name of the property to add.
     * @return The FieldEditor created for the property.
     */
    protected FieldEditor addField(String propertyName)
    {
        // The descriptor decides which editor is built, so the source must be set before fields
        // are added.
        IPropertyDescriptor propertyDescriptor = this.propertySource.getPropertyDescriptor(propertyName);
        FieldEditor fieldEditor = propertyDescriptor.createFieldEditor(getFieldEditorParent());
        addField(fieldEditor);
        return fieldEditor;
    }

    /**
     * Adds a field editor for the property to this group with the given editable setting.
     * 
     * @param propertyName The name of the property to add.
     * @param isEditable The editable flag.
     * @return The FieldEditor created for the property.
     */
    protected FieldEditor addField(String propertyName, boolean isEditable)
    {
        IPropertyDescriptor propertyDescriptor = this.propertySource.getPropertyDescriptor(propertyName);
        // The flag goes on the descriptor before createFieldEditor, so it is in place when the
        // editor is built.
        propertyDescriptor.setEditable(isEditable);
        FieldEditor fieldEditor = propertyDescriptor.createFieldEditor(getFieldEditorParent());
        addField(fieldEditor);
        return fieldEditor;
    }

    /**
     * Adds a field editor for two properties
     * 
     * @param propertyName1 The first property name
     * @param propertyName2 The second property name
     * @return The field editor
     */
    protected FieldEditor addField(String propertyName1, String propertyName2)
    {
        IPropertyDescriptor propertyDescriptor1 = this.propertySource.getPropertyDescriptor(propertyName1);
        IPropertyDescriptor propertyDescriptor2 = this.propertySource.getPropertyDescriptor(propertyName2);
        // The label comes from the first property only. The pair is editable only if both
        // properties are.
        FieldEditor fieldEditor = new MultiValueFieldEditor(new String[] { propertyName1, propertyName2 },
            propertyDescriptor1.getDisplayName(),
            weights,
            propertyDescriptor1.isEditable() && propertyDescriptor2.isEditable(),
            getFieldEditorParent());
        addField(fieldEditor);
        return fieldEditor;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.preference.FieldEditorGroup#addField(org.eclipse.jface.preference.FieldEditor)
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void addField(FieldEditor fieldEditor)
    {
        // The editor is registered first. Then, if it handles sources, it gets this group's
        // source, or the result of adapting that source to its declared type.
        super.addField(fieldEditor);
        if (fieldEditor instanceof IPropertySourceHandler)
        {
            IPropertySourceHandler propertySourceHandler = (IPropertySourceHandler) fieldEditor;
            Class<?> propertySourceType = propertySourceHandler.getPropertySourceType();
            IPropertySource propertySource = (propertySourceType == null) ? this.propertySource :
                (IPropertySource) PluginUtils.adapt(this.propertySource, propertySourceType);
            propertySourceHandler.setPropertySource(propertySource);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.preference.FieldEditorGroup#setPreferenceStore(org.eclipse.jface.preference.IPreferenceStore)
     */
    @Override
    public void setPreferenceStore(IPreferenceStore preferenceStore)
    {
        // When updatable, editors read and write the source's own data instead of the supplied
        // store, so performOk can push their edits with update().
        super.setPreferenceStore(isUpdatable ? propertySource.getData() : preferenceStore);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.preference.FieldEditorGroup#performOk()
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
            if (isUpdatable &&
                propertySource.isUpdatable() && propertySource.isDirty())
            {
                propertySource.update();
            }
        }
        catch (Exception e)
        {
            handleException(LOGGER, Level.WARNING, e);
            // A failed update is shown through handleException, and false reports that OK did not
            // succeed.
            return false;
        }
        return true;
    }
}
